package com.huawei.acceptance.module.host.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动配置类
 */
@SuppressLint("UseValueOf")
public class WifiAutoConnect {

    private static final AcceptanceLogger LOGGER = AcceptanceLogger.getInstence();

    private WifiManager mWifiManager;

    private WifiInfo mWifiInfo;

    private List<ScanResult> mWifiList;

    private Context context;

    /**
     * With a null context every field stays null, and later calls throw NullPointerException.
     */
    public WifiAutoConnect(Context context) {
        if (context != null) {
            this.context = context;
            mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Connection info is captured once here; getBssid and getSsid report this snapshot,
            // not the live state.
            mWifiInfo = mWifiManager.getConnectionInfo();
            mWifiList = new ArrayList<ScanResult>(16);
        }
    }

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void startScan() {
        mWifiManager.startScan();
        // Results are read right after the scan request, so they may be from an earlier scan.
        mWifiList = mWifiManager.getScanResults();
    }

    public List<ScanResult> getWifiList() {
        openWifi();
        startScan();
        try {
            Object lockObject2 = new Object();
            boolean tempFlag2 = true;
            while (tempFlag2) {
                synchronized (lockObject2) {
                    // Pauses about 100 ms once before filtering; an interrupt only gets logged.
                    lockObject2.wait(100);
                    tempFlag2 = false;
                }
            }
        } catch (InterruptedException e) {
            LOGGER.log("error", "WifiAutoConnect", "InterruptedException");
        }

        List<ScanResult> wifiList = new ArrayList<ScanResult>(16);

        if (!(mWifiList == null) && !mWifiList.isEmpty()) {
            int size = mWifiList.size();
            for (int i = 0; i < size; i++) {
                // Entries with an empty SSID are left out of the returned list.
                if (!StringUtils.isEmpty(mWifiList.get(i).SSID)) {
                    wifiList.add(mWifiList.get(i));
                }
            }
        }
        return wifiList;

    }

    /**
     * Returns the frequency of the scan entry matching the current SSID and BSSID, or 0 if there
     * is no BSSID or no match; with several matches the last one wins.
     */
    public int getFrequency(WifiAutoConnect wifiConnectNew) {

        if (null == wifiConnectNew) {
            wifiConnectNew = new WifiAutoConnect(context);
        }
        int frequency = 0;
        if (StringUtils.isEmpty(wifiConnectNew.getBssid())) {
            return frequency;
        }
        List<ScanResult> scanResults = wifiConnectNew.getWifiList();
        if (scanResults.isEmpty()) {
            return frequency;
        } else {
            int size = scanResults.size();
            for (int i = 0; i < size; i++) {
                ScanResult scanResult = scanResults.get(i);
                if (StringUtils.isEquals(wifiConnectNew.getSsid(), scanResult.SSID)
                        && StringUtils.isEquals(wifiConnectNew.getBssid(), scanResult.BSSID)) {
                    frequency = scanResult.frequency;
                }
            }
        }
        return frequency;
    }

    /**
     * 得到接入点的BSSID
     * @return string
     */
    public String getBssid() {
        return (mWifiInfo == null) ? "" : mWifiInfo.getBSSID();
    }

    /**
     * 得到接入点的SSID
     * @return string
     */
    public String getSsid() {
        // Android reports SSIDs wrapped in double quotes; the quotes are stripped so that, for
        // example, "\"lab\"" becomes "lab".
        String ssid = mWifiInfo.getSSID();
        if (StringUtils.isEmpty(ssid)) {
            ssid = "";
        } else if (StringUtils.startWithStr(ssid, "\"") && StringUtils.endWith(ssid, "\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Maps capability text to the security type codes createWifiInfo uses: 3 for WPA, 2 for WEP,
     * and 1 for open. WPA is checked first, so a string listing both gives 3.
     */
    public int getWifiStatus(String capabilities) {
        if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
            return 3;
        } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
            return 2;
        } else {
            return 1;
        }
    }
}
