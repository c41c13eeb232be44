/*
 * Turns each received broadcast into one connectivity report for a registered listener, then saves
 * the results to the application singleton. It combines the live network check with a server
 * status or logout cause carried by the intent. The logout type is reread from the singleton on
 * every broadcast. The server state field is read from the singleton only once, at construction,
 * and is carried from one broadcast to the next.
 */
package com.huawei.campus.mobile.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.listener.NetStateListener;
import com.huawei.campus.mobile.common.util.NetConnectUtil;

public class NetStateReceiver extends BroadcastReceiver {
    private boolean netState = true;
    /**
     * Read once when the receiver is created; later broadcasts update this field rather than
     * rereading the singleton.
     */
    private int serverState  = BaseApplication.getInstance().getServerState();
    private int type         = 0;
    private NetStateListener onNetStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        netState = NetConnectUtil.isNetConnected();
        type = BaseApplication.getInstance().getLoginoutType();
        // Only a cloudServer broadcast with extras changes the server state; any other action
        // keeps the value left by the previous broadcast.
        if ("com.huawei.cloudServer".equals(intent.getAction()) && null != intent.getExtras()) {
            serverState = intent.getExtras().getInt("serverStatus");
        }
        if ("com.huawei.cloudLogin".equals(intent.getAction()) && null != intent.getExtras()) {
            String logoffType = intent.getExtras().getString("logoutStatus", "");
            // A cloudLogin broadcast without a logoutStatus string falls to the default type.
            switch (logoffType) {
                case "0035010002":
                    type = 1;
                    break;
                case "0035010003":
                    type = 2;
                    break;
                default:
                    type = 3;
                    break;
            }
        }
        // Without a connection the listener always sees server state 0, whatever the intent
        // carried.
        if (!netState) {
            serverState = 0;
        }
        // The listener gets the server state before the reset below, so a value such as 2 from the
        // intent reaches it and is stored afterwards as 0.
        if (null != onNetStateListener) {
            onNetStateListener.onNetState(netState, serverState, type);
        }
        // Only the -1 state is kept; every other state is reset to 0
        if (-1 != serverState) {
            serverState = 0;
        }
        BaseApplication.getInstance().setServerState(serverState);
        BaseApplication.getInstance().setLoginoutType(type);
    }

    /**
     * Replaces any earlier listener; with null, broadcasts still update the singleton but notify
     * no one.
     */
    public void setOnNetStateListener(NetStateListener li) {
        this.onNetStateListener = li;
    }
}
