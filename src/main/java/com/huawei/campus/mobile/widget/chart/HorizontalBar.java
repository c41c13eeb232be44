/*
 * MultiDatasetBar variant that cuts the data down to one blue, value-labelled set through
 * formatDataSet and drops vertical grid lines in initView.
 */
package com.huawei.campus.mobile.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;

import java.util.List;

/**
 * The top-N bar chart: one data set, its bars labelled with their names and values.
 */
public class HorizontalBar extends MultiDatasetBar {
    public HorizontalBar(Context context) {
        super(context);
    }

    public HorizontalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void formatDataSet(List<BarDataSet> barDataSets) {
        // Only the first data set is kept.
        if (barDataSets != null && !barDataSets.isEmpty()) {
            BarDataSet barDataSet = barDataSets.get(0);
            // The list is changed in place: when three sets are given, only the first remains, now
            // styled; a null or empty list is left as it is.
            barDataSets.clear();
            barDataSet.setDrawValues(true);
            barDataSet.setColor(Color.parseColor("#0EA9FD"));
            barDataSet.setValueTextSize(10.0F);
            barDataSets.add(barDataSet);
        }
    }

    @Override
    protected void initView() {
        // The shared settings run first, so this x-axis change is applied after them.
        super.initView();
        getXAxis().setDrawGridLines(false);
    }
}
