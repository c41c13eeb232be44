/*
 * Single-series vertical bar chart built on MultiDatasetBar. It overrides formatDataSet to keep
 * only the first data set, and initView to hide the X grid lines.
 */
package com.huawei.campus.mobile.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;

import java.util.List;

/**
 * 纵向柱状图 封装类
 */
public class VerticalBar extends MultiDatasetBar {

    private static final float BARSPACEPERCENT = 60f;

    public VerticalBar(Context context) {
        super(context);
        // The superclass constructor has already dispatched initView to this override, so it runs
        // twice; its setters only repeat the same values.
        initView();
    }

    public VerticalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void formatDataSet(List<BarDataSet> barDataSets) {
        // 只保留第一个数据集并设置格式
        if (barDataSets != null && (!barDataSets.isEmpty())) {
            // Only the first map's set survives. The x labels still come from every map, because
            // the parent builds them before calling this hook. A null or empty list is left
            // untouched.
            BarDataSet barDataSet = barDataSets.get(0);
            barDataSets.clear();

            barDataSet.setDrawValues(true);
            barDataSet.setColor(Color.parseColor("#0EA9FD"));
            barDataSet.setValueTextSize(12.0F);

            // 柱间距百分比
            barDataSet.setBarSpacePercent(BARSPACEPERCENT);

            barDataSets.add(barDataSet);
        }
    }

    @Override
    protected void initView() {
        // The grid setting below must come after super, which turns the grid lines on.
        super.initView();

        // 不显示格网
        getXAxis().setDrawGridLines(false);

        getXAxis().setDrawLimitLinesBehindData(true);
    }
}
