/*
 * Reads the details of the current Wi-Fi connection from the Android WifiManager into fields of
 * one shared instance, then copies them into beans for callers. These details are SSID, BSSID,
 * vendor, IP, gateway, channel, band width, RSSI and link speed. Callers get the instance and call
 * init with a context first. startApInfo then does a full refresh, and startLinkSpeedOnly
 * refreshes just the link speed. getApInfo and getConnInfo build new beans from whatever the
 * fields hold at that moment, so they show the most recent refresh. Values that cannot be read are
 * stored as "N/A" or -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.APInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.ConnInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;

public class ApInfoManager {
    /**
     * SSID
     */
    private String ssid;
    /**
     * MAC
     */
    private String bssid;
    /**
     * AP vendor
     */
    private String apFactory;
    /**
     * IP
     */
    private String ipAddress;
    /**
     * Gateway
     */
    private String gateway;
    /**
     * 1-2412.0;2-2417.0;3-2422.0;4-2427.0;5-2432.0;
     * 6-2437.0;7-2442.0;8-2447.0;9-2452.0;10-2457.0;
     * 11-2462.0;12-2467.0;13-2472.0;14-2484.0
     */
    private int channel;
    /**
     * Signal strength
     */
    private int rssi;
    /**
     * 20M 40M
     */
    private int band;
    /**
     * Link speed
     */
    private int linkSpeed;
    /**
     * Instance
     */
    private static ApInfoManager instance = null;
    /**
     * Lock for the singleton
     */
    private static final Object LOCK = new Object();
    /**
     * Context
     */
    private Context context;

    /**
     * Wifi manager
     */
    private WifiManager mWifiManager = null;

    /**
     * Is Open Wifi
     */
    private boolean isOpenWifi;

    /**
     * getInstance
     *
     * @return ApInfoManager
     */
    public static ApInfoManager getInstance() {
        // Locking on LOCK makes the null check and the creation one step, so threads calling at
        // the same time all get the same instance; no context is set here.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ApInfoManager();
            }
            return instance;
        }
    }

    /**
     * init
     *
     * @param context Context
     * @param isOpenWifi Is Open Wifi
     */
    public void init(Context context, boolean isOpenWifi) {
        // Must run before startApInfo, startLinkSpeedOnly or getScanList, because all of them call
        // context.getSystemService; the flag is only passed on to WifiAutoConnect.getChannel.
        this.context = context;
        this.isOpenWifi = isOpenWifi;
    }

    /**
     * startApInfo
     */
    public void startApInfo() {
        // connect WiFi
        WifiAutoConnect wifiConnect = new WifiAutoConnect(context);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Gets Wifi connection information
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // With no connection info at all, the else branch resets every field to a placeholder.
        if (null != wifiInfo) {
            rssi = wifiInfo.getRssi();
            String tempSsid = WifiUtil.initWifiName(wifiInfo.getSSID());
            // After initWifiName, an "<unknown ssid>" or "0x" value, or an empty name, is stored
            // as "N/A".
            if (StringUtils.isEquals("<unknown ssid>", tempSsid)
                || StringUtils.isEquals("0x", tempSsid) || StringUtils.isEmpty(tempSsid)) {
                tempSsid = "N/A";
            }
            Log.e("ApInfoManager", "tempSsid----" + tempSsid);
            ssid = tempSsid;
            // The BSSID is cleaned the same way: an empty value, the text "null" or the all-zero
            // address becomes "N/A".
            String tempBssid = WifiUtil.initWifiName(wifiInfo.getBSSID());
            if (StringUtils.isEmpty(tempBssid) || StringUtils.isEquals(tempBssid, "null")
                || StringUtils.isEquals(tempBssid, "00:00:00:00:00:00")) {
                tempBssid = "N/A";
            }
            bssid = tempBssid;
            // Get the connection of the AP channel
            channel = wifiConnect.getChannel(wifiConnect, isOpenWifi);
            // Only when this holds are vendor, link speed, IP, band and gateway refreshed.
            // Otherwise they keep the values from an earlier call, or null/0 on the first one. The
            // BSSID must be at least 9 characters long.
            if (null != wifiConnect && !StringUtils.isEmpty(bssid) && null != wifiConnect.getBssid()
                && (null == wifiConnect.getBssid() || wifiConnect.getBssid().length() >= 9)) {
                // 根据mac地址，获取厂商等AP信息
                FactoryInfo f = Utility.getFactoryInfo(context, wifiConnect.getBssid());
                // When no vendor entry matches the MAC, the localized "unknown factory" string is
                // stored instead.
                if (f != null) {
                    apFactory = f.getFactoryInfo().trim();
                } else {
                    apFactory = context.getResources().getString(R.string.acceptance_unknown_factory);
                }
                linkSpeed = wifiInfo.getLinkSpeed();
                // Gets the IP address of the current mobile phone
                if (wifiConnect.getIPAddress() != 0) {
                    // An address of 0 is stored as "N/A"; any other value is converted to dotted
                    // form by intToIp.
                    ipAddress = StringUtils.intToIp(wifiConnect.getIPAddress());
                } else {
                    ipAddress = "N/A";
                }
                // Gets the connection of the AP band width
                List<WifiScanResult> showGroupList = getScanList();
                // Scan entries are matched by BSSID without a break, so if several share it the
                // last match sets band and gateway. With no match, both keep their previous
                // values.
                if (showGroupList != null && !showGroupList.isEmpty()) {
                    for (int i = 0, size = showGroupList.size(); i < size; i++) {
                        if (null != wifiConnect.getBssid()
                            && wifiConnect.getBssid().equals(showGroupList.get(i).getBssid())) {
                            band = showGroupList.get(i).getFreBand();
                            String gatewayAddress = showGroupList.get(i).getGateway();
                            if ("0.0.0.0".equals(gatewayAddress)) {
                                gatewayAddress = "N/A";
                            }
                            gateway = gatewayAddress;
                        }
                    }
                }
            }
        } else {
            // -1 marks numeric fields and "N/A" marks text fields as unavailable.
            rssi = -1;
            apFactory = "N/A";
            linkSpeed = -1;
            ipAddress = "N/A";
            ssid = "N/A";
            bssid = "N/A";
            channel = -1;
            band = -1;
            gateway = "N/A";
        }
    }

    /**
     * Refreshes only the link speed
     */
    public void startLinkSpeedOnly() {
        // Touches only linkSpeed; all other fields keep what the last startApInfo stored.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Gets Wifi connection information
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            linkSpeed = wifiInfo.getLinkSpeed();
        } else {
            linkSpeed = -1;
        }
    }

    /**
     * Builds the list of scanned access points
     *
     * @return List<WifiScanResult>
     */
    private List<WifiScanResult> getScanList() {
        // One WifiScanResult is built per scan result, holding its BSSID and its frequency width
        // from WifiUtil.getWiFiWidth.
        List<WifiScanResult> showGroupList = new ArrayList<>(16);
        // Scanning access point
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> wifiListTmp = mWifiManager.getScanResults();
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        for (int i = 0, size = wifiListTmp.size(); i < size; i++) {
            WifiScanResult wScanResult = new WifiScanResult();
            wScanResult.setBssid(wifiListTmp.get(i).BSSID);
            wScanResult.setFreBand(WifiUtil.getWiFiWidth(wifiListTmp.get(i)).getFrequencyWidth());
            // Every entry gets the same gateway, taken from the phone's current DHCP info rather
            // than from the scanned AP.
            wScanResult.setGateway(StringUtils.intToIp(dhcpInfo.gateway));
            showGroupList.add(wScanResult);
        }
        return showGroupList;
    }

    /**
     * getApInfo
     *
     * @return APInfoBean
     */
    public APInfoBean getApInfo() {
        // Copies the current field values; before any startApInfo they are null.
        APInfoBean apInfo = new APInfoBean();
        apInfo.setBssid(bssid);
        apInfo.setFactory(apFactory);
        apInfo.setSsid(ssid);
        return apInfo;
    }

    /**
     * getConnInfo
     *
     * @return ConnInfoBean
     */
    public ConnInfoBean getConnInfo() {
        // Numeric values are 0 and text values null if startApInfo has never run.
        ConnInfoBean connInfo = new ConnInfoBean();
        connInfo.setBandWidth(band);
        connInfo.setChannel(channel);
        connInfo.setGateway(gateway);
        connInfo.setIp(ipAddress);
        connInfo.setLinkSpeed(linkSpeed);
        connInfo.setRssi(rssi);
        return connInfo;
    }
}
