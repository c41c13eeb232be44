/*
 * Stand-in for the AMap SDK (com.amap.api), which no registry serves: only the members the app
 * calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A map view for scrolling containers; drawn like MapView.
 */
public class TextureMapView extends MapView {
    /**
     * Draws into the same plain view as MapView, unlike AMap's TextureMapView, which renders
     * through a TextureView.
     */
    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
