/*
 * LineChart with filled, circle-free lines and no zoom or legend. setDataAndDisplay builds one
 * data set per map, merges all keys into one label list and redraws.
 */
package com.huawei.campus.mobile.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A line chart whose lines are filled down to the axis; each map given is one line, its keys the
 * x labels in order.
 */
public class GradientFillLine extends LineChart {
    /**
     * Colours go to the data sets by index, in turn; a third map gets the first colour again (2 %
     * 2 = 0).
     */
    private static final int[] LINE_COLORS = {Color.parseColor("#0EA9FD"), Color.parseColor("#86D93B")};

    /**
     * Fill opacity on the chart library's 0 to 255 scale, so the fill under each line is about a
     * quarter opaque.
     */
    private static final int FILL_ALPHA = 60;

    public GradientFillLine(Context context) {
        super(context);
        initView();
    }

    public GradientFillLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GradientFillLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setDescription("");
        setDrawGridBackground(false);
        setScaleEnabled(false);
        getLegend().setEnabled(false);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        getXAxis().setDrawGridLines(false);
    }

    @SafeVarargs
    public final void setDataAndDisplay(Map<String, Float>... dataMaps) {
        List<String> xVals = new ArrayList<>();
        List<LineDataSet> dataSets = new ArrayList<>();
        int j = 0;
        for (Map<String, Float> dataMap : dataMaps) {
            List<Entry> yVals = new ArrayList<>();
            int i = 0;
            for (Map.Entry<String, Float> entry : dataMap.entrySet()) {
                // A key shared by several maps is listed once, at the place where it was first
                // met.
                if (!xVals.contains(entry.getKey())) {
                    xVals.add(entry.getKey());
                }
                // An entry's x index is its position in its own map, not its key's place in xVals,
                // so maps line up only when they list the same keys in the same order. A null
                // value is drawn as 0.
                yVals.add(new Entry(entry.getValue() == null ? 0f : entry.getValue(), i));
                i++;
            }
            // The label is never shown, because initView turns the legend off.
            LineDataSet dataSet = new LineDataSet(yVals, "DataSet" + j);
            int color = LINE_COLORS[j % LINE_COLORS.length];
            dataSet.setColor(color);
            dataSet.setDrawCircles(false);
            dataSet.setDrawFilled(true);
            dataSet.setFillColor(color);
            dataSet.setFillAlpha(FILL_ALPHA);
            dataSets.add(dataSet);
            j++;
        }
        setData(new LineData(xVals, dataSets));
        invalidate();
    }
}
