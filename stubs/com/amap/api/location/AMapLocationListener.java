/*
 * Stand-in for the AMap SDK (com.amap.api), which no registry serves: only the members the app
 * calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.amap.api.location;

/**
 * Told of each position the client gets, or of its failure.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
