/*
 * Builds a line chart view holder, not itself a View, that plots a scrolling series of TrendData
 * samples: the constructor inflates the layout and configures the chart for one of two modes, and
 * addEntry appends one point per call. Mode 1 uses a Y axis from -100 to 0 with 6 labels; mode 2
 * uses 0 to MAX_SPEED with 10 labels, drops samples whose value is -1 and caps larger values at
 * MAX_SPEED. The list of accepted samples is shared with the X-axis formatter, which labels X
 * index i with list.get(i).getTime(), so list and chart entries must grow together. Callers add
 * getView() to their layout and use showNodata and hideNodata for the empty-state text.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.TrendData;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * chart view
 */
public class SearchApTrendChartView {

    /**
     * Top of the mode 2 Y axis and the value larger speed samples are cut down to.
     */
    public static final int MAX_SPEED = 200;

    private final Context context;
    /** 数据类型：1为Rssi，2为Speed */
    private final int dataType;
    /**
     * Holds each accepted sample in the order added; list index i matches chart X index i.
     */
    private List<TrendData> list = new ArrayList<>(16);
    private View view;
    private LineChart chart;
    private TextView nodataTxt;

    /**
     * SearchApTrendChartView
     *
     * @param context context
     * @param dataType dataType
     */
    public SearchApTrendChartView(Context context, int dataType) {
        this.context = context;
        this.dataType = dataType;
        // Inflated with no parent, so the explicit MATCH_PARENT params give it a size when the
        // caller adds it to a layout.
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_chart, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        chart = (LineChart) view.findViewById(R.id.chartview);
        view.findViewById(R.id.grid_ll).setVisibility(View.GONE);
        nodataTxt = (TextView) view.findViewById(R.id.frequency_nodata);
        initChart();
    }

    /**
     * add data
     *
     * @param newTrendData TrendData
     */
    public void addEntry(TrendData newTrendData) {
        if (newTrendData == null) {
            return;
        }
        // The -1 check comes before hideNodata, so a run of only -1 samples leaves the no-data
        // text showing.
        if (dataType == 2 && newTrendData.getValue() == -1) {
            // 速率为无效值-1时，不展示
            return;
        }
        hideNodata();

        // 限制最大速率
        if (dataType == 2 && newTrendData.getValue() > MAX_SPEED) {
            // Clamping changes the caller's TrendData object itself, e.g. a speed of 350 becomes
            // 200.
            newTrendData.setValue(MAX_SPEED);
        }
        list.add(newTrendData);

        // The chart data and its single data set are created lazily on the first accepted sample.
        LineData lineData = chart.getData();
        if (lineData == null) {
            lineData = new LineData();
            chart.setData(lineData);
        }
        LineDataSet set = lineData.getDataSetByIndex(0);
        if (set == null) {
            set = createLineDataSet();
            lineData.addDataSet(set);
        }

        // X values are a running count, "0" for the first point, "1" for the second; the drawn
        // label comes from MyXValueFormatter instead.
        lineData.addXValue("" + lineData.getXValCount());
        // The X index equals the current entry count, so points sit at 0, 1, 2 and onward,
        // matching positions in list.
        Entry entry = new Entry(newTrendData.getValue(), set.getEntryCount());
        lineData.addEntry(entry, 0);
        // Reapplied after the data changes so at most 5 X steps are on screen.
        chart.setVisibleXRangeMaximum(5);

        // let the chart know it's data has changed
        chart.notifyDataSetChanged();
        // Scrolls to the newest points: with 8 X values the left edge moves to 3; with 3 values
        // the target is -2.
        chart.moveViewToX(lineData.getXValCount() - 5);
    }

    private LineDataSet createLineDataSet() {
        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The same green is used for the line, the circles and the circle holes, so points draw as
        // solid dots.
        set.setColor(Color.rgb(0x33, 0xCC, 0x33));
        set.setLineWidth(2f);
        set.setCircleSize(5f);
        set.setCircleColor(Color.rgb(0x33, 0xCC, 0x33));
        set.setCircleColorHole(Color.rgb(0x33, 0xCC, 0x33));
        set.setHighLightColor(Color.RED);
        set.setDrawValues(false);
        set.setDrawCubic(true);
        return set;
    }

