/*
 * Builds a bar chart that overlays one bar data set per input map. setDataAndDisplay turns each
 * map into entries and collects every key as a shared x label. It styles the sets through the
 * overridable formatDataSet hook, then installs the data and animates it in. Subclasses change
 * styling by overriding formatDataSet and initView, which every constructor calls after the
 * superclass has been built.
 */
package com.huawei.campus.mobile.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 条形图 支持多数据源
 */
public class MultiDatasetBar extends BaseBarChart {

    private static final int TWO = 2;

    public MultiDatasetBar(Context context) {
        super(context);

        initView();
    }

    public MultiDatasetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiDatasetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 设置数据集并刷新视图(支持多个数据源同屏显示)
     *
     * @param dataMaps 多个数据源
     */
    @SafeVarargs
    public final void setDataAndDisplay(Map<String, Float>... dataMaps) {
        // Keys from all maps are merged here in first-seen order with duplicates skipped, so maps
        // with keys {a,b} and {b,c} give the labels a, b, c.
        ArrayList<String> xVals = new ArrayList<>();
        // 所有数据集合
        ArrayList<BarDataSet> barDataSets = new ArrayList<>();

        int j = 0;
        for (Map<String, Float> dataMap : dataMaps) {
            ArrayList<BarEntry> yVals = new ArrayList<>();
            int i = 0;

            for (Map.Entry<String, Float> entry : dataMap.entrySet()) {
                String key = entry.getKey();

                if (!xVals.contains(key)) {
                    xVals.add(key);
                }

                // The x index is the entry's position within its own map's iteration, counted by
                // i, not the key's position in xVals; in the example above, c gets index 1.
                BarEntry yEntry = new BarEntry(entry.getValue(), i);
                yVals.add(yEntry);

                i++;
            }

            // Sets are labelled DataSet0, DataSet1 and so on, in argument order.
            BarDataSet barDataSet = new BarDataSet(yVals, "DataSet" + j);
            barDataSets.add(barDataSet);

            j++;
        }

        formatDataSet(barDataSets);

        // The merged labels and all the sets go into one BarData, so the sets are drawn together
        // against the same x labels.
        BarData barData = new BarData(xVals, barDataSets);

        this.setData(barData);

        // y轴动画
        this.animateY(1800, Easing.EasingOption.Linear);
    }

    /**
     * 设置数据集显示格式
     *
     * @param barDataSets 数据集
     */
    protected void formatDataSet(List<BarDataSet> barDataSets) {
        // 设置颜色交错显示
        int j = 0;
        for (BarDataSet barDataSet : barDataSets) {
            barDataSet.setDrawValues(true);

            // Even positions take the first colour and odd ones the second, so three maps come out
            // first, second, first.
            if (j % TWO == 0) {
                barDataSet.setColor(Color.parseColor("#0EA9FD"));
            } else {
                barDataSet.setColor(Color.parseColor("#86D93B"));
            }

            barDataSet.setDrawValues(true);
            barDataSet.setValueTextSize(12.0F);
            j++;
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Runs after BaseBarChart's setup, so it overrides any grid-line setting made there.
        getXAxis().setDrawGridLines(true);
    }
}
