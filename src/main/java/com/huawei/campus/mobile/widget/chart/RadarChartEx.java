/*
 * Wraps a radar chart so that a caller passes one or more label-to-value maps and gets a filled
 * overlay of them in alternating colours. Each constructor runs initView after the library chart
 * is built; it hides the description, legend and value axis and sets the web and label styling.
 * setDataAndDisplay then builds the data, fixes the value text size and starts a linear Y
 * animation lasting DURATIONMILLIS.
 */
package com.huawei.campus.mobile.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

import java.util.ArrayList;
import java.util.Map;

/**
 * 雷达图封装类 用于为雷达图提供通用的方法
 */
public class RadarChartEx extends RadarChart {

    private static final int WEBALPHA = 100;
    private static final float WEBLINEWIDTHINNER = 0.75f;
    private static final float WEBLINEWIDTH = 1.5f;
    private static final int TEXTSIZE = 12;
    private static final float AXISLINEWIDTH = 150.0f;
    private static final int TWO = 2;
    /**
     * Shared with subclasses as the animation length in milliseconds.
     */
    protected static final int DURATIONMILLIS = 1800;

    public RadarChartEx(Context context) {
        super(context);
        initView();
    }

    public RadarChartEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RadarChartEx(Context context, AttributeSet attrs, int defStyle) {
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
        ArrayList<String> xVals = new ArrayList<>();
        // 所有数据集合
        ArrayList<RadarDataSet> barDataSets = new ArrayList<>();

        int j = 0;
        for (Map<String, Float> dataMap : dataMaps) {
            ArrayList<Entry> yVals = new ArrayList<>();
            int i = 0;

            for (Map.Entry<String, Float> entry : dataMap.entrySet()) {
                String key = entry.getKey();

                // Every key seen across all maps becomes a web label once, in first-seen order.
                if (!xVals.contains(key)) {
                    xVals.add(key);
                }

                // i is the position in this map's own iteration, so each map's values are spread
                // over the web in that map's order.
                Entry yEntry = new Entry(entry.getValue(), i);
                yVals.add(yEntry);

                i++;
            }

            RadarDataSet barDataSet = new RadarDataSet(yVals, "DataSet" + j);
            // Each set is drawn as a filled polygon under its outline.
            barDataSet.setDrawFilled(true);

            // 设置颜色交错显示
            if (j % TWO == 0) {
                // Even-indexed sets take the first colour and odd ones the second, so sets 0, 1, 2
                // come out first, second, first.
                barDataSet.setColor(Color.parseColor("#0EA9FD"));
            } else {
                barDataSet.setColor(Color.parseColor("#86D93B"));
            }

            barDataSets.add(barDataSet);

            j++;
        }

        RadarData barData = new RadarData(xVals, barDataSets);

        // The value text size on the next step is applied after setData because it goes through
        // getData, which reads the data installed here.
        this.setData(barData);

        // 设置数据文字大小
        this.getData().setValueTextSize(TEXTSIZE);

        // y轴动画
        this.animateY(DURATIONMILLIS, Easing.EasingOption.Linear);
    }

    /**
     * Runs once per constructor, before any data exists, so it only sets chart-level styling;
     * per-set colours and the value text size are applied later, in setDataAndDisplay.
     */
    protected void initView() {
        // 无底部描述
        setDescription("");

        // 线条粗细
        setWebLineWidth(WEBLINEWIDTH);
        // Inner web lines are drawn at half the outer width: 0.75 against 1.5.
        setWebLineWidthInner(WEBLINEWIDTHINNER);
        // Web alpha 100 on the 0-255 alpha scale.
        setWebAlpha(WEBALPHA);

        // 图例描述文字颜色透明
        getLegend().setTextColor(Color.TRANSPARENT);

        // 图例前标透明
        getLegend().setFormSize(0.0f);

        // 不显示数据
        getYAxis().setEnabled(false);

        // 数据文字大小
        getXAxis().setTextSize(TEXTSIZE);

        // 线条粗细
        getXAxis().setAxisLineWidth(AXISLINEWIDTH);
    }
}
