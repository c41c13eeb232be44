/*
 * Subclass of the library LineChart that only forwards the three standard View constructors. It
 * can therefore be inflated from XML and, as far as this class goes, draws exactly like LineChart.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 折线图：X轴下方另写一行标签(由getRendererXAxis().setList给出)
 */
public class DoubleXAxisLineChart extends LineChart {
    public DoubleXAxisLineChart(Context context) {
        super(context);
    }

    public DoubleXAxisLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleXAxisLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
