/*
 * Stand-in for the AMap SDK (com.amap.api), which no registry serves: only the members the app
 * calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.amap.api.maps.model;

/**
 * A marker on a map.
 */
public final class Marker {
    private final MarkerHost mHost;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private boolean mDraggable;
    private boolean mVisible = true;

    /**
     * The map that holds the markers; told when one changes.
     */
    public interface MarkerHost {
        void onMarkerChanged(Marker marker);
    }

    public Marker(MarkerHost host, MarkerOptions options) {
        mHost = host;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
        mDraggable = options.isDraggable();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mHost.onMarkerChanged(this);
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mHost.onMarkerChanged(this);
    }
}
