/*
 * Stand-in for the AMap SDK (com.amap.api), which no registry serves: only the members the app
 * calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.amap.api.maps;

/**
 * Which controls and gestures a map offers.
 */
public class UiSettings {
    private boolean mZoomControlsEnabled = true;
    private boolean mMyLocationButtonEnabled;
    private boolean mRotateGesturesEnabled = true;
    private boolean mScrollGesturesEnabled = true;
    private boolean mZoomGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;
    private boolean mCompassEnabled;
    private boolean mScaleControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return mRotateGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return mZoomGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }
}
