package com.huawei.campus.mobile.libwlan.util.fileutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

/**
 * SharedPreferences相关操作封装类
 */
public final class SharedPreferencesUtil {
    private static final Object LOCK = new Object();
    /**
     * One instance for the process, always bound to the "share_data" file; the context of the
     * first call decides which preferences are opened.
     */
    private static SharedPreferencesUtil sInstance;
    private SharedPreferences mSettings;
    private SharedPreferences.Editor mSettingsEditor;

    private SharedPreferencesUtil(Context context, String spfName) {
        mSettings = context.getSharedPreferences(spfName, Context.MODE_PRIVATE);
        // One editor is kept and reused, so puts made with commit false stay pending until a later
        // commit or committing put.
        mSettingsEditor = mSettings.edit();
    }

    /**
     * 获取Spf类对象
     *
     * @param context Context
     * @return SharedPreferencesUtil class
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new SharedPreferencesUtil(
                        context, "share_data");
            }
            return sInstance;
        }
    }

    /**
     * Spf存入String数据
     *
     * @param entry 键值
     * @param value 保存值
     * @return 操作成功返回true，失败返回false
     */
    public boolean putString(String entry, String value) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return false;
        }
        mSettingsEditor.putString(entry, value);
        // commit writes synchronously and returns whether the write succeeded.
        return mSettingsEditor.commit();
    }

    /**
     * Spf存入String数据
     *
     * @param entry 键值
     * @param value 保存值
     * @param commit 是否commit保存
     * @return 操作成功返回true，失败返回false
     */
    public boolean putString(String entry, String value, boolean commit) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return false;
        }
        mSettingsEditor.putString(entry, value);
        if (commit) {
            return mSettingsEditor.commit();
        }
        // Nothing is written yet; true only means the value was staged on the shared editor.
        return true;
    }

    /**
     * Spf存入Int数据
     *
     * @param entry 键值
     * @param value 保存值
     * @param commit 是否commit保存
     * @return 操作成功返回true，失败返回false
     */
    public boolean putInt(String entry, int value, boolean commit) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return false;
        }
        mSettingsEditor.putInt(entry, value);
        if (commit) {
            return mSettingsEditor.commit();
        }
        return true;
    }

    /**
     * Spf存入Int数据并提交
     *
     * @param entry 键值
     * @param value 保存值
     * @return 操作成功返回true，失败返回false
     */
    public boolean putInt(String entry, int value) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return false;
        }
        mSettingsEditor.putInt(entry, value);
        return mSettingsEditor.commit();
    }

    /**
     * Spf存入float数据并提交
     *
     * @param entry 键值
     * @param value 保存值
     * @return 操作成功返回true，失败返回false
     */
    public boolean putFloat(String entry, float value) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return false;
        }
        mSettingsEditor.putFloat(entry, value);
        return mSettingsEditor.commit();
    }

    /**
     * Spf存入long数据并提交
     *
     * @param entry 键值
     * @param value 保存值
     * @return 操作成功返回true，失败返回false
     */
    public boolean putLong(String entry, long value) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return false;
        }
        mSettingsEditor.putLong(entry, value);
        return mSettingsEditor.commit();
    }

    /**
     * Spf存入boolean数据并提交
     *
     * @param entry 键值
     * @param value 保存值
     * @return 操作成功返回true，失败返回false
     */
    public boolean putBoolean(String entry, boolean value) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return false;
        }
        mSettingsEditor.putBoolean(entry, value);
        return mSettingsEditor.commit();
    }

    /**
     * 读取String数据，结果去除首尾空白
     *
     * @param entry 键值
     * @param defaultValue 默认值
     * @return 保存值或默认值
     */
    public String getString(String entry, String defaultValue) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            // A null defaultValue throws here and below, and a stored value is also trimmed, so
            // saved leading or trailing spaces are lost on read.
            return defaultValue.trim();
        }
        return mSettings.getString(entry, defaultValue).trim();
    }

    /**
     * 读取Int数据
     *
     * @param entry 键值
     * @param defaultValue 默认值
     * @return 保存值或默认值
     */
    public int getInt(String entry, int defaultValue) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return defaultValue;
        }
        return mSettings.getInt(entry, defaultValue);
    }

    /**
     * 读取float数据
     *
     * @param entry 键值
     * @param defaultValue 默认值
     * @return 保存值或默认值
     */
    public float getFloat(String entry, float defaultValue) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return defaultValue;
        }
        return mSettings.getFloat(entry, defaultValue);
    }

    /**
     * 读取boolean数据
     *
     * @param entry 键值
     * @param defaultValue 默认值
     * @return 保存值或默认值
     */
    public boolean getBoolean(String entry, boolean defaultValue) {
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return defaultValue;
        }
        return mSettings.getBoolean(entry, defaultValue);
    }

    /**
     * 读取long数据
     *
     * @param entry 键值
     * @param defaultValue 默认值
     * @return 保存值或默认值
     */
    public Long getLong(String entry, long defaultValue) {
        // The primitive result is boxed to Long.
        if (mSettingsEditor == null || StringUtils.isEmpty(entry)) {
            return defaultValue;
        }
        return mSettings.getLong(entry, defaultValue);
    }

    /**
     * 提交修改
     *
     * @return true：提交成功，false：提交失败
     */
    public boolean commit() {
        if (mSettingsEditor == null) {
            return false;
        } else {
            return mSettingsEditor.commit();
        }
    }

    /**
     * 清空所有保存的数据
     */
    public void clear() {
        if (mSettings != null) {
            // Uses a fresh editor, so changes staged on mSettingsEditor but not committed survive
            // this call and may be written by the next commit.
            mSettings.edit().clear().commit();
        }
    }

    /**
     * 清空数据，保留端口、地址和用户名
     */
    public void clearCache() {
        if (mSettings != null && mSettingsEditor != null) {
            // Values are read before clear so they can be written back; the defaults apply when
            // they were never saved.
            String port = getString("port", "18008");
            String ip = getString("ip", "naas.controller.example");
            String userName = getString("username", "");
            clear();
            putString("port", port);
            putString("ip", ip);
            putString("username", userName);
            // Marks the app as already launched after the wipe, so the reset does not look like a
            // first launch.
            putBoolean("first_launcher_app", false);
        }
    }
}
