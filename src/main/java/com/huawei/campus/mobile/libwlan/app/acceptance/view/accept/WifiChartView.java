/*
 * Only the Context constructor is added, so instances are built in code, not inflated from
 * layouts.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 信道图：横轴为信道，每个AP一条以其信道为中心的信号曲线
 */
public class WifiChartView extends LineChart {
    public WifiChartView(Context context) {
        super(context);
    }
}
