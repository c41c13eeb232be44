/*
 * ListView adapter that shows Android Wi-Fi ScanResult objects as phone_wifi_item rows with the
 * SSID, signal level and BSSID.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import java.util.List;

public class PhoneScanAdapter extends BaseAdapter {

    private Context mContext;

    private List<ScanResult> mWifiList;

    /**
     * Reused across getView calls. Each call sets it from the new or recycled row's tag before
     * use.
     */
    private WifiViewHolder holder = null;

    public PhoneScanAdapter(List<ScanResult> wifiList, Context context) {
        mWifiList = wifiList;
        mContext = context;
    }

    @Override
	public int getCount() {
        return mWifiList.size();
    }

    @Override
	public ScanResult getItem(int position) {
        return mWifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates and tags a holder only when no recycled row is given, so each row looks up its
        // views once.
        if (null == convertView) {
            holder = new WifiViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_wifi_item, parent, false);
            holder.setWifimac((TextView) convertView.findViewById(R.id.wifi_mac_text));
            holder.setWifilevel((TextView) convertView.findViewById(R.id.wifi_level_text));
            holder.setWifiSSID((TextView) convertView.findViewById(R.id.wifi_ssid_text));
            convertView.setTag(holder);
        } else {
            holder = (WifiViewHolder) convertView.getTag();
        }
        final ScanResult result = this.getItem(position);
        holder.getWifiSSID().setText(mContext.getString(R.string.ssid_colon) + result.SSID);
        // ScanResult.level is the signal strength in dBm and is printed as given, for example -65.
        holder.getWifilevel().setText(mContext.getString(R.string.rssi_colon) + result.level);
        holder.getWifimac().setText(mContext.getString(R.string.bssid_colon) + result.BSSID);
        return convertView;
    }

}
