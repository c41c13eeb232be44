package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.framework;

import com.huawei.campus.mobile.libwlan.wlansurvey.util.ProperUtil;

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
}
