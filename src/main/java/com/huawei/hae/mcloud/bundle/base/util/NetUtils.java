/*
 * Reports the device's connectivity and mobile operator through Android system services, falling
 * back to defaults when a service or network is missing.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network state as the SDK reports it in its headers.
 */
public final class NetUtils {
    private NetUtils() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isAvailableNetwork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * @return "wifi", "mobile", another type's name in lower case, or "none"
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        // "none" covers both having no active network and having one that is not connected.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // String.valueOf turns a null name into "null". Locale.US keeps lowercasing free of locale
        // rules, so "ETHERNET" gives "ethernet".
        return String.valueOf(info.getTypeName()).toLowerCase(java.util.Locale.US);
    }

    /**
     * @return the mobile operator's name, "" when there is none
     */
    public static String getISP() {
        TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
