/*
 * Shows short or long toasts through one shared instance, and throttles them so that calls less
 * than 500 ms apart are dropped. needShow records the time of every request, shown or not, and
 * gates every show method. mtoast keeps the last shown toast, so cancelToast can dismiss it.
 */
package com.huawei.campus.mobile.libwlan.util.commonutil;

import android.content.Context;
import android.widget.Toast;

/**
 * Easy Toast
 */
public final class EasyToast {

    private static final Object LOCK = new Object();

    private static EasyToast instence;

    private Toast mtoast = null;

    private  long toastTime = 0L;

    private static final int SIGNAL_TIME_INTERVAL = 500;

    private static final long TIME_INTERVAL = 500L;

    private EasyToast() {

    }

    public static EasyToast getInstence() {
        synchronized (LOCK) {
            if (instence == null) {
                instence = new EasyToast();
            }
        }
        return instence;
    }

    public void showShort(Context context, String message) {
        if (context != null) {
            this.showTextToast(context, message);
        }

    }

    public void showLong(Context context, int message, int time) {
        if (context != null) {
            // A null context shows nothing and does not update the throttle time.
            if (needShow()) {
                mtoast = Toast.makeText(context, message, time);
                mtoast.show();
            }
        }
    }

    private void showTextToast(Context context, String msg) {
        if (needShow()) {
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            mtoast.show();
        }
    }

    public void showShort(Context context, int message) {
        this.showTextToast(context, message);
    }

    private void showTextToast(Context context, int msg) {
        if (needShow()) {
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            mtoast.show();
        }
    }

    private boolean needShow() {
        boolean needShow = true;
        long time = System.currentTimeMillis();
        // For requests at 0, 300 and 700 ms, only the first is shown: each request resets
        // toastTime, so a dropped request also delays the next one.
        if (time - toastTime < TIME_INTERVAL) {
            needShow = false;
        }
        toastTime = time;
        return  needShow;
    }

    public void cancelToast() {
        if (mtoast != null) {
            // The reference is cleared after cancelling, so a second call does nothing until
            // another toast is shown.
            mtoast.cancel();
            mtoast = null;
        }
    }

}
