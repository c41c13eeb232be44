/*
 * ListView adapter that turns ApScanList records into home_item rows showing the SSID with its
 * base MAC, the RSSI and the channel. It works on the list passed in, so changes to that list
 * appear after notifyDataSetChanged.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.wlansurvey.data.ApScanList;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.CommonUtils;

import java.util.List;

public class APScanAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Scratch reference that is reassigned on every getView call and holds no state between rows.
     */
    private WifiViewHolder mHolder;

    private List<ApScanList> mApScanList;

    public APScanAdapter(List<ApScanList> apScanList, Context context) {
        mApScanList = apScanList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mApScanList.size();
    }

    @Override
    public ApScanList getItem(int position) {
        return mApScanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row inflates the layout once and caches its three text views in a holder tag. A
        // recycled row reads the tag back, so only the texts are set.
        if (null == convertView) {
            mHolder = new WifiViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_item, parent, false);
            mHolder.setWifiSSID((TextView) convertView.findViewById(R.id.wifi_ssid_text));
            mHolder.setWifilevel((TextView) convertView.findViewById(R.id.wifi_rssi_text));
            mHolder.setWifimac((TextView) convertView.findViewById(R.id.wifi_channel_text));
            convertView.setTag(mHolder);
        } else {
            mHolder = (WifiViewHolder) convertView.getTag();
        }
        final ApScanList scanList = this.getItem(position);
        mHolder.getWifiSSID().setText(scanList.getAucSsid() + "(" + scanList.getAucApBaseMac() + ")");
        mHolder.getWifilevel().setText(mContext.getString(R.string.rssi_colon) + scanList.getUcRssi());
        // The channel text goes into the holder's wifimac slot. Its value passes through
        // CommonUtils.getUnsignedChar and is cast to int before it is printed.
        mHolder.getWifimac().setText(mContext.getString(R.string.channel_colon) + "" + (int) CommonUtils.getUnsignedChar(scanList.getUcChannel()));
        return convertView;
    }

}
