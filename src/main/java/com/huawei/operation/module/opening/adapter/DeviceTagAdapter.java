/*
 * Supplies one row per DeviceGroupTag to an AdapterView, showing the tag name on a background
 * tinted blue when the tag is selected and white otherwise. The list passed to the constructor is
 * kept by reference, so getCount and getView read the caller's current contents. isClick and
 * isSelectAll are flags that callers set and read; getView does not use them.
 */
package com.huawei.operation.module.opening.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.DeviceGroupTag;
import com.huawei.operation.util.stringutil.GetRes;

import java.util.List;

public class DeviceTagAdapter extends BaseAdapter {

    private List<DeviceGroupTag> tagList;
    private Context mContext;

    private boolean isClick = false;
    private boolean isSelectAll = false;

    /** 选中为true,默认为未选中 */
    public boolean isClick() {
        return isClick;
    }

    /** 设置当前item的状态 */
    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    /** 全选设备为true,默认未不全选 */
    public boolean isSelectAll() {
        return isSelectAll;
    }

    /** 设置设备全选 */
    public void setSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }

    public DeviceTagAdapter(List<DeviceGroupTag> list, Context context) {
        this.tagList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return tagList.size();
    }

    @Override
    public Object getItem(int position) {
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call without reusing convertView; the background drawable
        // is mutated below, so its colour is not shared between rows.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_device_tag, null);
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.tag_item_layout);
        TextView tagTextView = (TextView) view
                .findViewById(R.id.tag_device_txt);
        DeviceGroupTag tag = tagList.get(position);
        GradientDrawable textColor = (GradientDrawable) layout
                .getBackground().mutate();
        tagTextView.setText(tag.getName());
        // Selection is read from the tag itself on each call, so toggling isSelected and redrawing
        // recolours the row.
        if (tag.isSelected()) {
            textColor.setColor(GetRes.getColor(R.color.blue, mContext));
        } else {
            textColor.setColor(GetRes.getColor(R.color.white, mContext));
        }
        return view;
    }

}
