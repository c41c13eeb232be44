/*
 * Tells whether the GPS or the network location provider is enabled. A missing location service
 * counts as off.
 */
package com.huawei.campus.mobile.libwlan.util.wifiutil;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location service state; Wi-Fi scans need it on from Android 6.
 */
public final class GPSUtil {
    private GPSUtil() {
    }

    /**
     * @return whether GPS or network location is on
     */
    public static boolean isOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough, so a network-only location mode also counts as on.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
