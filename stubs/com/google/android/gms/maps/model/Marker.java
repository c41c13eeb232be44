/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves: only the
 * members the app calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.google.android.gms.maps.model;

/**
 * A marker on a map.
 */
public final class Marker {
    private final MarkerHost mHost;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private boolean mDraggable;
    private boolean mInfoWindowShown;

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

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
        mHost.onMarkerChanged(this);
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mHost.onMarkerChanged(this);
    }
}
