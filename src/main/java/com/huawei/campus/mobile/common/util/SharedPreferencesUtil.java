package com.huawei.campus.mobile.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.campus.mobile.common.util.stringutil.StringUtils;

/**
 * <p/>
 * 配置文件管理
 * <p/>
 * 
 */
public final class SharedPreferencesUtil {
    
    /**
     * LOCK
     */
    private static final Object LOCK = new Object();
    
    /**
     * mSettings
     */
    private SharedPreferences mSettings;
    
    /**
     * mSettingsEditor
     */
    private SharedPreferences.Editor mSettingsEditor;
    
    /**
     * sInstance
     */
    private static SharedPreferencesUtil sInstance;
    
    /**
     * 私有构造函数
     * 
     * @param context 上下文
     * @param spfName 文件名
     */
    private SharedPreferencesUtil(Context context, String spfName) {
        mSettings = context.getSharedPreferences(spfName,
                Context.MODE_PRIVATE);
        // One editor is kept for the lifetime of the singleton, so edits made with push=false stay
        // pending until a later commit on the same editor.
        mSettingsEditor = mSettings.edit();
    }
    
    /**
     * 单例
     * 
     * @param context 上下文
     * @return SharedPreferencesUtil
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        synchronized (LOCK) {
            // Only the context from the first call is used to open the file "share_data"; later
            // contexts are ignored.
            if (sInstance == null) {
                /**
                 * 文件名
                 */
                sInstance = new SharedPreferencesUtil(context, "share_data");
            }
            return sInstance;
        }
        
    }
    
    /**
     * 保存一个字符串
     * 
     * @param entry 实体对象
     * @param value 值
     * @return true or false
     */
    public boolean putString(String entry, String value) {
        boolean flag = false;
        if (mSettingsEditor != null && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putString(entry, value);
            // commit writes synchronously on the calling thread and returns whether the write
            // reached storage.
            flag = mSettingsEditor.commit();
        }
        return flag;
    }
    
    /**
     * 保存一个字符串
     * 
     * @param entry 实体对象
     * @param value 值
     * @param push 是否提交
     * @return true or false
     */
    public boolean putString(String entry, String value, boolean push) {
        boolean flag = false;
        if (mSettingsEditor != null && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putString(entry, value);
            if (push) {
                flag = mSettingsEditor.commit();
            } else {
                // With push false, true means only that the value was staged, not that it was
                // stored.
                flag = true;
            }
        }
        return flag;
    }
    
    /**
     * 保存一个int值
     * 
     * @param entry 实体对象
     * @param value 值
     * @param push 是否提交
     * @return true or false
     */
    public boolean putInt(String entry, int value, boolean push) {
        boolean flag = false;
        if (mSettingsEditor != null && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putInt(entry, value);
            if (push) {
                flag = mSettingsEditor.commit();
            } else {
                flag = true;
            }
        }
        return flag;
    }
    
    /**
     * 保存一个int值
     * 
     * @param entry 实体对象
     * @param value 值
     * @return true or false
     */
    public boolean putInt(String entry, int value) {
        boolean flag = false;
        if (mSettingsEditor != null && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putInt(entry, value);
            flag = mSettingsEditor.commit();
        }
        return flag;
    }
    
    /**
     * 保存一个float值
     * 
     * @param entry 实体对象
     * @param value 值
     * @return true or false
     */
    public boolean putFloat(String entry, float value) {
        boolean flag = false;
        if (mSettingsEditor != null && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putFloat(entry, value);
            flag = mSettingsEditor.commit();
        }
        return flag;
    }
    
    /**
     * 保存一个long值
     * 
     * @param entry 实体对象
     * @param value 值
     * @return true or false
     */
    public boolean putLong(String entry, long value) {
        boolean flag = false;
        if (mSettingsEditor != null && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putLong(entry, value);
            flag = mSettingsEditor.commit();
        }
        return flag;
    }
    
    /**
     * 保存一个boolean值
     * 
     * @param entry 实体对象
     * @param value 值
     * @return true or false
     */
    public boolean putBoolean(String entry, boolean value) {
        boolean flag = false;
        if (mSettingsEditor != null && !StringUtils.isEmpty(entry)) {
            mSettingsEditor.putBoolean(entry, value);
            flag = mSettingsEditor.commit();
        }
        return flag;
    }
    
    /**
     * 读取一个String值
     * 
     * @param entry 实体对象
     * @param defaultValue 默认值
     * @return 默认值或读取结果
     */
    public String getString(String entry, String defaultValue) {
        // The default must not be null, because it is trimmed on both paths, and the stored value
        // is trimmed as well.
        return mSettingsEditor == null || StringUtils.isEmpty(entry) ? defaultValue.trim()
                : mSettings.getString(entry, defaultValue).trim();
    }
    
    /**
     * 读取一个int值
     * 
     * @param entry 实体对象
     * @param defaultValue 默认值
     * @return 默认值或读取结果
     */
    public int getInt(String entry, int defaultValue) {
        return mSettingsEditor == null || StringUtils.isEmpty(entry) ? defaultValue
                : mSettings.getInt(entry, defaultValue);
        
    }
    
    /**
     * 读取一个float值
     * 
     * @param entry 实体对象
     * @param defaultValue 默认值
     * @return 默认值或读取结果
     */
    public float getFloat(String entry, float defaultValue) {
        return mSettingsEditor == null || StringUtils.isEmpty(entry) ? defaultValue
                : mSettings.getFloat(entry, defaultValue);
    }
    
    /**
     * 读取一个boolean值
     * 
     * @param entry 实体对象
     * @param defaultValue 默认值
     * @return 默认值或读取结果
     */
    public boolean getBoolean(String entry, boolean defaultValue) {
        return mSettingsEditor == null || StringUtils.isEmpty(entry) ? defaultValue
                : mSettings.getBoolean(entry, defaultValue);
    }
    
    /**
     * 读取一个long值
     * 
     * @param entry 实体对象
     * @param defaultValue 默认值
     * @return 默认值或读取结果
     */
    public Long getLong(String entry, long defaultValue) {
        return mSettingsEditor == null || StringUtils.isEmpty(entry) ? Long.valueOf(defaultValue)
                : Long.valueOf(mSettings.getLong(entry, defaultValue));
    }
    
    /**
     * 提交改动
     * 
     * @return true or false
     */
    public boolean commit() {
        return mSettingsEditor == null ? false : mSettingsEditor.commit();
    }
    
    /**
     * 清空缓存
     */
    public void clear() {
        if (mSettings != null) {
            // This uses a new editor, so values staged with push=false on mSettingsEditor are not
            // discarded by clear and can be written by a later commit.
            mSettings.edit().clear().commit();
        }
    }
    
    /**
     * 清除缓存
     */
    public void clearCache() {
        if (mSettings != null && mSettingsEditor != null) {
            /**端口号*/
            String port = getString("port", "18008");
            /**ip*/
            String ip = getString("ip", "server.example");
            /**用户名*/
            String userName = getString("username", "");
            // The values are re-saved with separate commits after the clear, so a failure partway
            // through leaves some keys missing.
            clear();
            putString("port", port);
            putString("ip", ip);
            putString("username", userName);
            putBoolean("first_launcher_app", false);
        }
    }
    
}
