package com.huawei.operation.util.fileutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.operation.common.constants.Constants;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 *
 * shared preferences util
 *
 */
public final class SharedPreferencesUtil {
    /**
     * instance
     */
    private static SharedPreferencesUtil sInstance;

    /**
     * log
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    /**
     * shared preference
     */
    private SharedPreferences mSettings = null;

    /**
     * the Editor
     */
    private SharedPreferences.Editor mSettingsEditor = null;

    /**
     * constructor
     *
     * @param context
     *            get application context
     * @param spfName
     *            the name of SharedPreferences
     */
    private SharedPreferencesUtil(Context context, String spfName) {
        // Private mode keeps the file readable only by this app.
        mSettings = context.getSharedPreferences(spfName, Context.MODE_PRIVATE);
        mSettingsEditor = mSettings.edit();
    }

    /**
     * @param context
     *            a content
     * @param spfName
     *            string name
     * @return SharedPreferencesUtil instance
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context, String spfName) {
        // The first caller fixes the file name; later calls with a different name still get the
        // first instance.
        if (null == sInstance) {
            sInstance = new SharedPreferencesUtil(context, spfName);
        }
        return sInstance;
    }

    /**
     * @param name
     *            key
     * @param value
     *            object
     * @param val if flush data
     * @return true if success,false otherwise return
     */
    public boolean putString(String name, String value, boolean val) {
        // Returns false when the key is null or empty or the editor is missing.
        boolean ret = false;
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(name)) {
                // Without a flush the change stays pending in the editor and true is returned
                // until commit is called.
                ret = true;
                mSettingsEditor.putString(name, value);
                if (val) {
                    // Commit writes synchronously and its result replaces the earlier true.
                    ret = mSettingsEditor.commit();
                }
            }
        }
        return ret;
    }

    /**
     * @param entry
     *            key
     * @param value
     *            string
     * @return true if success,false otherwise return
     */
    public boolean putString(String entry, String value) {
        // This overload always commits at once.
        return putString(entry, value, true);
    }

    /**
     * @param entry
     *            key
     * @param value
     *            int
     * @param val
     *            is commit
     * @return true if success,false otherwise return
     */
    public boolean putInt(String entry, int value, boolean val) {
        boolean ret = false;
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(entry)) {
                // Same rules as putString: empty key gives false, no flush leaves the value
                // pending.
                ret = true;
                mSettingsEditor.putInt(entry, value);
                if (val) {
                    ret = mSettingsEditor.commit();
                }
            }
        }
        return ret;
    }

    /**
     * @param entry
     *            key
     * @param value
     *            int
     * @return true if success,false otherwise return
     */
    public boolean putInt(String entry, int value) {
        // Commits at once.
        return putInt(entry, value, true);
    }

    /**
     * @param entry
     *            key
     * @param value
     *            float
     * @param val
     *            is commit
     * @return true if success,false otherwise return
     */
    public boolean putFloat(String entry, float value, boolean val) {
        boolean ret = false;
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(entry)) {
                // Same rules as putString.
                ret = true;
                mSettingsEditor.putFloat(entry, value);
                if (val) {
                    ret = mSettingsEditor.commit();
                }
            }
        }
        return ret;
    }

    /**
     * @param entry
     *            key
     * @param value
     *            float
     * @return true if success,false otherwise return
     */
    public boolean putFloat(String entry, float value) {
        // Commits at once.
        return putFloat(entry, value, true);
    }

    /**
     * @param entry
     *            key
     * @param value
     *            long
     * @param val
     *            is commit
     * @return true if success,false otherwise return
     */
    public boolean putLong(String entry, long value, boolean val) {
        boolean ret = false;
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(entry)) {
                // Same rules as putString.
                ret = true;
                mSettingsEditor.putLong(entry, value);
                if (val) {
                    ret = mSettingsEditor.commit();
                }
            }
        }
        return ret;
    }

    /**
     * @param entry
     *            key
     * @param value
     *            long
     * @return true if success,false otherwise return
     */
    public boolean putLong(String entry, long value) {
        // Commits at once.
        return putLong(entry, value, true);
    }

    /**
     * @param entry
     *            key
     * @param boolvalue
     *            boolean value
     * @param val
     *            is commit
     * @return true if success,false otherwise return
     */
    public boolean putBoolean(String entry, boolean boolvalue, boolean val) {
        boolean ret = false;
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(entry)) {
                // Same rules as putString.
                ret = true;
                mSettingsEditor.putBoolean(entry, boolvalue);
                if (val) {
                    ret = mSettingsEditor.commit();
                }
            }
        }
        return ret;
    }

    /**
     * @param entry
     *            key
     * @param boolvalue
     *            boolean value
     * @return true if success,false otherwise return
     */
    public boolean putBoolean(String entry, boolean boolvalue) {
        // Commits at once.
        return putBoolean(entry, boolvalue, true);
    }

    /**
     * @param entry
     *            key
     * @param defaultValue
     *            default value
     * @return static value of String
     */
    public String getString(String entry, String defaultValue) {
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(entry)) {
                // The stored value is trimmed, so leading or trailing spaces saved by putString
                // are not returned.
                return mSettings.getString(entry, defaultValue).trim();
            } else {
                // A null default with an empty key throws here because trim is called on it.
                return defaultValue.trim();
            }
        } else {
            return defaultValue.trim();
        }
    }

    /**
     * @param entry
     *            key
     * @param dvalue
     *            default value
     * @return static value of int
     */
    public int getInt(String entry, int dvalue) {
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(entry)) {
                // An empty key falls back to the default instead of reading the store.
                return mSettings.getInt(entry, dvalue);
            } else {
                return dvalue;
            }
        } else {
            return dvalue;
        }
    }

    /**
     * @param entry
     *            key
     * @param dvalue
     *            default value
     * @return static value of float
     */
    public float getFloat(String entry, float dvalue) {
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(entry)) {
                return mSettings.getFloat(entry, dvalue);
            } else {
                return dvalue;
            }
        } else {
            return dvalue;
        }
    }

    /**
     * @param entry
     *            key
     * @param dvalue
     *            default value
     * @return static value of boolean
     */
    public boolean getBoolean(String entry, boolean dvalue) {
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(entry)) {
                return mSettings.getBoolean(entry, dvalue);
            } else {
                return dvalue;
            }
        } else {
            return dvalue;
        }
    }

    /**
     * commit pending changes
     *
     * @return is success
     */
    public boolean commit() {
        // Writes any values put with the flush flag off.
        if (null == mSettingsEditor) {
            return false;
        }
        return mSettingsEditor.commit();
    }

    /**
     * clear all stored values
     */
    public void clear() {
        if (null != mSettings) {
            // This uses a fresh editor, so values left pending in the shared editor are not
            // discarded by it.
            mSettings.edit().clear().commit();

        }
    }

    /**
     * clear cache, keeping login and app settings
     */
    public void clearCache() {
        if (null != mSettings && null != mSettingsEditor) {
            // Every kept value is read before clear, since clear removes them from the store.
            String port = getString("port", "18008");
            String ip = getString("ip", "console.example");
            String ips = getString("ips", "");
            String username = getString("username", "");
            // The password is stored under the user name as its key, so it is read after the user
            // name.
            String pw = getString(username, "");
            String usernames = getString("usernames", "");
            int intlanValue = getInt("language", -1);
            // The map setting falls back to the language value when it was never stored.
            int mapvlue = getInt("map_key", intlanValue);
            boolean isLogin = getBoolean("loginauto", false);
            int switchvalue = getInt("int_switch_equiment_group", -1);
            String groupdId = getString("deviceGroupId", "");
            String aladingusername = getString("aladingusername", "");
            boolean isLatest = getBoolean("is_latest_version", true);
            String maphost = getString("pwdmap", "");
            // The device's address settings (HttpClientDeviceStack.getDeviceAuthority, ShellExecuter)
            String deviceIp = getString("deviceip", Constants.GETWAY);
            int devicePort = getInt("deviceport", 443);
            int deviceSshPort = getInt("devicesshport", 22);
            // After clearing, each saved value is written back with its own commit.
            clear();
            putString("port", port);
            putString("ip", ip);
            putString("ips", ips);
            putString("username", username);
            // An empty user name makes this write return false, so no password entry is kept.
            putString(username, pw);
            putString("usernames", usernames);
            // The first launch flag is always reset to false, whatever it was before.
            putBoolean("first_launcher_app", false);
            putBoolean("loginauto", isLogin);
            putInt("language", intlanValue);
            putInt("map_key", mapvlue);
            putInt("int_switch_equiment_group", switchvalue);
            putString("deviceGroupId", groupdId);
            putString("aladingusername", aladingusername);
            putBoolean("is_latest_version", isLatest);
            putString("pwdmap", maphost);
            putString("deviceip", deviceIp);
            putInt("deviceport", devicePort);
            putInt("devicesshport", deviceSshPort);
        }
    }

}
