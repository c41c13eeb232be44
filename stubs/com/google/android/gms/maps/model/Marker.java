/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves: only the
 * members the app calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.google.android.gms.maps.model;

/**
 * A marker on a map.
 */
public final class Marker {
    private static int sNextId;
    private final String mId;
    private final MarkerHost mHost;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private String mTitle;
    private String mSnippet;
    private boolean mDraggable;
    private boolean mVisible;
    private boolean mInfoWindowShown;

    /**
     * The map that holds the markers; told when one changes or goes.
     */
    public interface MarkerHost {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    public Marker(MarkerHost host, MarkerOptions options) {
        mId = "m" + (sNextId++);
        mHost = host;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mDraggable = options.isDraggable();
        mVisible = options.isVisible();
    }

    public String getId() {
        return mId;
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

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mHost.onMarkerChanged(this);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mHost.onMarkerChanged(this);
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

    public void remove() {
        mHost.onMarkerRemoved(this);
    }
}
