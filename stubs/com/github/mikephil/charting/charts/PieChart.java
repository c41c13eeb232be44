/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * A pie chart: one slice an entry in the data set's colours, a hole with a centre text.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = 12f;
    private boolean mDrawCenterText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /**
     * Ignores its argument in this stub, so slice labels are never drawn, unlike MPAndroidChart,
     * where this switches drawing each slice's x-value label on or off.
     */
    public void setDrawSliceText(boolean enabled) {
    }

    @Override
    protected void calcMinMax() {
        // a pie has no axis
    }

    @Override
    protected void computeLegend() {
        PieDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();
        int count = set == null ? 0 : Math.min(xVals.size(), set.getEntryCount());
        int[] colors = new int[count];
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            colors[i] = set.getColor(i);
            labels[i] = xVals.get(i);
        }
        mLegend.setComputedColorsAndLabels(colors, labels);
    }

    private float sliceStart(PieDataSet set, int index) {
        float sum = set.getYValueSum();
        float angle = mRotationAngle;
        for (int i = 0; i < index; i++) {
            angle += sum == 0f ? 0f : Math.abs(set.getYVals().get(i).getVal()) / sum * 360f;
        }
        return angle;
    }

    private float sliceSweep(PieDataSet set, int index) {
        float sum = set.getYValueSum();
        return sum == 0f ? 0f : Math.abs(set.getYVals().get(index).getVal()) / sum * 360f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        PointF c = getCenterOffsets();
        float radius = getRadius();
        RectF oval = new RectF(c.x - radius, c.y - radius, c.x + radius, c.y + radius);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, sliceStart(set, i), sliceSweep(set, i), true, mPaint);
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            mPaint.setAlpha(100);
            canvas.drawCircle(c.x, c.y, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            canvas.drawCircle(c.x, c.y, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (set != null && set.isDrawValuesEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getYVals().get(i);
                float[] pos = slicePosition(set, i);
                mTextPaint.setColor(set.getValueTextColor(i));
                canvas.drawText(formatValue(set, e, 0), pos[0], pos[1], mTextPaint);
            }
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(Utils.convertDpToPixel(mCenterTextSize));
            mTextPaint.setColor(mCenterTextColor);
            String[] lines = mCenterText.toString().split("\n");
            float y = c.y - (lines.length - 1) * mTextPaint.getTextSize() / 2f + mTextPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, c.x, y, mTextPaint);
                y += mTextPaint.getTextSize();
            }
        }
    }

    private float[] slicePosition(PieDataSet set, int index) {
        PointF c = getCenterOffsets();
        float r = getRadius() * (mDrawHole ? (1f + mHoleRadiusPercent / 100f) / 2f : 0.7f);
        double angle = Math.toRadians(sliceStart(set, index) + sliceSweep(set, index) / 2f);
        return new float[] {(float) (c.x + r * Math.cos(angle)), (float) (c.y + r * Math.sin(angle))};
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        PieDataSet set = mData.getDataSet();
        int index = set.getEntryIndex(e);
        return slicePosition(set, Math.max(0, index));
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null || distanceToCenter(x, y) > getRadius()) {
            return null;
        }
        float angle = getAngleForPoint(x, y);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sliceSweep(set, i);
            if (angle >= start && angle < start + sweep) {
                return new Highlight(set.getYVals().get(i).getXIndex(), 0);
            }
            start += sweep;
        }
        return null;
    }
}
