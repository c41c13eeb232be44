/*
 * Turns the Wi-Fi security of a saved network, or of the currently connected one, into a localized
 * label, and maps that label to a numeric status. getSecurity finds the saved WifiConfiguration
 * that matches the connection, and getCapabilities picks the label. getWifiStatus compares a label
 * with the same string resources, so it only recognizes labels made with the same Context locale.
 */
package com.huawei.campus.mobile.libwlan.util.capabilitiesutil;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.campus.mobile.libwlan.R;

import java.util.List;

public class CapabilitiesUtil {

    public static String getCapabilities(WifiConfiguration config, Context context) {
        // Order matters: PSK is checked first, then EAP, then 802.1X, and a config with several
        // key types gets the first match. A config with none of them counts as WEP only when
        // wepKeys[0] is set.
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
            return context.getString(R.string.capabilities_psk);
        } else if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP)) {
            return context.getString(R.string.capabilities_eap);
        } else if (config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
            return context.getString(R.string.capabilities_8021X);
        } else if (config.wepKeys[0] != null) {
            return context.getString(R.string.capabilities_nonewep);
        } else {
            return context.getString(R.string.capabilities_none);
        }
    }

    public String getSecurity(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.
                WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();
        List<WifiConfiguration> wifiConfigList = mWifiManager.getConfiguredNetworks();
        // When there are no saved networks, "none" is returned, and no match is attempted.
        if (wifiConfigList == null || wifiConfigList.isEmpty()) {
            return context.getString(R.string.capabilities_none);
        }
        for (WifiConfiguration wifiConfiguration : wifiConfigList) {
            String configSSid = wifiConfiguration.SSID;
            configSSid = configSSid.replace("\"", "");
            // Quotes are stripped on both sides, and the network id must also match, so a saved
            // profile with the same SSID but another id is skipped.
            if (info.getSSID().replace("\"", "").equals(configSSid)
                    && info.getNetworkId() == wifiConfiguration.networkId) {
                return getCapabilities(wifiConfiguration, context);
            }
        }
        return context.getString(R.string.capabilities_none);
    }

    /**
     * The mapping is PSK 2, EAP 3, 802.1X 4, WEP 1, and any other label 0.
     */
    public int getWifiStatus(String capabilities, Context context) {
        if (capabilities.equals(context.getString(R.string.capabilities_psk))) {
            return 2;
        } else if (capabilities.equals(context.getString(R.string.capabilities_eap))) {
            return 3;
        } else if (capabilities.equals(context.getString(R.string.capabilities_8021X))) {
            return 4;
        } else if (capabilities.equals(context.getString(R.string.capabilities_nonewep))) {
            return 1;
        } else {
            return 0;
        }
    }
}
