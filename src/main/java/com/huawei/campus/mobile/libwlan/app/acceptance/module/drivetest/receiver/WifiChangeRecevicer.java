/*
 * Tracks the BSSID of the current Wi-Fi connection. A single shared receiver reads the connection
 * info on each broadcast, or when startReceiver is called, and keeps it in static state.
 * isBssidChange compares that value with the one seen at its previous call. startReceiver has to
 * run before isBssidChange for the comparison to reflect the current access point.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

public class WifiChangeRecevicer extends BroadcastReceiver {
    private static WifiChangeRecevicer instance = null;
    private static final Object LOCK = new Object();
    private static String bssid = "";
    private static String beforBssid = "N/A";

    public static WifiChangeRecevicer getInstance() {
        synchronized (LOCK) {
            if (null == instance) {
                instance = new WifiChangeRecevicer();
            }
            return instance;
        }
    }

    public void startReceiver(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null == wifiInfo) {
            bssid = "";
        } else {
            bssid = wifiInfo.getBSSID();
        }
        // A BSSID that StringUtils reports as empty is stored as an empty string, so isBssidChange
        // compares plain strings.
        if (StringUtils.isEmpty(bssid)) {
            bssid = "";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        startReceiver(context);
    }

    /**
     * @return true when the bssid has changed
     */
    public boolean isBssidChange() {
        boolean result = false;
        // "N/A" means no baseline yet, so the first call only records the current BSSID and
        // returns false. Example: BSSIDs A, A, B on successive calls give false, false, true.
        if ("N/A".equals(beforBssid)) {
            beforBssid = bssid;
        } else if (!beforBssid.equals(bssid)) {
            beforBssid = bssid;
            result = true;
        }
        return result;
    }
}
