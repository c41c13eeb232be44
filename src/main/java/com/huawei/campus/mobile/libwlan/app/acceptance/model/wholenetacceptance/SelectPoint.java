/*
 * Holds two independently set floats, both 0 until set. Nothing here ties them to an actual
 * bitmap, so the values stay the same if the bitmap changes.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance;

/**
 * Size of the marker bitmap drawn at the point selected on the acceptance map
 */
public class SelectPoint {
    private float bitmapWidth;

    private float bitmapHeight;

    public float getBitmapWidth() {
        return bitmapWidth;
    }

    public void setBitmapWidth(float bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public float getBitmapHeight() {
        return bitmapHeight;
    }

    public void setBitmapHeight(float bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }
}
