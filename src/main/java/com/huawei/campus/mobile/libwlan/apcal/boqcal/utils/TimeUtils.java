/*
 * Formats the current time for calculation records in one fixed text pattern.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time helper for the calculation records.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * @return the current time as yyyy-MM-dd HH:mm:ss, the form the history records store
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
