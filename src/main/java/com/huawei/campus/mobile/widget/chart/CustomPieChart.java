/*
 * Ring-style PieChart that every constructor sets up through initView. setChartData turns a
 * PieChartData into one PieDataSet, trims it to the requested slice count, applies it and redraws.
 */
package com.huawei.campus.mobile.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ring chart: a hole with text in it, no description, no rotation; setChartData shows a
 * PieChartData.
 */
public class CustomPieChart extends PieChart {
    public CustomPieChart(Context context) {
        super(context);
        initView();
    }

    public CustomPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setDescription("");
        setDrawHoleEnabled(true);
        setDrawCenterText(true);
        setDrawSliceText(false);
        setRotationEnabled(false);
    }

    /**
     * Shows the first piece slices of the data, with their colours, and the centre text.
     */
    public void setChartData(PieChartData chartData) {
        // The slice count is the smaller of piece and the number of values, so piece 5 with 3
        // values shows 3; piece must not be negative, or subList fails.
        int count = Math.min(chartData.getPiece(), chartData.getyVals().size());
        List<Entry> yVals = new ArrayList<>(chartData.getyVals().subList(0, count));
        // Labels are cut to the same count but may be fewer: with 3 values and 2 labels, 2 labels
        // go in. The copies keep the chart off the caller's lists.
        List<String> xVals = new ArrayList<>(chartData.getxVals().subList(0, Math.min(count,
                chartData.getxVals().size())));
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setColors(chartData.getColors());
        setData(new PieData(xVals, dataSet));
        setCenterText(chartData.getCenterText());
        invalidate();
    }
}
