package com.huawei.operation.module.mine.services.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("UseValueOf")
public class WifiAutoConnect {
    
    /**
     * OperationLogger object
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    /**
     * hw_manage
     */
    private static final String MANAGEDSSID = "hw_manage";
    
    /**
     * WifiManager
     */
    private WifiManager mWifiManager;
    
    /**
     * WifiInfo
     */
    private WifiInfo mWifiInfo;
    

    /**
     * WifiConfiguration list
     */
    private List<WifiConfiguration> mWifiConfiguration;
    
    /**
     * WifiLock
     */
    private WifiManager.WifiLock mWifiLock;
    
    /**
     * ScanResult list
     */
    private List<ScanResult> mWifiList;

    /**
     * Context
     */
    private Context context;
    
    /**
     * WifiAutoConnect
     * @param context context
     */
    public WifiAutoConnect(Context context) {
        this.context = context;
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The connection info is read once here and is not refreshed, so the getters report the
        // state at construction time.
        mWifiInfo = mWifiManager.getConnectionInfo();
        mWifiConfiguration = new ArrayList<WifiConfiguration>();
        mWifiList = new ArrayList<ScanResult>();
        mWifiLock = null;
    }
    
    /**
     * getmWifiManager
     * @return mWifiManager
     */
    public WifiManager getmWifiManager() {
        return mWifiManager;
    }
    
    /**
     * setmWifiManager
     * @param mWifiManager mWifiManager
     */
    public void setmWifiManager(WifiManager mWifiManager) {
        this.mWifiManager = mWifiManager;
    }
    
