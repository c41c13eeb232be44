/*
 * A static holder for the app's files directory path; getPrivatePath returns null until
 * setPrivatePath has run with a context.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil;

import android.content.Context;

import java.io.File;

/**
 * Holds the app's private directory, where the crypt component keeps its files.
 */
public final class SDCardHelper {
    private static String privatePath;

    private SDCardHelper() {
    }

    public static synchronized void setPrivatePath(Context context) {
        // Ends in a separator: callers join file names straight onto it.
        privatePath = context.getFilesDir().getAbsolutePath() + File.separator;
    }

    public static synchronized String getPrivatePath() {
        return privatePath;
    }
}
