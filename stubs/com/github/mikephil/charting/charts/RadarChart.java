/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * A radar chart: a web with one spoke an x value, each data set a polygon in its colour.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    private boolean mDrawWeb = true;
    private YAxis mYAxis;
    private XAxis mXAxis;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mXAxis = new XAxis();
        mXAxis.setSpaceBetweenLabels(0);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = Utils.convertDpToPixel(width);
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = Utils.convertDpToPixel(width);
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    @Override
    protected void calcMinMax() {
        mYAxis.calculate(mData.getYMin(), mData.getYMax());
    }

    private float sliceAngle() {
        // With no x values this stub divides by one and gives 360; MPAndroidChart divides by the
        // count as it stands, which gives infinity.
        return 360f / Math.max(1, mData.getXValCount());
    }

    private PointF point(float distance, float angle) {
        PointF c = getCenterOffsets();
        double rad = Math.toRadians(angle + mRotationAngle);
        return new PointF((float) (c.x + distance * Math.cos(rad)), (float) (c.y + distance * Math.sin(rad)));
    }

    private float distanceOf(float value) {
        float range = mYAxis.getAxisMaxValue() - mYAxis.getAxisMinValue();
        float factor = range == 0f ? 0f : getRadius() * 0.8f / range;
        return (value - mYAxis.getAxisMinValue()) * factor;
    }

    /**
     * Unlike MPAndroidChart, whose renderers also draw the y-axis labels, limit lines and
     * highlights, this stub draws only the web, each data set's polygon and values, and the x
     * labels.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        int count = mData.getXValCount();
        float slice = sliceAngle();
        float radius = getRadius() * 0.8f;
        if (mDrawWeb) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mWebColor);
            mPaint.setAlpha(mWebAlpha);
            mPaint.setStrokeWidth(mWebLineWidth);
            PointF c = getCenterOffsets();
            for (int i = 0; i < count; i++) {
                PointF p = point(radius, slice * i);
                canvas.drawLine(c.x, c.y, p.x, p.y, mPaint);
            }
            mPaint.setColor(mWebColorInner);
            mPaint.setAlpha(mWebAlpha);
            mPaint.setStrokeWidth(mInnerWebLineWidth);
            int levels = mYAxis.getLabelCount();
            for (int l = 1; l <= levels; l++) {
                // The inner rings are spaced evenly by the y-axis label count here; MPAndroidChart
                // puts each ring at one of the y-axis's computed entry values, measured from the
                // chart's minimum.
                float r = radius * l / levels;
                for (int i = 0; i < count; i++) {
                    PointF p1 = point(r, slice * i);
                    PointF p2 = point(r, slice * (i + 1));
                    canvas.drawLine(p1.x, p1.y, p2.x, p2.y, mPaint);
                }
            }
            mPaint.setAlpha(255);
        }
        List<RadarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            RadarDataSet set = sets.get(s);
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            List<Entry> entries = set.getYVals();
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                PointF p = point(distanceOf(e.getVal()), slice * e.getXIndex());
                if (j == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor() == Color.rgb(140, 234, 255) ? set.getColor() : set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mPaint);
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                for (Entry e : entries) {
                    PointF p = point(distanceOf(e.getVal()), slice * e.getXIndex());
                    canvas.drawText(formatValue(set, e, s), p.x, p.y - Utils.convertDpToPixel(5f), mTextPaint);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            List<String> xVals = mData.getXVals();
            for (int i = 0; i < count; i++) {
                PointF p = point(radius + mTextPaint.getTextSize(), slice * i);
                canvas.drawText(xVals.get(i), p.x, p.y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        PointF p = point(distanceOf(e.getVal()), sliceAngle() * e.getXIndex());
        return new float[] {p.x, p.y};
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXValCount() == 0 || distanceToCenter(x, y) > getRadius()) {
            return null;
        }
        float angle = getAngleForPoint(x, y);
        int index = Math.round(angle / sliceAngle()) % mData.getXValCount();
        float touched = distanceToCenter(x, y);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = mData.getDataSetByIndex(i).getEntryForXIndex(index);
            if (e == null) {
                continue;
            }
            float d = Math.abs(distanceOf(e.getVal()) - touched);
            if (d < bestDistance) {
                bestDistance = d;
                best = new Highlight(index, i);
            }
        }
        return best;
    }
}
