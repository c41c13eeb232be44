/*
 * Writes and reads single preference values. put chooses the typed SharedPreferences setter by the
 * runtime class of the value, and get chooses the getter by the class of the default. A key must
 * be read with the same type it was written with: reading a key stored as an int with a Long
 * default makes SharedPreferences throw ClassCastException.
 */
package com.huawei.campus.mobile.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores plain values in the app's "share_data" preferences, the file SharedPreferencesUtil uses
 * too; the type of the default decides how a value is read back.
 */
public final class SPUtils {
    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Doubles, Strings and any other type are stored as text. A null object is stored as
            // the text "null" through String.valueOf.
            editor.putString(key, String.valueOf(object));
        }
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write goes unnoticed.
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or a type not handled above, reads the value as a String. A Double
        // stored through put therefore comes back as its text.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
