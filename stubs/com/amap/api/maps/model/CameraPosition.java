/*
 * Stand-in for the AMap SDK (com.amap.api), which no registry serves: only the members the app
 * calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.amap.api.maps.model;

/**
 * Where the map looks: target, zoom, tilt and bearing.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
