/*
 * Bar chart base that keeps its shared settings in initView; its constructors only pass through to
 * BarChart and never call initView themselves.
 */
package com.huawei.campus.mobile.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;

/**
 * Common setup of the app's bar charts: no description, no legend, no grid background, no zoom, x labels
 * below the bars. Subclasses add their own in initView, after calling this one.
 */
public class BaseBarChart extends BarChart {
    public BaseBarChart(Context context) {
        super(context);
    }

    public BaseBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void initView() {
        setDescription("");
        setDrawGridBackground(false);
        // Scaling, pinch zoom and double-tap zoom are each switched off, so touch does not zoom
        // the chart.
        setScaleEnabled(false);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        getLegend().setEnabled(false);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    }
}
