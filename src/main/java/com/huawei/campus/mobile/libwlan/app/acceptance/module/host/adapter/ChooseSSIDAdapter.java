/*
 * Feeds a list of Wi-Fi scan results into an Android list view, one row per result, filling in
 * just the row's SSID text. The adapter holds the caller's list by reference, and setWifiList
 * swaps in another one. getView inflates a row once and stores a ChooseSSIDViewHolder in its tag.
 * Recycled rows reuse that holder instead of searching the layout again.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseSSIDAdapter extends BaseAdapter {
    /**
     * wifi集合
     */
    private List<ScanResult> wifiList = new ArrayList<ScanResult>(16);
    /**
     * 上下文
     */
    private Context context;

    /**
     * Keeps the caller's list object in place of the 16-capacity default, so changes the caller
     * makes to it appear on the next redraw.
     */
    public ChooseSSIDAdapter(Context context, List<ScanResult> wifiList) {
        super();
        this.wifiList = wifiList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return wifiList.get(position);
    }

    /**
     * 更新adapter数据源
     */
    public void setWifiList(List<ScanResult> wifiList) {
        // Only replaces the reference; the list view redraws from the new list after
        // notifyDataSetChanged is called on this adapter.
        this.wifiList = wifiList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseSSIDViewHolder chooseSSIDViewHolder;
        if (convertView == null) {
            chooseSSIDViewHolder = new ChooseSSIDViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.item_ssidmanager_list, null);
            // Only the SSID view goes into the holder. The signal icon in the row layout is hidden
            // once, at inflation, so recycled rows keep it hidden.
            chooseSSIDViewHolder.setTvSsid((TextView) convertView.findViewById(R.id.tv_ssid));
            ((ImageView) convertView.findViewById(R.id.iv_signal)).setVisibility(View.GONE);
            convertView.setTag(chooseSSIDViewHolder);
        } else {
            chooseSSIDViewHolder = (ChooseSSIDViewHolder) convertView.getTag();
        }

        ScanResult result = wifiList.get(position);
        chooseSSIDViewHolder.getTvSsid().setText(result.SSID);

        return convertView;
    }
}
