package com.huawei.operation.util.fileutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * share preference
 */
public final class ShareedPreferUtil {
    /**
     * logger
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * prefer instance
     */
    private static ShareedPreferUtil sInstancesp;

    /**
     * shared preference
     */
    private SharedPreferences mSettings = null;

    /**
     * editor
     */
    private SharedPreferences.Editor mSettingsEditor = null;

    /**
     * pacage name
     */
    private static final String ALIGN_PACKAGE_ANME = "com.huawei.agile.cloud.mobile";
    /**
     * cosntructor
     *
     * @param context context
     * @param filename filename
     */
    private ShareedPreferUtil(Context context, String filename) {
        Context otherAppsContext = null;

        // A null file name leaves both fields null, so every getter returns its default and every
        // put returns false.
        if (null != filename) {
            try {
                // filename is the name of shared preferences

                otherAppsContext =
                        context.createPackageContext(ALIGN_PACKAGE_ANME, Context.CONTEXT_IGNORE_SECURITY);

            } catch (PackageManager.NameNotFoundException e) {
                // When the package is missing the fields stay null and the instance behaves as
                // empty.
                LOGGER.log("error", ShareedPreferUtil.class.getName(), "NameNotFoundException");
            }
            if (null != otherAppsContext) {
                // Multi process mode makes reads reload the file when another process has changed
                // it.
                mSettings = otherAppsContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
                mSettingsEditor = mSettings.edit();
            }
        }
    }

    /**
     * @param context
     *            a content
     * @param filename
     *            string name
     * @return ShareedPreferUtil instance
     */
    public static synchronized ShareedPreferUtil getInstance(Context context, String filename) {
        // A new instance is built on every call, so the file name of each call is used and state
        // is not shared between callers.
        sInstancesp = new ShareedPreferUtil(context, filename);
        return sInstancesp;
    }
    /**
     * @param name
     *            key
     * @param val
     *            object
     * @param falg if flush data
     * @return true if success,false otherwise return
     */
    public boolean putString(String name, String val, boolean falg) {
        // Returns false when the key is empty or the other app's store could not be opened.
        boolean ret = false;
        if (null != mSettingsEditor) {
            if (!StringUtils.isEmpty(name)) {
                // Without a flush the value stays pending until commit is called.
                ret = true;
                mSettingsEditor.putString(name, val);
                if (falg) {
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
        // Commits at once.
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
                // Same rules as putString.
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
                // The stored value is trimmed before it is returned.
                return mSettings.getString(entry, defaultValue).trim();
            } else {
                // A null default throws here because trim is called on it.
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
                // Falls back to the default when the key is empty or the store is missing.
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
        // Writes values put with the flush flag off.
        if (null == mSettingsEditor) {
            return false;
        }
        return mSettingsEditor.commit();
    }

    /**
     * clear all stored values
     */
    public void clearSpDate() {
        if (null != mSettingsEditor) {
            // Unlike the other class, this clears through the shared editor, so any pending puts
            // are dropped together with the stored values.
            mSettingsEditor.clear();
            mSettingsEditor.commit();
        }
    }
}
