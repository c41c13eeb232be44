/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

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
    private boolean mDrawCubic;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private DashPathEffect mDashPathEffect;
    private boolean mDrawHighlightIndicators = true;
    private float mHighlightLineWidth = 0.5f;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public void setCircleRadius(float radius) {
        mCircleSize = radius;
    }

    public float getCircleRadius() {
        return mCircleSize;
    }

    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    public void setCircleColors(List<Integer> colors) {
        mCircleColors = colors;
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

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return mDrawCubic;
    }

    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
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

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public void disableDashedLine() {
        mDashPathEffect = null;
    }

    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }

    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }
}
