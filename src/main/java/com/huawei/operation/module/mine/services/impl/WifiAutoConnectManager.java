/*
 * Connects to a Wi-Fi network by SSID on a background thread and reports the outcome to a Handler.
 * connect turns Wi-Fi on and reuses a saved network with the same SSID or adds one built by
 * createWifiInfo. It replaces the saved key when a password is given, then calls listen before
 * enableNetwork. listen registers a network-state receiver and posts the timeout on the handler;
 * both end in finish, and unRegister tears both down. The receiver field is the shared state that
 * lets only one outcome through.
 */
package com.huawei.operation.module.mine.services.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Joins a device's Wi-Fi network (open, WEP or WPA by type 1, 2, 3) off the caller's thread and
 * tells the handler (what 30) once the phone is connected to it, or (what 50) when 15 s have
 * passed without it.
 */
public class WifiAutoConnectManager {
    private static final long CONNECT_TIMEOUT = 15000L;

    private static final int CONNECTED = 30;

    private static final int TIMED_OUT = 50;

    private final WifiManager wifiManager;

    private final Handler handler;

    private final Context context;

    /**
     * Volatile because it is set on the worker thread and read from the broadcast and timeout
     * callbacks.
     */
    private volatile BroadcastReceiver receiver;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finish(TIMED_OUT);
        }
    };

    public WifiAutoConnectManager(WifiManager wifiManager, Handler handler, Context context) {
        this.wifiManager = wifiManager;
        this.handler = handler;
        this.context = context;
    }

    public void connect(final String ssid, final String password, final int type, boolean isStatic) {
        // Each call makes a new executor, so two connects can overlap; listen drops the earlier
        // receiver, so only the latest SSID is watched.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                }
                // Stays -1 when no saved network has this SSID.
                int netId = -1;
                List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
                if (configs != null) {
                    for (WifiConfiguration config : configs) {
                        // Saved SSIDs are stored in double quotes, so the plain name is wrapped
                        // before comparing.
                        if (("\"" + ssid + "\"").equals(config.SSID)) {
                            netId = config.networkId;
                            break;
                        }
                    }
                }
                WifiConfiguration wanted = createWifiInfo(ssid, password, type);
                if (netId < 0) {
                    netId = wifiManager.addNetwork(wanted);
                } else if (password != null && !password.isEmpty()) {
                    // A key just entered replaces the one saved with the network.
                    wanted.networkId = netId;
                    wifiManager.updateNetwork(wanted);
                }
                // The receiver and the timeout are in place before enableNetwork, so an early
                // connect broadcast is not missed.
                listen(ssid);
                wifiManager.enableNetwork(netId, true);
            }
        });
    }

    private void listen(final String ssid) {
        unRegister();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                WifiInfo wifi = wifiManager.getConnectionInfo();
                // The sticky state of the network being left reads connected too; only the one
                // asked for counts.
                if (info != null && info.isConnected() && wifi != null && wifi.getSSID() != null
                    && wifi.getSSID().replace("\"", "").equals(ssid)) {
                    finish(CONNECTED);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        handler.postDelayed(timeout, CONNECT_TIMEOUT);
    }

    /**
     * Whichever of the receiver and the timeout arrives first unregisters and clears receiver, and
     * the later one then finds it null and sends nothing.
     */
    private void finish(int what) {
        if (receiver != null) {
            unRegister();
            handler.sendEmptyMessage(what);
        }
    }

    public void unRegister() {
        // Also callable from outside; after it, neither a connect broadcast nor the timeout sends
        // a message.
        handler.removeCallbacks(timeout);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private WifiConfiguration createWifiInfo(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // Type 2 puts the key in WEP slot 0 with shared-key auth, type 3 sets a WPA pre-shared
        // key, and any other type builds an open network.
        if (type == 2) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == 3) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }
}
