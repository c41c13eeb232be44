/*
 * The adapter holds the caller's list and never copies or changes it. The caller fills the list,
 * sets the chosen SSID or BSSID, and calls notifyDataSetChanged. getView then marks each row by
 * comparing against whichever of the two the mode uses.
 */
package com.huawei.operation.module.mine.ui.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;

import java.util.List;

/**
 * Rows of the Wi-Fi networks found: the SSID, and a mark on the chosen one (by SSID, or by BSSID
 * when the list shows each radio of a device).
 */
public class SSIDManagerAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Held by reference; row count and content follow the caller's list at each refresh.
     */
    private final List<ScanResult> wifiList;

    /**
     * Fixed at construction: it picks both whether the BSSID line shows and which key decides the
     * mark.
     */
    private final boolean showBssid;

    /**
     * Used only when showBssid is false, while selectBssid is used only when it is true.
     */
    private String selectSsid;

    private String selectBssid;

    public SSIDManagerAdapter(Context context, List<ScanResult> wifiList, boolean showBssid) {
        this.context = context;
        this.wifiList = wifiList;
        this.showBssid = showBssid;
    }

    public void setSelectSsid(String selectSsid) {
        this.selectSsid = selectSsid;
    }

    public void setSelectBssid(String selectBssid) {
        this.selectBssid = selectBssid;
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and every field is set again below, so no leftover text or mark
        // carries over.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ssid_manager, parent, false);
        }
        ScanResult wifi = wifiList.get(position);
        ((TextView) view.findViewById(R.id.tv_ssid_name)).setText(wifi.SSID);
        TextView bssid = (TextView) view.findViewById(R.id.tv_ssid_bssid);
        bssid.setText(wifi.BSSID);
        // The BSSID text is set even when the line is hidden, which keeps the row content the same
        // in both modes.
        bssid.setVisibility(showBssid ? View.VISIBLE : View.GONE);
        // Two radios of one device share an SSID but differ in BSSID. In BSSID mode only the
        // tapped radio is marked; in SSID mode every row with that SSID is. A null choice marks no
        // row, because equals(null) is false.
        boolean selected = showBssid ? wifi.BSSID != null && wifi.BSSID.equals(selectBssid)
            : wifi.SSID != null && wifi.SSID.equals(selectSsid);
        ((ImageView) view.findViewById(R.id.iv_ssid_select)).setImageResource(
            selected ? R.drawable.select_icon : R.drawable.unselect_icon);
        return view;
    }
}