    private void initChart() {
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setGridBackgroundColor(Color.WHITE);

        // 点击点的数据提示框
        chart.setMarkerView(new ChartMarkerView(context, R.layout.layout_search_ap_markerview));

        // 点数超过MaxVisibleCount，不展示数据的值
        chart.setMaxVisibleValueCount(10000);

        // 每页显示X轴数据范围
        chart.setVisibleXRangeMaximum(5f);

        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setTextAlign(Paint.Align.CENTER);
        // The 20dp text size is converted to pixels for the device density before the paint is
        // handed to the chart.
        p.setTextSize(Utils.convertDpToPixel(20f));
        chart.setPaint(p, 7);

        // Mode 1 turns horizontal scaling back on after setScaleEnabled(false) above; mode 2 stays
        // unscaled.
        if (dataType == 1) {
            chart.setDescription(context.getResources().getString(R.string.acceptance_searchap_chart_rssi));
            // 图表是否可以双指缩放（单指，横向｜纵向）
            chart.setScaleXEnabled(true);
        } else if (dataType == 2) {
            chart.setDescription(context.getResources().getString(R.string.acceptance_searchap_chart_speed));
        }

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xl = chart.getXAxis();
        // 重写X轴的文字
        xl.setValueFormatter(new MyXValueFormatter());
        // 不展示X轴对应的网格线
        xl.setDrawGridLines(false);
        // 不展示X轴两端排除点
        xl.setAvoidFirstLastClipping(true);
        // 展示X轴标签
        xl.setEnabled(true);
        // X轴标签展示在底部
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        // 开始dash width
        // 结束dash width
        // 开始偏移
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        // 数据从非0的min值开始展示
        leftAxis.setStartAtZero(false);

        // A dataType other than 1 or 2 gets no description and no fixed axis range.
        if (dataType == 1) {
            // 数据展示最大值
            leftAxis.setAxisMaxValue(0f);
            // 数据展示最小值
            leftAxis.setAxisMinValue(-100f);
            // 展示6个Y轴label
            leftAxis.setLabelCount(6, true);
        } else if (dataType == 2) {
            // 数据展示最大值
            leftAxis.setAxisMaxValue(MAX_SPEED);
            // 数据展示最小值
            leftAxis.setAxisMinValue(0);
            // 展示10个Y轴label
            leftAxis.setLabelCount(10, true);
        }

        YAxis rightAxis = chart.getAxisRight();
        // 不展示右轴
        rightAxis.setEnabled(false);
    }

    /**
     * 添加标准线
     *
     * @param line LimitLine
     */
    public void addLimitLine(LimitLine line) {
        if (line == null) {
            return;
        }
        // Limit lines go on the left axis, the only Y axis shown.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.addLimitLine(line);
    }

    /**
     * 展示没网络信息
     *
     * @param id id
     */
    public void showNodata(int id) {
        // id is a string resource id, passed to TextView.setText(int).
        nodataTxt.setText(id);
        nodataTxt.setVisibility(View.VISIBLE);
    }

    /**
     * hide view
     */
    public void hideNodata() {
        nodataTxt.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    private final class MyXValueFormatter implements XAxisValueFormatter {
        @Override
         public String getXValue(String original,int index, ViewPortHandler viewPortHandler) {
            // index is the chart's X index; it is valid only while list holds one sample for each
            // X value added in addEntry.
            return list.get(index).getTime();
        }
    }

    private final class MyYValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // The axis value is turned into an int by MathUtils.float2Int, and labels equal to
            // -100 or 90 are left blank, so the bottom label of the mode 1 axis shows no text.
            int valueNow = MathUtils.float2Int(value);
            return valueNow == -100 || valueNow == 90 ? "" : String.valueOf(valueNow);
        }
    }

}
