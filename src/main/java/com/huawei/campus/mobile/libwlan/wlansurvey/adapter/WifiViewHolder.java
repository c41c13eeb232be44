/*
 * Caches the three text views of a Wi-Fi row so both scan adapters can refill recycled rows
 * without repeated view lookups.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.adapter;

import android.widget.TextView;

public class WifiViewHolder {

    private TextView wifiSSID;

    private TextView wifilevel;

    /**
     * APScanAdapter stores its channel view here, and PhoneScanAdapter stores its BSSID view.
     */
    private TextView wifimac;

    public TextView getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(TextView level) {
        wifiSSID = level;
    }
    
    public TextView getWifilevel() {
        return wifilevel;
    }

    public void setWifilevel(TextView level) {
        wifilevel = level;
    }

    public TextView getWifimac() {
        return wifimac;
    }

    public void setWifimac(TextView mac) {
        wifimac = mac;
    }
}
