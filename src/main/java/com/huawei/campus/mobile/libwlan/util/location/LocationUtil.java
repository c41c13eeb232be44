/*
 * Reports whether the GPS or the network location provider is switched on. It is the same test as
 * GPSUtil.isOpen.
 */
package com.huawei.campus.mobile.libwlan.util.location;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the phone's location service is on.
 */
public final class LocationUtil {
    private static final LocationUtil INSTANCE = new LocationUtil();

    private LocationUtil() {
    }

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether GPS or network location is enabled
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as off. The method is static, so no instance from
        // getInstance is needed.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
