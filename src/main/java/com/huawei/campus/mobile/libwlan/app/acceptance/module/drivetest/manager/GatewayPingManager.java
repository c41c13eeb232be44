/*
 * Pings the Wi-Fi gateway taken from DHCP every 400 ms on a single scheduled thread and stores the
 * latest result for getPing. Each instance owns its executor; stopTest shuts it down and startPing
 * creates a new one.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * GatewayPingManager
 */

public class GatewayPingManager {

    /**
     * Stays -1 until the first ping, and returns to -1 whenever no gateway has yet been known.
     */
    private double pingTime = -1;

    private ScheduledExecutorService executor2;

    private String serverAddress;

    private String lastGatewayAddress = "";

    public GatewayPingManager() {
        executor2 = Executors.newScheduledThreadPool(1);
    }

    /**
     * startPing
     */
    public void startPing() {
        if (executor2 == null) {
            executor2 = Executors.newScheduledThreadPool(1);
        }
        // Fixed rate on one thread: a ping longer than 400 ms delays the next run rather than
        // overlapping it.
        executor2.scheduleAtFixedRate(new PingThread(), 0, 400L, TimeUnit.MILLISECONDS);
    }

    private class PingThread implements Runnable {
        @Override
        public void run() {
            WifiManager wifiService = (WifiManager) SingleApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
            if (dhcpInfo == null) {
                serverAddress = "";
            } else {
                serverAddress = Formatter.formatIpAddress(dhcpInfo.gateway);
                if (StringUtils.isEmpty(serverAddress) || "0.0.0.0".equals(serverAddress)) {
                    if (!StringUtils.isNotEmpty(lastGatewayAddress)) {
                        pingTime = -1;
                        return;
                    } else {
                        serverAddress = lastGatewayAddress;
                    }
                }
            }
            lastGatewayAddress = serverAddress;
            Log.e("GatewayPingManager", "serverAddress--" + serverAddress);
            pingTime = PingUtil.pingnew("5", "32", "0.2", serverAddress);

        }
    }

    /**
     * getPing
     *
     * @return double
     */
    public double getPing() {
        return pingTime;
    }

    /**
     * stopTest
     */
    public void stopTest() {
        if (executor2 != null) {
            executor2.shutdown();
            // Nulled so a later startPing builds a fresh executor, since a shut-down one rejects
            // new tasks.
            executor2 = null;
        }
    }
}
