/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * A line chart: each data set a line in its colour, with circles and fill as set.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            List<Entry> entries = set.getYVals();
            Path path = new Path();
            // Always joins the points with straight segments; MPAndroidChart instead draws smooth
            // cubic curves when cubic drawing is turned on for the data set.
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                float x = getXPixel(e.getXIndex());
                float y = getYPixel(e.getVal(), set.getAxisDependency());
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(getXPixel(entries.get(entries.size() - 1).getXIndex()), mViewPortHandler.contentBottom());
                fill.lineTo(getXPixel(entries.get(0).getXIndex()), mViewPortHandler.contentBottom());
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            if (set.isDrawCirclesEnabled()) {
                float radius = Utils.convertDpToPixel(set.getCircleRadius());
                for (int j = 0; j < entries.size(); j++) {
                    Entry e = entries.get(j);
                    float x = getXPixel(e.getXIndex());
                    float y = getYPixel(e.getVal(), set.getAxisDependency());
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor(j));
                    canvas.drawCircle(x, y, radius, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, radius / 2f, mPaint);
                    }
                }
            }
        }
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            LineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null) {
                continue;
            }
            float x = getXPixel(e.getXIndex());
            float y = getYPixel(e.getVal(), set.getAxisDependency());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mPaint);
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
        }
    }
}
