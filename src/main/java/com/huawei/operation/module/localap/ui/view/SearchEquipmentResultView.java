/*
 * Builds row views for equipment search results through one shared instance from shareInstance,
 * which also holds a single SearchChooseEquipmentListener. Each clickable row passes its
 * EquipmentEntity to that listener when tapped. Equipment names are set from SearchStrUtil.counStr
 * with the search key, or as plain text when it returns null. For MSP results, entries of type 1
 * become non-clickable tenant headers and other types become ordinary equipment rows.
 */
package com.huawei.operation.module.localap.ui.view;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.host.EquipmentEntity;
import com.huawei.operation.module.opening.service.SearchChooseEquipmentListener;
import com.huawei.operation.util.statisticsutil.SearchStrUtil;

public class SearchEquipmentResultView {
	
	/**
	 * Created lazily; shareInstance is synchronized so concurrent first calls still produce one
	 * instance.
	 */
	private static SearchEquipmentResultView view = null;
    
    /**
     * Shared by every row built here; the click handlers read this field when tapped, so
     * setListener must run before a tap and a later setListener redirects rows already built.
     */
    private SearchChooseEquipmentListener listener;
    
    public synchronized static SearchEquipmentResultView shareInstance()
    {
        if (view == null)
        {
            view = new SearchEquipmentResultView();
        }
        return view;
    }
    
    public SearchChooseEquipmentListener getListener()
    {
        return listener;
    }
    
    public void setListener(SearchChooseEquipmentListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * @Description 创建普通设备的搜索结果项
     * @param key 关键字
     * @return LinearLayout
     */
    public LinearLayout initNormalEquipmentLayout(final EquipmentEntity result, LayoutInflater inflater,
        String key) {
    	String name = result.getEquipmentName();
    	LinearLayout itemLayout =
                (LinearLayout)inflater.inflate(R.layout.item_search_equipment_result_layout, null);
            
        TextView nameTxt = (TextView)itemLayout.findViewById(R.id.search_equipment_name);
        // A null span means counStr produced no styled text, and the plain name is shown instead.
        SpannableString nameSpan = SearchStrUtil.counStr(name, key);
        if (nameSpan != null)
        {
            nameTxt.setText(nameSpan);
        }
        else
        {
            nameTxt.setText(name);
        }

        itemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the same entity captured when the row was built.
                listener.chooseEquipment(result);
            }
        });
        return itemLayout;
    }
   
    /**
     * @Description 创建MSP设备的搜索结果项，租户项不可点击
     * @param key 关键字
     * @return LinearLayout
     */
    public LinearLayout initMspEquipmentLayout(final EquipmentEntity result, LayoutInflater inflater, String key)
    {
        String name;
        // Always replaced by one of the two branches below before being returned.
        LinearLayout itemLayout = null;
        // Type 1 marks a tenant header, which shows the tenant name rather than an equipment name.
        if (result.getType() == 1)
        {
            itemLayout =
                (LinearLayout)inflater.inflate(R.layout.item_search_equipment_result_tenant_layout, null);
            TextView nameTxt = (TextView)itemLayout.findViewById(R.id.search_equipment_tenant_name);
            name = result.getTenantName();
            nameTxt.setText(name);
            // No click listener is attached and clicking is disabled, so tapping a tenant header
            // does nothing.
            itemLayout.setClickable(false);
        }
        else
        {
            itemLayout =
                (LinearLayout)inflater.inflate(R.layout.item_search_equipment_result_layout, null);
            TextView nameTxt = (TextView)itemLayout.findViewById(R.id.search_equipment_name);
            name = result.getEquipmentName();
            SpannableString nameSpan = SearchStrUtil.counStr(name, key);
            if (nameSpan != null)
            {
                nameTxt.setText(nameSpan);
            }
            else
            {
                nameTxt.setText(name);
            }
            itemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.chooseEquipment(result);
                }
            });
        }
        return itemLayout;
    }
}
