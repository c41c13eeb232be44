/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * The entries of one radar web with its line and fill settings.
 */
public class RadarDataSet extends DataSet<Entry> {
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private float mLineWidth = 2.5f;

    public RadarDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
