/*
 * Wraps one Android SharedPreferences file in a process-wide singleton with typed put and get
 * methods. getInstance builds the instance on its first call under a lock, and later calls return
 * that same instance whatever context or file name they pass. Each put writes through one shared
 * editor and commits synchronously, returning the commit result. Each get falls back to the
 * supplied default when the key is empty.
 */
package com.huawei.acceptance.util.fileutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.acceptance.util.stringutil.StringUtils;

public final class SharedPreferencesUtil {
    private static final Object LOCK = new Object();

    private static SharedPreferencesUtil sInstance;

    private SharedPreferences mSettings;

    private SharedPreferences.Editor mSettingsEditor;

    private SharedPreferencesUtil(Context context, String spfName) {
        // MODE_PRIVATE limits the file to this application.
        this.mSettings = context.getSharedPreferences(spfName,
            Context.MODE_PRIVATE);
        this.mSettingsEditor = mSettings.edit();
    }

    public static SharedPreferencesUtil getInstance(Context context,
        String spfName) {
        // Locking on LOCK keeps two threads from each creating an instance on the first call.
        synchronized (LOCK) {
            if (null == sInstance) {
                sInstance = new SharedPreferencesUtil(context, spfName);
            }
            return sInstance;
        }
    }

    public boolean putString(String entry, String value) {
        boolean flag = false;
        // An empty key, as judged by StringUtils.isEmpty, is skipped and reported as false;
        // otherwise commit() writes before returning whether it succeeded.
        if (null != mSettingsEditor && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putString(entry, value);
            flag = mSettingsEditor.commit();
        }
        return flag;
    }

    public boolean putInt(String entry, int value) {
        boolean flag = false;
        if (null != mSettingsEditor && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putInt(entry, value);
            flag = mSettingsEditor.commit();
        }
        return flag;
    }

    public boolean putFloat(String entry, float value) {
        boolean flag = false;
        if (null != mSettingsEditor && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putFloat(entry, value);
            flag = mSettingsEditor.commit();
        }
        return flag;
    }

    public boolean putLong(String entry, long value) {
        boolean flag = false;
        if (null != mSettingsEditor && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putLong(entry, value);
            flag = mSettingsEditor.commit();
        }
        return flag;
    }

    public boolean putBoolean(String entry, boolean value) {
        boolean flag = false;
        if (null != mSettingsEditor && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putBoolean(entry, value);
            flag = mSettingsEditor.commit();
        }
        return flag;
    }

    public String getString(String entry, String defaultValue) {
        if (null == mSettingsEditor || StringUtils.isEmpty(entry)) {
            return defaultValue.trim();
        }
        // Both the stored value and the default are returned trimmed, so whitespace saved around a
        // string with putString does not come back.
        return mSettings.getString(entry, defaultValue).trim();
    }

    public int getInt(String entry, int defaultValue) {
        int value = defaultValue;
        if (null != mSettingsEditor && !StringUtils.isEmpty(entry)) {
            value = mSettings.getInt(entry, defaultValue);
        }
        return value;
    }

    public float getFloat(String entry, float defaultValue) {
        float value = defaultValue;
        if (null != mSettingsEditor && !StringUtils.isEmpty(entry)) {
            value = mSettings.getFloat(entry, defaultValue);
        }
        return value;
    }

    public boolean getBoolean(String entry, boolean defaultValue) {
        boolean result = defaultValue;
        if (null != mSettingsEditor && !StringUtils.isEmpty(entry)) {
            result = mSettings.getBoolean(entry, defaultValue);
        }
        return result;
    }

    public boolean commit() {
        // Returns false only when there is no editor; otherwise it returns the result of a
        // synchronous commit.
        return null == mSettingsEditor ? false : mSettingsEditor.commit();
    }

}
