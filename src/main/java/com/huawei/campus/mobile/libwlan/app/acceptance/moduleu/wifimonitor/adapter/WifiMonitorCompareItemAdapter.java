/*
 * Adapter for the report-compare category drop-down. Each row shows a category name, and its
 * selected flag drives both the view's selected state and the text colour.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import java.util.List;

/**
 * 报告对比的分类下拉列表，选中的分类高亮
 */
public class WifiMonitorCompareItemAdapter extends BaseAdapter {
    private Context context;

    private List<WifiMonitorCompareItemAttributes> list;

    public WifiMonitorCompareItemAdapter(Context context, List<WifiMonitorCompareItemAttributes> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The only method here that calls notifyDataSetChanged. To move the highlight, a caller
     * changes the items' selected flags and then passes the list in again.
     */
    public void setList(List<WifiMonitorCompareItemAttributes> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wifi_monitor_compare_attr, parent, false);
        }
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        name.setText(list.get(position).getName());
        // The selected state and the colour are both set on every bind, so a recycled row never
        // keeps another row's highlight.
        name.setSelected(list.get(position).isSelected());
        name.setTextColor(context.getResources().getColor(list.get(position).isSelected()
                ? R.color.wifi_monitor_select_text_color : R.color.word_lightblack));
        return view;
    }
}
