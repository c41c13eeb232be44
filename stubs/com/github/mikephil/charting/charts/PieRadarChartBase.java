/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Base of the round charts: centre, radius and rotation.
 */
public abstract class PieRadarChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected float mRotationAngle = 270f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignores its argument here: this stub never rotates on touch, unlike MPAndroidChart, where
     * this turns rotating the chart by dragging on or off.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public PointF getCenterOffsets() {
        return new PointF(mViewPortHandler.getContentRect().centerX(), mViewPortHandler.getContentRect().centerY());
    }

    public float getRadius() {
        return Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f;
    }

    /**
     * Angle of a point around the centre, 0 to 360, clockwise from the right, less the rotation.
     */
    public float getAngleForPoint(float x, float y) {
        PointF c = getCenterOffsets();
        double angle = Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        float a = (float) ((angle - mRotationAngle) % 360.0);
        return a < 0f ? a + 360f : a;
    }

    protected float distanceToCenter(float x, float y) {
        PointF c = getCenterOffsets();
        return (float) Math.hypot(x - c.x, y - c.y);
    }
}
