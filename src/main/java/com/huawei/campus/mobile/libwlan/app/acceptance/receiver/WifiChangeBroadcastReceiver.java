package com.huawei.campus.mobile.libwlan.app.acceptance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each Wi-Fi or connectivity broadcast it is registered for (signal, Wi-Fi state,
 * connectivity) to the screen's callback, which refreshes from the new state.
 */
public class WifiChangeBroadcastReceiver extends BroadcastReceiver {
    private WifiChangeCallBack callBack;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callBack != null) {
            callBack.sendWifiChange(intent);
        }
    }

    public void setCallBack(WifiChangeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Told of each broadcast received.
     */
    public interface WifiChangeCallBack {
        void sendWifiChange(Intent intent);
    }
}
