package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.service;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;
import com.huawei.campus.mobile.libwlan.wlansurvey.util.StaticIpSet;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 自动配置管理 特征：连接过的AP的优先连接
 */
public class WifiAutoConnectManager {

    private WifiManager serviceManager;

    private int serviceNetId;

    private WifiAdmin serviceWifiAdmin;

    private Context mContext;

    /**
     * When the last connect asked the platform for its network, in epoch milliseconds; 0 before.
     */
    private volatile long startTime;

    public static enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    public WifiAutoConnectManager(WifiManager wifiManager, Context context) {
        this.serviceManager = wifiManager;
        this.mContext = context;
    }

    /**
     * Each call makes a new single-thread executor, and the connect sequence runs off the caller's
     * thread.
     */
    public void connect(String ssid, String password, int type, boolean isStatic) {
        Executors.newSingleThreadExecutor().submit(new ConnectRunnable(ssid, password, type, isStatic));
    }

    private class ConnectRunnable implements Runnable {
        private String ssid;

        private String passcode;

        private int type;

        private boolean isStatic;

        ConnectRunnable(String ssid, String passcode, int type, boolean isStatic) {
            this.ssid = ssid;
            this.passcode = passcode;
            this.type = type;
            this.isStatic = isStatic;

        }

        @Override
        public void run() {
            // Disconnects before choosing a network, so the existing link drops even when the
            // target is already configured.
            openWifi();
            serviceManager.disconnect();
            WifiConfiguration serviceWifiConfig = null;
            List<WifiConfiguration> existingConfigs = serviceManager.getConfiguredNetworks();
            if (null != existingConfigs) {
                int size = existingConfigs.size();
                for (int i = 0; i < size; i++) {
                    String connectedSSID = WifiUtil.initWifiName(existingConfigs.get(i).SSID);
                    // Both names go through initWifiName, so a stored quoted SSID can match the
                    // plain name given by the caller.
                    String connectSSID = WifiUtil.initWifiName(ssid);
                    if (connectedSSID.equals(connectSSID)) {
                        serviceWifiConfig = existingConfigs.get(i);
                        break;
                    }
                }
            }
            if (serviceWifiConfig == null) {
                serviceWifiConfig = createWifiInfo(ssid, passcode, type);
                // Only a network that is not yet configured is added; a saved configuration is
                // reused with its stored credentials, and the given password is not applied to it.
                serviceNetId = serviceManager.addNetwork(serviceWifiConfig);
            } else {
                serviceNetId = serviceWifiConfig.networkId;
            }
            // true tells the platform to disable the other configured networks so it tries this
            // one.
            startTime = System.currentTimeMillis();
            serviceManager.enableNetwork(serviceNetId, true);
            if (isStatic) {
                saveStaticIpConfig(serviceWifiConfig);
            }

            // A new WifiAdmin is made on every connect and begins listening along with the 15 s
            // timeout; the previous one is stopped and unregistered first.
            if (serviceWifiAdmin != null) {
                serviceWifiAdmin.stopTimer();
                serviceWifiAdmin.unRegister();
            }
            serviceWifiAdmin = new WifiAdmin(mContext);
            serviceWifiAdmin.startTimer();

        }

    }

    private WifiConfiguration createWifiInfo(String ssid, String password, int type) {

        WifiConfiguration serverConfig = new WifiConfiguration();
        serverConfig.allowedAuthAlgorithms.clear();
        serverConfig.allowedGroupCiphers.clear();
        serverConfig.allowedKeyManagement.clear();
        serverConfig.allowedPairwiseCiphers.clear();
        serverConfig.allowedProtocols.clear();
        // WifiConfiguration needs a literal SSID in double quotes.
        serverConfig.SSID = "\"" + ssid + "\"";

        if (type == 1) {
            serverConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        if (type == 2) {

            if (!TextUtils.isEmpty(password)) {
                // A hex WEP key goes in as is, while an ASCII key must be quoted to be read as a
                // literal.
                if (isHexWepKey(password)) {
                    serverConfig.wepKeys[0] = password;
                } else {
                    serverConfig.wepKeys[0] = "\"" + password + "\"";
                }
            }

            serverConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            serverConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            serverConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            serverConfig.wepTxKeyIndex = 0;
        }

        if (type == 3) {
            serverConfig.preSharedKey = "\"" + password + "\"";
            // Setting hiddenSSID makes the device probe for the network directly, so it can join
            // even when the SSID is not broadcast.
            serverConfig.hiddenSSID = true;

            serverConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            serverConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            serverConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            serverConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            serverConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            serverConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            serverConfig.status = WifiConfiguration.Status.ENABLED;
        }

        return serverConfig;
    }

    private boolean openWifi() {
        boolean bRet = true;
        if (!serviceManager.isWifiEnabled()) {
            bRet = serviceManager.setWifiEnabled(true);
        }

        return bRet;
    }

    public boolean closeWifi() {
        boolean bRet = true;
        if (serviceManager.isWifiEnabled()) {
            bRet = serviceManager.setWifiEnabled(false);
        }

        return bRet;
    }

    private void saveStaticIpConfig(WifiConfiguration wifiConfig) {
        WifiInfo info = serviceManager.getConnectionInfo();
        String ippex = "169.254.2.";
        SecureRandom random = new SecureRandom();
        // nextInt(252) + 2 gives a final octet from 2 to 253, for example 169.254.2.37.
        String ip = ippex + (random.nextInt(252) + 2);
        boolean isEuqal;
        if (null != info) {
            String oldIp = intToIp(info.getIpAddress());
            isEuqal = ip.equals(oldIp);

            // A new address is drawn until it differs from the current IP.
            while (isEuqal) {
                StringBuffer ipBuffer = new StringBuffer();
                ipBuffer.append(ippex);
                ipBuffer.append((random.nextInt(252) + 2));
                ip = ipBuffer.toString();
                isEuqal = ip.equals(oldIp);

            }
        }
        // The address goes on the network being connected, with its own security settings, and
        // the network is enabled again to take it.
        wifiConfig.networkId = serviceNetId;
        new StaticIpSet(mContext, ip).saveStaticWifiConfig(wifiConfig);
        WifiManager manager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        manager.enableNetwork(serviceNetId, true);

    }

    private String intToIp(int ipAddress) {
        // getIpAddress returns the address with the lowest byte first, so 0x0102A8C0 becomes
        // 192.168.2.1.
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
    }

    public void unRegister() {

        if (serviceWifiAdmin != null) {
            serviceWifiAdmin.unRegister();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public int getNetId() {
        return serviceNetId;
    }

    public static boolean isHexWepKey(String wepKey) {
        int len = wepKey.length();
        // hex key lengths of WEP-40, WEP-104 and WEP-232
        if (len != 10 && len != 26 && len != 58) {
            return false;
        }

        return isHex(wepKey);
    }

    private static boolean isHex(String key) {
        for (int i = key.length() - 1; i >= 0; i--) {
            char c = key.charAt(i);
            if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a' && c <= 'f')) {
                return false;
            }
        }

        return true;
    }

}
