/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A bar chart: at each x index one bar a data set, side by side, in the sets' colours.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /**
     * Bars take whole slots: one slot an x index.
     */
    @Override
    protected float visibleSpan() {
        return Math.min(xCount(), mVisibleXRangeMaximum);
    }

    @Override
    protected float firstVisible() {
        float max = Math.max(0f, xCount() - visibleSpan());
        return Math.max(0f, Math.min(mLowestVisibleX, max));
    }

    private float slotWidth() {
        return mViewPortHandler.contentWidth() / Math.max(1f, visibleSpan());
    }

    @Override
    protected float getXPixel(float xIndex) {
        return mViewPortHandler.contentLeft() + (xIndex - firstVisible() + 0.5f) * slotWidth();
    }

    @Override
    protected int getXIndexAt(float x) {
        return (int) Math.floor(firstVisible() + (x - mViewPortHandler.contentLeft()) / slotWidth());
    }

    /**
     * Left and right pixel of the bar of a data set at an x index.
     */
    private float[] barBounds(BarDataSet set, int dataSetIndex, int xIndex) {
        int setCount = Math.max(1, mData.getDataSetCount());
        float group = slotWidth() * (1f - set.getBarSpace());
        float barWidth = group / setCount;
        float left = getXPixel(xIndex) - group / 2f + dataSetIndex * barWidth;
        return new float[] {left, left + barWidth};
    }

    private float baseY(YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float base = Math.max(axis.getAxisMinValue(), Math.min(axis.getAxisMaxValue(), 0f));
        return getYPixel(base, dependency);
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<BarDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            if (!set.isVisible()) {
                continue;
            }
            float base = baseY(set.getAxisDependency());
            List<BarEntry> entries = set.getYVals();
            for (int j = 0; j < entries.size(); j++) {
                BarEntry e = entries.get(j);
                float[] bounds = barBounds(set, i, e.getXIndex());
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    mPaint.setColor(set.getBarShadowColor());
                    // This stub draws the shadow from the content top down to the bar's base; the
                    // library's renderer fills the bar's column from content top to content
                    // bottom.
                    canvas.drawRect(bounds[0], mViewPortHandler.contentTop(), bounds[1], base, mPaint);
                }
                mPaint.setColor(set.getColor(j));
                float y = getYPixel(e.getVal(), set.getAxisDependency());
                canvas.drawRect(bounds[0], Math.min(y, base), bounds[1], Math.max(y, base), mPaint);
            }
        }
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            BarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null) {
                continue;
            }
            float[] bounds = barBounds(set, h.getDataSetIndex(), h.getXIndex());
            float base = baseY(set.getAxisDependency());
            float y = getYPixel(e.getVal(), set.getAxisDependency());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getHighLightColor());
            mPaint.setAlpha(set.getHighLightAlpha());
            canvas.drawRect(bounds[0], Math.min(y, base), bounds[1], Math.max(y, base), mPaint);
            mPaint.setAlpha(255);
        }
    }

    @Override
    protected float[] getValuePosition(DataSet<? extends Entry> set, int dataSetIndex, Entry e) {
        float[] bounds = barBounds((BarDataSet) set, dataSetIndex, e.getXIndex());
        float y = getYPixel(e.getVal(), set.getAxisDependency());
        if (!mDrawValueAboveBar) {
            y = (y + baseY(set.getAxisDependency())) / 2f;
        }
        return new float[] {(bounds[0] + bounds[1]) / 2f, y};
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !mViewPortHandler.getContentRect().contains(x, y)) {
            return null;
        }
        int xIndex = getXIndexAt(x);
        List<BarDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            float[] bounds = barBounds(set, i, xIndex);
            if (x >= bounds[0] && x <= bounds[1] && set.isHighlightEnabled() && set.getEntryForXIndex(xIndex) != null) {
                return new Highlight(xIndex, i);
            }
        }
        return null;
    }
}
