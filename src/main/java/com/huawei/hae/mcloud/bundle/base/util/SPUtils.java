/*
 * Keeps typed values in SharedPreferences. Writes choose the putter from the value's runtime type,
 * and reads choose the getter from the default's type, so a key must be read with a default of the
 * type it was written with. All writes and removes use commit.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores plain values in the SDK's preferences file, or in a named one; the type of the default
 * decides how a value is read back.
 */
public final class SPUtils {
    /**
     * The default preferences file used when no name is given.
     */
    private static final String FILE_NAME = "mcloud_lark";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context, String xmlName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        // Goes through the named-file overload using AppUtils' context.
        put(FILE_NAME, key, value);
    }

    public static void put(Context context, String key, Object value) {
        write(sp(context, FILE_NAME), key, value);
    }

    public static void put(String xmlName, String key, Object value) {
        write(sp(AppUtils.getContext(), xmlName), key, value);
    }

    public static Object get(String key, Object defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    public static Object get(String xmlName, String key, Object defaultValue) {
        SharedPreferences sp = sp(AppUtils.getContext(), xmlName);
        // An Integer default reads with getInt. A key stored as long but read with an Integer
        // default throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, or null, reads as a string. For example, a Double 1.5 default is
        // passed as "1.5".
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context, FILE_NAME).getString(key, defaultValue);
    }

    public static void remove(String key) {
        remove(AppUtils.getContext(), key);
    }

    public static void remove(Context context, String key) {
        sp(context, FILE_NAME).edit().remove(key).commit();
    }

    /**
     * Any type other than the four primitives is stored as its text, so a Double 1.5 becomes
     * "1.5".
     */
    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // putString with null removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously; its success result is ignored.
        editor.commit();
    }
}
