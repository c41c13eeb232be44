/*
 * Converts a {latitude, longitude} point between the two systems by a polar transform. gcjToBd
 * shifts the radius and angle slightly and then adds fixed offsets; bdToGcj removes those offsets
 * first and then applies the opposite shifts.
 */
package com.huawei.campus.mobile.common.util;

/**
 * Converts between the GCJ-02 coordinates of one map and the BD-09 coordinates of the other.
 * Points are {latitude, longitude}.
 */
public final class GPSUtil {
    /**
     * Pi times 3000 over 180: the factor inside the sine and cosine corrections.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private GPSUtil() {
    }

    public static double[] gcjToBd(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        // Longitude acts as x and latitude as y, so sin(theta) yields the latitude first in the
        // array.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] bdToGcj(double lat, double lon) {
        // Removes the offsets that gcjToBd adds last, before undoing its radius and angle shifts,
        // so the steps run in reverse order.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
