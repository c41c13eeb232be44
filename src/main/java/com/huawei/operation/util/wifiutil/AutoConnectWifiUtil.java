/*
 * Starts a connection to one Wi-Fi network through WifiAutoConnectManager and reports the outcome
 * on the main thread. connectWifi records the target SSID. If the device is already on that
 * network, it posts a message itself; otherwise WifiAutoConnectManager posts to the shared
 * handler. handleMessage then compares the current SSID with the target and calls the success or
 * failure callback. setInterface must be called before a result arrives, and destory unregisters
 * the manager and drops pending messages and the callback.
 */
package com.huawei.operation.util.wifiutil;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.operation.module.mine.services.impl.WifiAutoConnectManager;

/**
 * 自动连接指定Wi-Fi，连接完成（或超时）后按当前连接的SSID回调成功或失败
 */
public class AutoConnectWifiUtil {
    /**
     * 连接结果回调
     */
    public interface OnAutoConnectInterFace {
        void doAutoConnectWifiSuccess();

        void doAutoConnectWifiFalid();
    }

    private final Context context;

    private final WifiManager wifiManager;

    private final WifiAutoConnectManager connectManager;

    private OnAutoConnectInterFace mInterface;

    private String targetSsid;

    /**
     * Every message triggers the check, whatever its what value, and results are dropped once
     * destory has cleared the callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mInterface == null) {
                return;
            }
            if (isConnectedTo(targetSsid)) {
                mInterface.doAutoConnectWifiSuccess();
            } else {
                mInterface.doAutoConnectWifiFalid();
            }
        }
    };

    public AutoConnectWifiUtil(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.connectManager = new WifiAutoConnectManager(wifiManager, handler, this.context);
    }

    public void setInterface(OnAutoConnectInterFace onAutoConnectInterFace) {
        this.mInterface = onAutoConnectInterFace;
    }

    /**
     * 连接Wi-Fi
     *
     * @param ssid 目标SSID
     * @param isManage 是否设备管理Wi-Fi（带密码）
     * @param type 加密方式：1开放，2 WEP，3 WPA
     * @param password 密码，开放网络为null
     * @param isStatic 是否静态地址
     */
    public void connectWifi(String ssid, boolean isManage, int type, String password, boolean isStatic) {
        // Stored first so the handler, which runs later, compares against this call's SSID; a
        // second call replaces it.
        targetSsid = ssid;
        if (isConnectedTo(ssid)) {
            handler.sendEmptyMessage(0);
            return;
        }
        connectManager.connect(ssid, password, type, isStatic);
    }

    private boolean isConnectedTo(String ssid) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || ssid == null || info.getSSID() == null) {
            return false;
        }
        // getSSID wraps the name in double quotes, which are stripped before the exact,
        // case-sensitive comparison.
        return ssid.equals(info.getSSID().replace("\"", ""));
    }

    public void destory() {
        connectManager.unRegister();
        handler.removeCallbacksAndMessages(null);
        mInterface = null;
    }
}
