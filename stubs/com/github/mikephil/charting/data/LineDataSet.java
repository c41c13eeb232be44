/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one line with its line, circle and fill settings.
 */
public class LineDataSet extends DataSet<Entry> {
    private float mLineWidth = 2.5f;
    private float mCircleSize = 4f;
    private List<Integer> mCircleColors = new ArrayList<>();
    private int mCircleColorHole = Color.WHITE;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        // The 0.2 to 10 clamp matches MPAndroidChart, but the library then converts the width from
        // dp to pixels; setCircleSize below also skips that conversion.
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public float getCircleRadius() {
        return mCircleSize;
    }

    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    public int getCircleColor(int index) {
        return mCircleColors.get(index % mCircleColors.size());
    }

    public void setCircleColorHole(int color) {
        mCircleColorHole = color;
    }

    public int getCircleHoleColor() {
        return mCircleColorHole;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    /**
     * Empty here, while MPAndroidChart stores the flag and draws the line as cubic curves.
     */
    public void setDrawCubic(boolean enabled) {
    }

    /**
     * Empty here, while MPAndroidChart clamps the intensity to 0.05 to 1 and stores it.
     */
    public void setCubicIntensity(float intensity) {
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }
}
