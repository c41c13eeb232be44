/*
 * Static helpers that look a key up through ProperUtil.getPropertiesDefault and turn the text into
 * a string, int or boolean, falling back to the caller's default when the key is unset.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.framework;

import com.huawei.campus.mobile.libwlan.wlansurvey.util.ProperUtil;
import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.SDCardHelper;

import java.io.File;

/**
 * Configuration values of the crypt component, read from the app's application.properties.
 */
public final class AppProperties {
    private AppProperties() {
    }

    public static String get(String key, String defaultValue) {
        String value = ProperUtil.getPropertiesDefault(key);
        return value == null ? defaultValue : value;
    }

    /**
     * @return the value, or null when unset
     */
    public static String get(String key) {
        return ProperUtil.getPropertiesDefault(key);
    }

    public static int getAsInt(String key, int defaultValue) {
        String value = get(key);
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; text that is not an int, such as
            // "12a", gives the default instead of an exception.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getAsBoolean(String key, boolean defaultValue) {
        String value = get(key);
        // Any set value other than "true", in any letter case, gives false, not the default; "yes"
        // gives false.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /**
     * @return the app's private directory, where relative crypt paths are resolved
     */
    public static String getAppHome() {
        String path = SDCardHelper.getPrivatePath();
        return path == null ? null : new File(path).getAbsolutePath();
    }
}
