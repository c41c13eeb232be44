/*
 * Backs a list of SSIDs in which row 0 is always a title bar with a create button and a back
 * button, and later rows show one SSIDBean each. totalRecords chooses what the data rows show: -1
 * (the start value) shows a loading view, 0 shows a no-data view, and any other value shows the
 * SSID rows. resetAllInfos and loadNoData are the calls that set the list and the count together
 * and refresh the list view. getView recycles each row kind by checking a view tag that only that
 * layout carries.
 */
package com.huawei.operation.monitor.tenant.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.operation.R;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.monitor.common.view.activity.SSIDConfigureActivity;
import com.huawei.operation.monitor.tenant.bean.SSIDBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Adapter
 * 
 * */
public class NetworkAdapter extends BaseAdapter implements View.OnClickListener, PopupWindow.OnDismissListener {
    
    /**
     * Height passed to DisplayUtil.setHeight for both the loading and the no-data placeholder
     * layouts.
     */
    private static final int THREE_EIGHT_ZERO = 380;
    
    /**
     * Start value of totalRecords, and the value getView reads as "still loading".
     */
    private static final int INVALID_POSITION = -1;
    
    private final Activity activity;
    
    private final LayoutInflater inflater;
    
    /**
     * Compared against an SSID's auth mode to choose the "open" label.
     */
    final String SSIDAUTH_OPEN = "open";
    
    final String SSIDAUTH_PSK = "psk";
    
    /**
     * Count from the last reset: -1 while loading, 0 when there is no data, otherwise the number
     * of SSIDs loaded.
     */
    private int totalRecords = INVALID_POSITION;
    
    /**
     * These three header views are reassigned only when the title row is inflated, so they point
     * at the most recently inflated header.
     */
    private TextView title;
    
    private TextView back;
    
    private ImageView createSsidButton;
    
    private List<SSIDBean> ssidBeanList = new ArrayList<SSIDBean>();
    
    /**
     * 
     * @return int
     */
    public int getTotalRecords() {
        return totalRecords;
    }
    
    /**
     * 
     * @param totalRecords int
     */
    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
    
    /**
     * 
     * @return List<SSIDBean>
     */
    public List<SSIDBean> getSsidBeanList() {
        return ssidBeanList;
    }
    
    /**
     * 
     * @param ssidBeanList List<SSIDBean>
     */
    public void setSsidBeanList(List<SSIDBean> ssidBeanList) {
        // Swaps the list without changing totalRecords or calling notifyDataSetChanged, so
        // getCount and the loading or no-data choice can stop matching the list.
        this.ssidBeanList = ssidBeanList;
    }
    
    /**
     * 
     * @param activity Activity
     */
    public NetworkAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
    
    /**
     * 
     * @param result List<SSIDBean>
     */
    public void resetAllInfos(List<SSIDBean> result) {
        // The result must not be null, because its size is read before the empty check. Its items
        // are copied into the adapter's own list, not stored by reference.
        ssidBeanList.clear();
        totalRecords = result.size();
        setTotalRecords(totalRecords);
        if (!CollectionUtil.isEmpty(result)) {
            for (SSIDBean ssidBean : result) {
                ssidBeanList.add(ssidBean);
            }
        }
        notifyDataSetChanged();
    }
    
