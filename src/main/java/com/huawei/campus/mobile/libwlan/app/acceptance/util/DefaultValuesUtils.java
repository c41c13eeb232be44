package com.huawei.campus.mobile.libwlan.app.acceptance.util;

import android.content.Context;

/**
 * A utility class for set default values of some edit text
 *
 */
public final class DefaultValuesUtils {
    private DefaultValuesUtils() {
    }

    /**
     * default test site
     *
     * @param context Context
     * @return DefaultWebSite
     */
    public static String defaultWebSite(Context context) {
        // The context argument is not used; the same fixed host string is always returned.
        return "www.company.example";
    }
}
