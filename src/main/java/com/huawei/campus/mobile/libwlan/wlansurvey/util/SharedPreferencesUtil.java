/*
 * A process-wide singleton over one private preferences file; every read and write goes straight
 * through to SharedPreferences with no caching of its own.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.campus.mobile.libwlan.wlansurvey.common.Constants;

/**
 * Settings of the antenna alignment tool, kept in the "PrefsFile" preferences that
 * SurveyApplication reads the language from.
 */
public final class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;

    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        // Uses the application context, so the singleton does not keep the first caller's activity
        // alive.
        sp = context.getApplicationContext().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            // The first caller fixes the instance, and the contexts passed in later calls are
            // ignored.
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // commit() writes synchronously, so the value is stored before this call returns.
        sp.edit().putInt(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
