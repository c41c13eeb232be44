/*
 * Watches system connectivity broadcasts and turns a Wi-Fi connection, or a 15-second timeout
 * started by startTimer, into a local broadcast carrying a result code. The constructor registers
 * the receiver and obtains the LocalBroadcastManager, so both notify methods depend on
 * construction having finished. On connection, the pending timeout is cancelled before the result
 * is sent. Either outcome clears isBroadcastListener, so later connectivity broadcasts are
 * ignored. unRegister undoes the registration once.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WifiAdmin {

    /**
     * Action of the outgoing local broadcast; its "result" extra is 10 when connected and 20 when
     * the connection failed.
     */
    private static final String AP_CONNECT_ACTION = "com.huawei.acceptance.apconnect";

    /**
     * Static, so register and unRegister are serialized across every WifiAdmin instance, not just
     * this one.
     */
    private static final Object LOCK = new Object();

    private Context mContext = null;

    private MyBroadcastReceiver receiver;

    private Timer mTimer = null;

    private TimerTask mTimerTask;

    /**
     * Gate for connectivity broadcasts: it starts true and is cleared by either notify method, and
     * nothing here sets it back to true.
     */
    private boolean isBroadcastListener;

    /**
     * True while the receiver is registered, so a second unRegister call does nothing.
     */
    private boolean isUnRegister;

    private LocalBroadcastManager mLocalBroadcastManager;

    public WifiAdmin(Context context) {
        this.mContext = context;
        this.isBroadcastListener = true;
        this.isUnRegister = false;
        if (receiver == null) {
            receiver = new MyBroadcastReceiver();
        }
        // register also assigns mLocalBroadcastManager, which both notify methods need.
        register();
    }

    public void onNotifyWifiConnected() {
        // Cancels the pending timeout so that no failure is reported after this success.
        stopTimer();
        isBroadcastListener = false;
        Intent intent = new Intent(AP_CONNECT_ACTION);
        intent.putExtra("result", 10);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    public void onNotifyWifiConnectFailed() {
        isBroadcastListener = false;
        Intent intent = new Intent(AP_CONNECT_ACTION);
        intent.putExtra("result", 20);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Restarts the countdown by cancelling any earlier timer first, then reports failure if no
     * connection arrives within 15 000 ms; the task runs on the Timer's own background thread.
     */
    public void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                onNotifyWifiConnectFailed();
                stopTimer();
            }
        };
        mTimer.schedule(mTimerTask, 15 * 1000);
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private final class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringUtils.isEquals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!isBroadcastListener) {
                    return;
                }
                ConnectivityManager connectMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only the Wi-Fi network's state is read, so any connectivity broadcast that
                // arrives while Wi-Fi is connected counts as a connection.
                NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isConnected = wifiNetInfo.isConnected();
                if (isConnected) {
                    onNotifyWifiConnected();
                }
            }
        }
    }

    private void register() {

        synchronized (LOCK) {

            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            // The receiver is registered on the context with a permission string, so only
            // broadcasters holding that permission reach it.
            mContext.registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
            isUnRegister = true;

        }
    }

    public void unRegister() {

        synchronized (LOCK) {

            if (isUnRegister) {
                myUnregisterReceiver(receiver);
                isUnRegister = false;
            }
        }
    }

    public void myUnregisterReceiver(BroadcastReceiver receiver) {

        // The receiver is removed from the local manager as well as from the context.
        mLocalBroadcastManager.unregisterReceiver(receiver);

        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }

    }
}
