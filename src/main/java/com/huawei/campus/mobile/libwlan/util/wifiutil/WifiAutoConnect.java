/*
 * Wraps WifiManager to switch Wi-Fi on, read scan results and the current connection, and derive
 * channels and neighbouring APs from them. Connection details come from a WifiInfo snapshot taken
 * in the constructor. Only getWifiInfo and getChannelNew refresh that snapshot, so getBssid,
 * getSsid, getRssi and getCapabilities report the state at construction or at the last refresh.
 * Scan helpers drop entries with an empty SSID, and channel helpers convert frequencies through
 * WifiUtil.getChannelFromFrequency.
 */
package com.huawei.campus.mobile.libwlan.util.wifiutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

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

    public WifiAutoConnect(Context context) {
        // With a null context nothing is initialised, and every field stays null.
        if (context != null) {
            this.context = context;
            mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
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
        // startScan only requests a scan; getScanResults returns whatever results the system holds
        // at that moment, which may come from an earlier scan.
        mWifiManager.startScan();
        mWifiList = mWifiManager.getScanResults();
    }

    public List<ScanResult> getWifiList() {
        openWifi();
        startScan();
        try {
            // The loop body runs once and blocks this thread for about 100 ms. mWifiList was
            // already read before this pause, so the pause does not change which results are
            // returned.
            Object lockObject2 = new Object();
            boolean tempFlag2 = true;
            while (tempFlag2) {
                synchronized (lockObject2) {
                    lockObject2.wait(100);
                    tempFlag2 = false;
                }
            }
        } catch (InterruptedException e) {
            LOGGER.log("error", "WifiAutoConnect", "InterruptedException");
        }

        List<ScanResult> wifiList = new ArrayList<ScanResult>(16);

        // Keeps only entries with a non-empty SSID; for example, 5 results with 2 unnamed ones
        // give 3.
        if (!(mWifiList == null) && !mWifiList.isEmpty()) {
            int size = mWifiList.size();
            for (int i = 0; i < size; i++) {
                if (!StringUtils.isEmpty(mWifiList.get(i).SSID)) {
                    wifiList.add(mWifiList.get(i));
                }
            }
        }
        return wifiList;

    }

    /**
     * Looks up the current AP's frequency in a fresh scan by matching both SSID and BSSID. It
     * returns 0 when there is no BSSID or no match, and the last matching entry wins. A null
     * argument builds a new instance from the stored context, which takes a new connection
     * snapshot.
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
        String ssid = mWifiInfo.getSSID();
        if (StringUtils.isEmpty(ssid)) {
            ssid = "";
        } else if (StringUtils.startWithStr(ssid, "\"") && StringUtils.endWith(ssid, "\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public int getWifiStatus(String capabilities) {
        // WPA is tested before WEP, so a string such as "[WPA2-PSK-CCMP][ESS]", or one mentioning
        // both, returns 3. Anything else, including an empty string, returns 1.
        if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
            return 3;
        } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 不打开WLAN，直接读取已有的扫描结果（去掉SSID为空的）
     */
    public List<ScanResult> getWifiListNotOpenWifi() {
        List<ScanResult> wifiList = new ArrayList<ScanResult>(16);
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (!StringUtils.isEmpty(result.SSID)) {
                    wifiList.add(result);
                }
            }
        }
        return wifiList;
    }

    /**
     * 当前连接的信道；isScan 为 true 时从扫描结果中查当前AP的频率，否则用连接信息中的频率
     */
    public int getChannel(WifiAutoConnect wifiConnect, boolean isScan) {
        if (isScan) {
            // The scan path calls getWifiList, which may enable Wi-Fi and pauses about 100 ms; the
            // other path reads the connection info only.
            return WifiUtil.getChannelFromFrequency(getFrequency(wifiConnect));
        }
        return getChannelNew();
    }

    /**
     * 当前连接的信道（取自连接信息中的频率）
     */
    public int getChannelNew() {
        // Refreshes the stored snapshot, so later getBssid and getSsid calls also see the current
        // connection.
        mWifiInfo = mWifiManager.getConnectionInfo();
        return mWifiInfo == null ? 0 : WifiUtil.getChannelFromFrequency(mWifiInfo.getFrequency());
    }

    public int getChannelFromFrequency(int frequency) {
        return WifiUtil.getChannelFromFrequency(frequency);
    }

    /**
     * 同信道的AP（不含当前连接的AP）；list 为空时重新扫描
     */
    public List<ScanResult> getSameCh(List<ScanResult> list, int channel, String bssid) {
        // Only null triggers a rescan, and an empty list gives an empty result. APs on the channel
        // whose BSSID WifiUtil.isSameAp matches against bssid are excluded.
        List<ScanResult> scanList = list == null ? getWifiList() : list;
        List<ScanResult> result = new ArrayList<ScanResult>(16);
        for (ScanResult scanResult : scanList) {
            if (WifiUtil.getChannelFromFrequency(scanResult.frequency) == channel
                    && !WifiUtil.isSameAp(bssid, scanResult.BSSID)) {
                result.add(scanResult);
            }
        }
        return result;
    }

    /**
     * 信道在 adjacentChannels 中的AP；list 为空时重新扫描
     */
    public List<ScanResult> getAdjCh(List<ScanResult> list, List<Integer> adjacentChannels) {
        List<ScanResult> scanList = list == null ? getWifiList() : list;
        List<ScanResult> result = new ArrayList<ScanResult>(16);
        for (ScanResult scanResult : scanList) {
            // The channel int is boxed and compared by equals against the Integer entries.
            if (adjacentChannels.contains(WifiUtil.getChannelFromFrequency(scanResult.frequency))) {
                result.add(scanResult);
            }
        }
        return result;
    }

    public WifiInfo getWifiInfo() {
        mWifiInfo = mWifiManager.getConnectionInfo();
        return mWifiInfo;
    }

    public int getIPAddress() {
        return (mWifiInfo == null) ? 0 : mWifiInfo.getIpAddress();
    }

    public int getNetworkId() {
        return (mWifiInfo == null) ? 0 : mWifiInfo.getNetworkId();
    }

    public int getRssi() {
        return (mWifiInfo == null) ? 0 : mWifiInfo.getRssi();
    }

    /**
     * 当前连接AP的加密能力串，取自扫描结果中同SSID同BSSID的项；查不到时为空串
     */
    public String getCapabilities() {
        String capabilities = "";
        // Matches against the stored snapshot's SSID and BSSID, which are not refreshed here; if
        // several entries match, the last one wins.
        for (ScanResult result : getWifiListNotOpenWifi()) {
            if (StringUtils.isEquals(getSsid(), result.SSID) && StringUtils.isEquals(getBssid(), result.BSSID)) {
                capabilities = result.capabilities;
            }
        }
        return capabilities;
    }

    /**
     * 断开当前连接；先禁用该网络，系统不会立即自动重连
     */
    public void disconnectWifi(int netId) {
        // The network is disabled before disconnecting, so the system does not pick it again
        // straight away.
        mWifiManager.disableNetwork(netId);
        mWifiManager.disconnect();
    }

    /**
     * 与 channel 同频段（2.4G或5G）的信道列表
     */
    public List<Integer> getSpectrumChannelList(int channel) {
        List<Integer> channels = new ArrayList<Integer>(16);
        // Any channel above 14 selects the 24-entry 5 GHz list, and anything else selects 1 to 13.
        // For example, channel 6 yields 1 to 13, and channel 14 also yields 1 to 13, a list that
        // does not contain 14.
        int[] all = channel > 14 ? new int[] {36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124,
            128, 132, 136, 140, 149, 153, 157, 161, 165} : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
        for (int ch : all) {
            channels.add(ch);
        }
        return channels;
    }

    /**
     * 扫描结果中与 channel 同频段的AP
     */
    public List<ScanResult> getSameSpectrumWifiList(int channel, List<ScanResult> list) {
        List<Integer> channels = getSpectrumChannelList(channel);
        List<ScanResult> result = new ArrayList<ScanResult>(16);
        // Unlike getSameCh, a null list is not replaced by a rescan, so the caller must pass one.
        for (ScanResult scanResult : list) {
            if (channels.contains(WifiUtil.getChannelFromFrequency(scanResult.frequency))) {
                result.add(scanResult);
            }
        }
        return result;
    }
}
