/*
 * Connects the AP search page to a chosen access point through the system WifiManager. A caller
 * may look up an existing saved configuration with hasLogined or build one with createWifiInfo.
 * addNetwork then reuses a saved network id or adds a new one, and enables it so the device moves
 * to it. SSIDs are compared in the form set by mode, so the same mode must be used when building
 * and searching.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.manager;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 找AP页连接指定BSSID：打开WiFi、查找已保存的配置、按密码新建配置并连接。
 * wifiType：1 开放，2 WEP，3 WPA/WPA2；mode：1 SSID带引号，2 SSID不带引号
 */
public class WifiAdminSearchAp {
    private final WifiManager wifiManager;

    public WifiAdminSearchAp(Context context) {
        // Uses the application context, so this helper does not hold on to an activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            // Turning Wi-Fi on runs in the background, so the radio may still be off when this
            // returns.
            wifiManager.setWifiEnabled(true);
        }
    }

    public void disconnected() {
        wifiManager.disconnect();
    }

    /**
     * 启用并连接该配置：已保存的用其编号，未保存的先加入
     */
    public boolean addNetwork(WifiConfiguration config) {
        // A negative id means the configuration is not yet known to the system.
        int netId = config.networkId;
        if (netId < 0) {
            WifiConfiguration saved = findSaved(config.SSID, config.BSSID);
            // Reuses the newest saved match before adding a new one, so saved networks are not
            // duplicated; addNetwork returns -1 on failure.
            netId = saved != null ? saved.networkId : wifiManager.addNetwork(config);
        }
        // Passing true to enableNetwork disables the other saved networks, which makes the device
        // move to this one.
        return netId >= 0 && wifiManager.enableNetwork(netId, true);
    }

    /**
     * 已保存的该SSID的配置(BSSID未限定或与之相同)中最新(编号最大)的一个，没有时为null
     */
    public WifiConfiguration hasLogined(String ssid, String bssid, int mode) {
        return findSaved(quote(ssid, mode), bssid);
    }

    /**
     * name must already be in the quoted or unquoted form that the system stores, because it is
     * compared exactly.
     */
    private WifiConfiguration findSaved(String name, String bssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        WifiConfiguration newest = null;
        for (WifiConfiguration config : configs) {
            // A saved entry with no BSSID matches any BSSID. When ids 3 and 7 both match, id 7 is
            // returned.
            if (name.equals(config.SSID) && (config.BSSID == null || config.BSSID.equalsIgnoreCase(bssid))
                && (newest == null || config.networkId > newest.networkId)) {
                newest = config;
            }
        }
        return newest;
    }

    public WifiConfiguration createWifiInfo(String ssid, String password, int wifiType, String bssid, int mode) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(ssid, mode);
        config.BSSID = bssid;
        if (wifiType == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (wifiType == 2) {
            // The WEP branch also marks the SSID hidden, so the system probes for it directly.
            config.hiddenSSID = true;
            // The WEP key is wrapped in quotes so the system reads it as ASCII text, not hex.
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else {
            // The WPA passphrase is quoted for the same reason as the WEP key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    private static String quote(String ssid, int mode) {
        // With mode 1, "Lab" becomes "\"Lab\""; any other mode returns the SSID unchanged.
        return mode == 1 ? "\"" + ssid + "\"" : ssid;
    }
}
