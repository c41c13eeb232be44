/*
 * Adapter listing Wi-Fi scan results, one row per ScanResult showing its SSID and signal level in
 * dBm, with recycled rows reused.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import java.util.List;

/**
 * 扫描到的Wi-Fi列表：每行显示SSID和信号强度
 */
public class WifiMonitorChooseSSIDAdapter extends BaseAdapter {
    private Context context;

    /**
     * The list is held as given and never copied.
     */
    private List<ScanResult> list;

    public WifiMonitorChooseSSIDAdapter(Context context, List<ScanResult> list) {
        this.context = context;
        this.list = list;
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
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Both texts are set on every bind, so no stale values
        // stay.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wifi_monitor_choose_ssid, parent, false);
        }
        ScanResult result = list.get(position);
        ((TextView) view.findViewById(R.id.tv_ssid)).setText(result.SSID);
        ((TextView) view.findViewById(R.id.tv_rssi)).setText(result.level + "dBm");
        return view;
    }
}
