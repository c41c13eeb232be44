package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil;

import android.content.Context;

/**
 * Holds the app's private directory, where the crypt component keeps its files.
 */
public final class SDCardHelper {
    private static String privatePath;

    private SDCardHelper() {
    }

    public static synchronized void setPrivatePath(Context context) {
        privatePath = context.getFilesDir().getAbsolutePath();
    }

    public static synchronized String getPrivatePath() {
        return privatePath;
    }
}
