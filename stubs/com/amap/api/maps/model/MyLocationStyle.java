/*
 * Stand-in for the AMap SDK (com.amap.api), which no registry serves: only the members the app
 * calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.amap.api.maps.model;

/**
 * How the map shows the own position.
 */
public class MyLocationStyle {
    private BitmapDescriptor mIcon;
    private int mStrokeColor = 0xFF0000FF;
    private int mRadiusFillColor = 0x220000FF;
    private float mStrokeWidth = 1f;
    private boolean mShowMyLocation = true;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        mShowMyLocation = show;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return mIcon;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getRadiusFillColor() {
        return mRadiusFillColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public boolean isMyLocationShowing() {
        return mShowMyLocation;
    }
}