    /**
     * Open Wifi
     */
    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }
    
    /**
     * Close Wifi
     */
    public void closeWifi() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }
    
    /**
     * Check status of Wifi
     * @return WifiState
     */
    public int checkState() {
        return mWifiManager.getWifiState();
    }
    
    /**
     * acquire WifiLock
     */
    public void acquireWifiLock() {
        // creatWifiLock must be called first; the lock field starts as null.
        this.mWifiLock.acquire();
    }
    
    /**
     * release WifiLock
     */
    public void releaseWifiLock() {
        // Also requires creatWifiLock to have run; release is skipped when the lock is not held to
        // avoid an unbalanced release.
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }
    
    /**
     * create a WifiLock
     */
    public void creatWifiLock() {
        mWifiLock = mWifiManager.createWifiLock("Test");
    }
    
    /**
     * get WifiConfiguration list
     * @return WifiConfiguration list
     */
    public List<WifiConfiguration> getConfiguration() {
        return mWifiConfiguration;
    }
    
    /**
     * Connect Configuration
     * @param index index
     */
    public void connectConfiguration(int index) {
        // Only an upper bound is checked; a negative index throws. The list is empty until
        // startScan has filled it, and may be replaced by null from getConfiguredNetworks.
        if (mWifiConfiguration != null && index < mWifiConfiguration.size()) {
            mWifiManager.enableNetwork(mWifiConfiguration.get(index).networkId, true);
        }
    }
    
    /**
     * start scan Wifi List
     */
    public void startScan() {
        mWifiManager.startScan();
        mWifiList = mWifiManager.getScanResults();
        mWifiConfiguration = mWifiManager.getConfiguredNetworks();
    }
    
    /**
     * get Wifi list
     * @return ScanResult list
     */
    public List<ScanResult> getWifiList() {
        // Turns Wi-Fi on as a side effect before scanning. The scan is only started here; the
        // results read right after it may be from an earlier scan, and the short sleep runs after
        // the results are already copied.
        this.openWifi();
        this.startScan();
        try {
            // sleep 0.1s
            Thread.sleep(100);
        } catch (InterruptedException e) {
            LOGGER.log("error", WifiAutoConnect.class.getName(), "get wifi list failed");
        }
        List<ScanResult> wifiList = new ArrayList<ScanResult>();
        if (mWifiList != null && !mWifiList.isEmpty()) {
            int size = mWifiList.size();
            for (int i = 0; i < size; i++) {
                // Entries with an empty SSID, such as hidden networks, are left out; the returned
                // list is a fresh copy and is empty, never null, when no results exist.
                if (!StringUtils.isEmpty(mWifiList.get(i).SSID)) {
                    wifiList.add(mWifiList.get(i));
                }
            }
        }
        return wifiList;
    }
    
    /**
     * exclude the given BSSID, the manage SSID and duplicate SSIDs
     * @param ownBSSID the BSSID to exclude
     * @param isFilter whether to exclude ownBSSID
     * @return filtered SSIDList
     */
    public List<ScanResult> getBusinessSSID(String ownBSSID, boolean isFilter) {
        List<ScanResult> list = new ArrayList<ScanResult>();
        List<ScanResult> allWifiList = getWifiList();
        ScanResult result;
        if (!allWifiList.isEmpty()) {
            int allSize = allWifiList.size();
            for (int i = 0; i < allSize; i++) {
                result = allWifiList.get(i);
                // The own BSSID is skipped only when filtering is requested and the BSSID is
                // non-empty; an empty or null value disables the exclusion.
                if ((isFilter && !StringUtils.isEmpty(ownBSSID) && result.BSSID.equals(ownBSSID))) {
                    continue;
                }
                // Drops any SSID beginning with "hw_manage" and keeps only the first scan result
                // per SSID, so later access points with the same name are skipped even when their
                // BSSID differs.
                if (!result.SSID.startsWith(MANAGEDSSID) && !containName(list, result.SSID)) {
                    list.add(result);
                }
            }
        }
        return list;
    }
    
    /**
     * check whether list contain name
     * @param list list
     * @param name name
     * @return result
     */
    public boolean containName(List<ScanResult> list, String name) {
        boolean isEqual = false;
        if (!list.isEmpty()) {
            int size = list.size();
            ScanResult result;
            for (int i = 0; i < size; i++) {
                result = list.get(i);
                if (!StringUtils.isEmpty(result.SSID) && result.SSID.equals(name)) {
                    isEqual = true;
                    break;
                }
            }
        }
        return isEqual;
    }
    
    /**
     * get Frequency
     * @param wifiConnect wifiConnect
     * @return Frequency
     */
    public int getFrequency(WifiAutoConnect wifiConnect) {
        if (wifiConnect == null) {
            // A fresh instance is created from this object's context when none is given, which
            // reads the current connection info anew.
            wifiConnect = new WifiAutoConnect(context);
        }
        int frequency = 0;
        List<ScanResult> list = wifiConnect.getWifiList();
        if (!list.isEmpty()) {
            int size = list.size();
            ScanResult result;
            for (int i = 0; i < size; i++) {
                result = list.get(i);
                // Keeps the last matching entry rather than the first; 0 is returned when the
                // connected network is not in the current scan. The SSID and BSSID come from the
                // connection info captured when the instance was created.
                if (wifiConnect.getSsid().equals(result.SSID) && wifiConnect.getBssid().equals(result.BSSID)) {
                    frequency = result.frequency;
                }
                 
            }
        }
        return frequency;
    }
    
    /**
     * get Channel
     * @param wifiConnect wifiConnect
     * @return channel
     */
    public int getChannel(WifiAutoConnect wifiConnect) {
        if (wifiConnect == null) {
            wifiConnect = new WifiAutoConnect(context);
        }
        // A frequency of 0 from a missing match is passed through to the channel conversion
        // unchanged.
        int frequency = getFrequency(wifiConnect);
        return WifiUtil.getChannelFromFrequency(frequency);
    }
    
    /**
     * delete Wifi
     * @param wifiList wifiList
     * @param deleteBssid the BSSID of the Wifi you want to remove
     * @return the list of remaining Wifi
     */
    public List<ScanResult> deleteWifi(List<ScanResult> wifiList, String deleteBssid) {
        List<ScanResult> list = new ArrayList<ScanResult>();
        if (wifiList != null && !wifiList.isEmpty() && !StringUtils.isEmpty(deleteBssid)) {
            ScanResult scanRes;
            int size = wifiList.size();
            for (int i = 0; i < size; i++) {
                scanRes = wifiList.get(i);
                // When the list is null or empty or the BSSID to delete is empty, an empty list is
                // returned rather than the original list.
                if (!scanRes.BSSID.equals(deleteBssid)) {
                    list.add(scanRes);
                }
            }
        }
        return list;
    }
    
    /**
     * find all Wifi
     * @return StringBuilder
     */
    public StringBuilder lookUpScan() {
        StringBuilder stringBuilder = new StringBuilder();
        // Reports the results of the last startScan only; the separator appended is the literal
        // text "/n".
        int size = mWifiList.size();
        for (int i = 0; i < size; i++) {
            stringBuilder.append("Index_" + (i + 1) + ":");
            stringBuilder.append(mWifiList.get(i).toString());
            stringBuilder.append("/n");
        }
        return stringBuilder;
    }
    
    /**
     * get WifiInfo
     * @return WifiInfo
     */
    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }
    
    /**
     * get Mac Address
     * @return Mac Address
     */
    public String getMacAddress() {
        // Returns an empty string or 0 when no connection info was available at construction.
        return (mWifiInfo == null) ? "" : mWifiInfo.getMacAddress();
    }
    
    /**
     * get Bssid
     * @return Bssid
     */
    public String getBssid() {
        return (mWifiInfo == null) ? "" : mWifiInfo.getBSSID();
    }
    
    /**
     * get IP Address
     * @return an IP Address
     */
    public int getIPAddress() {
        
        return (mWifiInfo == null) ? 0 : mWifiInfo.getIpAddress();
    }
    
    /**
     * get Link Speed
     * @return Link Speed
     */
    public int getLinkSpeed() {
        
        return (mWifiInfo == null) ? 0 : mWifiInfo.getLinkSpeed();
    }
    
    /**
     * get NetWorkId
     * @return NetWorkId
     */
    public int getNetworkId() {
        return (mWifiInfo == null) ? 0 : mWifiInfo.getNetworkId();
    }
    
    /**
     * get SSID
     * @return SSID
     */
    public String getSsid() {
        // Throws NullPointerException if the connection info was null at construction; unlike the
        // other getters there is no null guard. Surrounding double quotes are stripped, so
        // "\"office\"" becomes "office", matching the unquoted SSID form used in scan results.
        String ssid = mWifiInfo.getSSID();
        if (StringUtils.isEmpty(ssid)) {
            ssid = "";
        } else {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }
    
    /**
     * get Rssi
     * @return Rssi
     */
    public int getRssi() {
        return mWifiInfo.getRssi();
    }
    
    /**
     * add Network
     * @param wcg WifiConfiguration
     * @return result of add Network
     */
    public boolean addNetwork(WifiConfiguration wcg) {
        int wcgID = mWifiManager.addNetwork(wcg);
        // A failed add returns -1, which is passed straight to enableNetwork; the second argument
        // true asks the system to disable other networks while connecting.
        return mWifiManager.enableNetwork(wcgID, true);
    }
    
    /**
     * disconnect Wifi
     * @param netId the id of network
     */
    public void disconnectWifi(int netId) {
        // The network is disabled before disconnecting so the system does not immediately
        // reconnect to it.
        mWifiManager.disableNetwork(netId);
        mWifiManager.disconnect();
    }
    
    /**
     * check the security type of Wifi
     * @param capabilities capabilities
     * @return 3 for WPA, 2 for WEP, 1 otherwise
     */
    public int getWifiStatus(String capabilities) {
        int status = 0;
        final int two = 2;
        final int three = 3;
        // WPA is checked first, so a capability string listing both WPA and WEP yields 3; the
        // check is case-sensitive except for the two spellings tested.
        if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
            status = three;
        } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
            status = two;
        } else {
            status = 1;
        }
        return status;
    }
    
    /**
     * get the capabilities of the connected Wifi
     * @return capabilities
     */
    public String getCapabilities() {
        List<ScanResult> list = getBusinessSSID(null, false);
        ScanResult result;
        String capabilities = "";
        String ssid = getSsid();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            result = list.get(i);
            // Compares against the unquoted SSID from getSsid, and since the business list removes
            // duplicate names, the capabilities come from the first access point seen with that
            // name. Returns an empty string when nothing matches.
            if (result.SSID.equals(ssid)) { 
                capabilities = result.capabilities;
                break;
            }
        }
        return capabilities;
    }
    
    /**
     * find the exist of Wifi
     * @param mSSID Wifi SSID
     * @return WifiConfiguration
     */
    public WifiConfiguration isExsits(String mSSID) {
        WifiConfiguration existingConfig = null;
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            int size = existingConfigs.size();
            for (int i = 0; i < size; i++) {
                existingConfig = existingConfigs.get(i);
                // Configured networks store SSIDs quoted, so the argument is wrapped in double
                // quotes before comparing; passing "office" matches a stored "\"office\"". The
                // first match wins and null is returned when none is found or the list is null.
                if (existingConfig.SSID.equals("\"" + mSSID + "\"")) {
                    return existingConfig;
                }
            }
        }
        return null;
    }
    
    /**
     * Delete Wifi by SSID
     * @param mSSID Wifi SSID
     * @return result
     */
    public boolean DeleteWifiBySSID(String mSSID) {
        boolean result = false;
        List<WifiConfiguration> wifiConfig = mWifiManager.getConfiguredNetworks();
        if (wifiConfig != null) {
            Iterator<WifiConfiguration> iterator = wifiConfig.iterator();
            while (iterator.hasNext()) {
                WifiConfiguration config = iterator.next();
                // Compares the stored SSID unchanged, so the argument must already include the
                // surrounding double quotes to match. Only the first matching configuration is
                // removed.
                if (config.SSID.equals(mSSID)) {
                    result = mWifiManager.removeNetwork(config.networkId);
                    break;
                }
            }
        }
        return result;
    }
}