    @Override
    public Object getItem(int position) {
        if (position < 0 || ssidBeanList.size() <= position) {
            return null;
        }
        return ssidBeanList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getCount() {
        // An empty list still gives 2 rows, the header and one placeholder row for loading or no
        // data. Otherwise there is one row per SSID plus the header, so 3 SSIDs give 4 rows.
        if (CollectionUtil.isEmpty(ssidBeanList)) {
            return 2;
        }
        return ssidBeanList.size() + 1;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (0 == position) {
            // A recycled view is reused as the header only if it contains the title text view;
            // otherwise a fresh title bar is inflated and its listeners are attached.
            if (convertView == null || convertView.findViewById(R.id.titlebar_txt_title) == null) {
                convertView = inflater.inflate(R.layout.wlan_title_bar, null);
                title = ViewHolder.get(convertView, R.id.titlebar_txt_title);
                title.setText(GetResourcesUtil.getString(R.string.new_guide_configure_ssidtitle));
                createSsidButton = ViewHolder.get(convertView, R.id.new_configure_create_button);
                createSsidButton.setVisibility(View.VISIBLE);
                createSsidButton.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Opens the SSID configuration screen for a result with request code 200;
                        // the hosting activity receives that result.
                        activity.startActivityForResult(new Intent(activity, SSIDConfigureActivity.class), 200);
                    }
                });
                back = ViewHolder.get(convertView, R.id.title_bar_back);
                back.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, SwitchEquipmentGroupActivity.class);
                        // Sends 135 under the extra key "1" to the equipment-group screen.
                        intent.putExtra("1", 135);
                        activity.startActivity(intent);
                    }
                    
                });
            }
        } else {
            // Data rows depend on totalRecords, not on the list, so while it is -1 or 0 every data
            // position shows the placeholder.
            if (getTotalRecords() == -1) {
                return setLoadingData(convertView);
                
            } else if (getTotalRecords() == 0) {
                return setNoData(convertView);
            }
            // The hasdata tag marks a view as an inflated SSID row; placeholder or header views
            // lack it and are not reused here.
            if (convertView == null || convertView.getTag(R.id.hasdata) == null) {
                convertView = inflater.inflate(R.layout.network_list_item, null);
                convertView.setTag(R.id.hasdata, convertView);
            }
            // 第0行为标题栏
            position--;
            TextView name = ViewHolder.get(convertView, R.id.network_list_item_ssid_name);
            name.setText(ssidBeanList.get(position).getName());
            setDrawbleLeft(position, name);
            TextView mode = ViewHolder.get(convertView, R.id.network_list_item_mode_value);
            // With no auth object, the mode text is left as it was. A null mode and any mode other
            // than "open" or "psk" both show the secure-network label.
            if (ssidBeanList.get(position).getSsidAuth() != null) {
                if (ssidBeanList.get(position).getSsidAuth().getMode() == null) {
                    mode.setText(GetResourcesUtil.getString(R.string.wlan_network_list_item_mode_secure_network));
                } else if (ssidBeanList.get(position).getSsidAuth().mode.equals(SSIDAUTH_OPEN)) {
                    mode.setText(GetResourcesUtil.getString(R.string.wlan_network_list_item_mode_open));
                } else if (ssidBeanList.get(position).getSsidAuth().mode.equals(SSIDAUTH_PSK)) {
                    mode.setText(GetResourcesUtil.getString(R.string.wlan_network_list_item_mode_semi_open_network));
                } else {
                    mode.setText(GetResourcesUtil.getString(R.string.wlan_network_list_item_mode_secure_network));
                }
            }
        }
        return convertView;
    }
    
    @Override
    public void onClick(View v) {
        
    }
    
    @Override
    public void onDismiss() {
    }
    
    /**
     * 加载中界面
     * 
     * @param convertView View
     * @return View
     */
    public View setLoadingData(View convertView) {
        // A view tagged as loading is returned again. Otherwise a fresh loading layout is
        // inflated, its height is set, and it is tagged with itself so that later calls can find
        // it.
        if (convertView != null && convertView.getTag(R.id.loading) != null) {
            convertView = (View) convertView.getTag(R.id.loading);
        } else {
            convertView = inflater.inflate(R.layout.loading_background_layout, null);
            LinearLayout ly = (LinearLayout) convertView.findViewById(R.id.base_loading_background_ly);
            DisplayUtil.setHeight(ly, THREE_EIGHT_ZERO, activity);
            convertView.setTag(R.id.loading, convertView);
        }
        return convertView;
    }
    
    /**
     * 加载无数据
     * 
     */
    public void loadNoData() {
        // Setting the count to 0 makes getCount return 2 and row 1 show the no-data view.
        ssidBeanList.clear();
        setTotalRecords(0);
        notifyDataSetChanged();
    }
    
    /**
     * 无数据界面
     * 
     * @param convertView View
     * @return View
     */
    public View setNoData(View convertView) {
        // Works like setLoadingData, with the nodata tag telling a recycled no-data view apart
        // from the other layouts.
        if (convertView != null && convertView.getTag(R.id.nodata) != null) {
            convertView = (View) convertView.getTag(R.id.nodata);
        } else {
            convertView = inflater.inflate(R.layout.nodata_background_layout, null);
            LinearLayout ly = (LinearLayout) convertView.findViewById(R.id.base_nodata_background_ly);
            DisplayUtil.setHeight(ly, THREE_EIGHT_ZERO, activity);
            convertView.setTag(R.id.nodata, convertView);
        }
        return convertView;
    }
    
    private void setDrawbleLeft(int position, TextView name) {
        // Enabled SSIDs get a green dot and disabled ones a grey dot, drawn to the left of the
        // name.
        if (ssidBeanList.get(position).isEnable()) {
            Drawable drawable = GetResourcesUtil.getDrawable(R.drawable.circle_shape_green);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first; without this the dot would have empty bounds.
            drawable.setBounds(0,
                    0,
                    drawable.getMinimumWidth(), // 获取图片自身宽度
                    drawable.getMinimumHeight()); // 获取图片自身高度
            name.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = GetResourcesUtil.getDrawable(R.drawable.circle_shape_grey);
            drawable.setBounds(0,
                    0,
                    drawable.getMinimumWidth(), // 获取图片自身宽度
                    drawable.getMinimumHeight()); // 获取图片自身高度
            name.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
