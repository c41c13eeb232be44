/*
 * Shifts a Location between WGS-84 and GCJ-02 by adding or subtracting an offset computed at the
 * given point; every other Location field is kept. Both directions evaluate the offset at the
 * input point, so convertForward(convertBackward(p)) lands close to p, not exactly on it.
 */
package mlab.android.speedvideo.sdk.util;

import android.location.Location;

/**
 * Converts between GPS (WGS-84) coordinates and the offset GCJ-02 coordinates used by the
 * third-party location SDKs. Places outside China are not offset.
 */
public class CoordinateConverter {
    /**
     * Semi-major axis in metres and squared eccentricity of the ellipsoid used by the radius terms
     * at the end of offset.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** Third-party (GCJ-02) to GPS, by subtracting the offset found at the point. */
    public static Location convertForward(Location location) {
        double[] d = offset(location.getLatitude(), location.getLongitude());
        // The copy constructor keeps time, accuracy, provider and the rest; only latitude and
        // longitude change.
        Location out = new Location(location);
        out.setLatitude(location.getLatitude() - d[0]);
        out.setLongitude(location.getLongitude() - d[1]);
        return out;
    }

    /** GPS to third-party (GCJ-02). */
    public static Location convertBackward(Location location) {
        double[] d = offset(location.getLatitude(), location.getLongitude());
        Location out = new Location(location);
        out.setLatitude(location.getLatitude() + d[0]);
        out.setLongitude(location.getLongitude() + d[1]);
        return out;
    }

    private static double[] offset(double lat, double lon) {
        // Points outside this box get a zero offset: latitude 51.5, longitude -0.1 fails lon <
        // 72.004 and comes back unchanged.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{0, 0};
        }
        // The polynomial and sine terms are taken relative to 105° E, 35° N.
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Scales the two terms into degrees: latitude by the meridian radius of curvature
        // A(1−EE)/(1−EE·sin²φ)^1.5 and longitude by the parallel radius A·cos φ/√(1−EE·sin²φ),
        // each times π/180.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }
}
