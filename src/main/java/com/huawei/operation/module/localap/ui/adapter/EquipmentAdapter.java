/*
 * Shows each DeviceBean's name in a list row and highlights one row, the one whose position equals
 * selectID. That row gets a visible marker image and blue text, and every other row hides the
 * image and uses the second text color. Row widgets are cached in an EquipmentHolder kept as the
 * row view's tag, so recycled rows skip findViewById. setSelectID only stores the position and
 * does not redraw any row.
 */
package com.huawei.operation.module.localap.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.DeviceBean;

import java.util.List;

public class EquipmentAdapter extends BaseAdapter
{

    public interface CheckChangeListener
    {
        void setSelectID(int postion);
    }
    
    private LayoutInflater listContainer;
    
    private Context context;
    
    private List<DeviceBean> list;
    
    /**
     * Defaults to 0, so the first row is highlighted until setSelectID is called.
     */
    private int selectID;
    
    /**
     * Reassigned on every getView call and used only within that call.
     */
    private EquipmentHolder holder;
    
    public EquipmentAdapter(Context context, List<DeviceBean> list)
    {
        this.context = context;
        this.list = list;
        listContainer = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it changes whenever the list order changes.
        return position;
    }
    
    public void setSelectID(int position)
    {
        this.selectID = position;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // Replaced by the tagged holder when a recycled view is passed in, so this new holder is
        // used only for freshly inflated rows.
        holder = new EquipmentHolder();
        
        if (convertView != null)
        {
            holder = (EquipmentHolder)convertView.getTag();
        }
        else
        {
            // The view is inflated without a parent, and the two widgets are looked up once and
            // stored in the holder attached as the tag.
            convertView = listContainer.inflate(R.layout.item_equipment_group, null);
            holder.setImage((ImageView)convertView.findViewById(R.id.iv_item_equipment));
            holder.setTitle((TextView)convertView.findViewById(R.id.tv_item_equipment));
            convertView.setTag(holder);
        }
        
        // set list data
        holder.getTitle().setText(list.get(position).getName());
        
        // With setSelectID(2), row 2 shows the image in blue while rows 0, 1 and 3 hide it; both
        // branches set every property because recycled views keep old state.
        if (selectID == position)
        {
            holder.getImage().setVisibility(View.VISIBLE);
            holder.getTitle().setTextColor(context.getResources().getColor(R.color.ap_blue));
        }
        else
        {
            holder.getImage().setVisibility(View.GONE);
            holder.getTitle().setTextColor(context.getResources().getColor(R.color.ap_word2));
        }
        return convertView;
    }
    
    public void setOnCheckChanged(CheckChangeListener listener)
    {
    }
}
