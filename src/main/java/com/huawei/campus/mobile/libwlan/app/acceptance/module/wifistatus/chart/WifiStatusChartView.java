/*
 * Wraps an inflated layout holding two line charts of signal strength in dBm, plus a no-data text:
 * a live chart that scrolls to show the last five points, and a trend chart that fits every point.
 * Each addEntry records the TrendData in list, pushes the value to both charts and hides the
 * no-data text. The trend chart takes its x-axis labels from the recorded times. showTrendChart
 * swaps which chart is visible, and limit lines go only on the live chart's left axis; the
 * constructor sets up both charts, so points can be added right after construction.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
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
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view.DoubleXAxisLineChart;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.ChartMarkerView;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiStatusChartView {
    public static final int MAX_SPEED = 200;

    private final Context context;

    private View view;

    private LineChart chart;

    private DoubleXAxisLineChart trendChart;

    private TextView nodataTxt;

    /**
     * Every TrendData received, in order. Its times label the trend chart's x axis, so it holds
     * one element per trend-chart point.
     */
    private List<TrendData> list = new ArrayList<>(16);

    public WifiStatusChartView(Context context) {
        this.context = context;
        // The layout is inflated without a parent and set to match its parent in both directions,
        // so it fills whatever container it is added to via getView.
        this.view = LayoutInflater.from(context).inflate(R.layout.char_view_wifi_status, null);
        this.view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chart = (LineChart) view.findViewById(R.id.chart_view);
        trendChart = (DoubleXAxisLineChart) view.findViewById(R.id.trend_chart_view);
        nodataTxt = (TextView) view.findViewById(R.id.frequency_nodata);
        initChart();
        initTrendChart();
    }

    /**
     * 图表添加数据.
     *
     * @param newTrendData 新的信号强度数据
     */
    public void addEntry(TrendData newTrendData) {
        // Null samples are ignored on both charts.
        if (newTrendData == null) {
            return;
        }
        // The sample is recorded before addTrendEntry, which builds its time labels from list, so
        // the new point's time is included.
        list.add(newTrendData);
        addTrendEntry(newTrendData);
        hideNodata();

        // The chart data and its single data set are created on the first point.
        LineData data = chart.getData();
        if (data == null) {
            data = new LineData();
            chart.setData(data);
        }

        LineDataSet set = data.getDataSetByIndex(0);
        if (set == null) {
            set = createLineDataSet();
            data.addDataSet(set);
        }

        // X labels are running indexes: the n-th point (from 0) gets label n and x index n, so the
        // third point sits at x 2 with label 2.
        data.addXValue("" + (data.getXValCount()));

        Entry entry = new Entry(newTrendData.getValue(), set.getEntryCount());
        data.addEntry(entry, 0);

        // The chart shows at most five points, and moving to count - 5 keeps the newest five in
        // view; with 8 points, the view starts at x 3.
        chart.setVisibleXRangeMaximum(5);

        chart.notifyDataSetChanged();
        chart.moveViewToX(data.getXValCount() - 5);

        // A reading below -100 dBm lowers the axis floor to -140, and nothing resets it, so later
        // points keep the wider range.
        if (newTrendData.getValue() < -100) {
            chart.getAxisLeft().setAxisMinValue(-140f);
        }
        chart.getAxisLeft().setValueFormatter(new MyYValueFormatter());
    }

    /**
     * 趋势图数据
     *
     * @param newTrendData 新的信号强度数据
     */
    public void addTrendEntry(TrendData newTrendData) {
        if (newTrendData == null) {
            return;
        }
        hideNodata();
        LineData data = trendChart.getData();
        if (data == null) {
            data = new LineData();
            trendChart.setData(data);
        }
        LineDataSet set = data.getDataSetByIndex(0);
        if (set == null) {
            set = createTrendLineDataSet();
            data.addDataSet(set);
        }

        data.addXValue("" + (data.getXValCount()));

        Entry entry = new Entry(newTrendData.getValue(), set.getEntryCount());
        data.addEntry(entry, 0);
        // The visible range is the whole point count, so the trend chart shows every point at once
        // rather than scrolling.
        trendChart.setVisibleXRangeMaximum(trendChart.getData().getXValCount());
        // Rebuilds the full label list from every recorded time on each point and hands it to the
        // trend chart's x-axis renderer.
        List<String> strList = new ArrayList<>(16);
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            strList.add(list.get(i).getTime());
        }
        trendChart.getRendererXAxis().setList(strList);
        trendChart.notifyDataSetChanged();
        trendChart.moveViewToX(data.getXValCount() - 5);

        if (newTrendData.getValue() < -100) {
            trendChart.getAxisLeft().setAxisMinValue(-140f);
        }
        trendChart.getAxisLeft().setValueFormatter(new MyYValueFormatter());
    }

    /**
     * Sets the live-series style: a green line of width 2 with filled green circles of size 5, red
     * highlight, no value labels, a smoothed cubic curve and the left axis.
     */
    private LineDataSet createLineDataSet() {
        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.rgb(51, 204, 51));
        set.setLineWidth(2f);
        set.setCircleSize(5f);
        set.setCircleColor(Color.rgb(51, 204, 51));
        set.setCircleColorHole(Color.rgb(51, 204, 51));
        set.setHighLightColor(Color.RED);
        set.setDrawValues(false);
        set.setDrawCubic(true);
        return set;
    }

    /**
     * Sets the trend-series style: a green smoothed line with cubic intensity 0.2, no circles and
     * no value labels.
     */
    private LineDataSet createTrendLineDataSet() {
        LineDataSet set = new LineDataSet(null, "");
        set.setColor(Color.rgb(51, 204, 51));
        set.setCircleColor(Color.rgb(51, 204, 51));
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setCubicIntensity(0.2f);
        set.setDrawCubic(true);
        return set;
    }

    /**
     * 初始化图表View.
     */
    private void initChart() {
        // Touch and drag are allowed but pinch-scaling is off; the later setScaleXEnabled(true)
        // turns scaling back on along x only.
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setGridBackgroundColor(Color.WHITE);

        chart.setMarkerView(new ChartMarkerView(context, R.layout.layout_search_ap_markerview));
        chart.setMaxVisibleValueCount(10000);
        chart.setVisibleXRangeMaximum(5);

        // Paint for the chart's info text: grey, centred, with 20 dp converted to pixels.
        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(Utils.convertDpToPixel(20f));
        chart.setPaint(p, Chart.PAINT_INFO);

        // add a description
        chart.setDescription(context.getResources().getString(R.string.wifi_status_y_des));
        chart.setScaleXEnabled(true);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xl = chart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        // Fixes the signal axis to -100..0 dBm with exactly 6 evenly spaced labels (-100, -80,
        // -60, -40, -20, 0); addEntry may lower the floor to -140.
        leftAxis.setStartAtZero(false);
        leftAxis.setAxisMaxValue(0f);
        leftAxis.setAxisMinValue(-100f);
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void initTrendChart() {
        // The trend chart takes no touch input, so only code moves it.
        trendChart.setTouchEnabled(false);
        trendChart.setDragEnabled(true);
        trendChart.setScaleEnabled(false);
        trendChart.setGridBackgroundColor(Color.WHITE);

        trendChart.setMarkerView(new ChartMarkerView(context, R.layout.layout_search_ap_markerview));
        trendChart.setMaxVisibleValueCount(10000);
        trendChart.setVisibleXRangeMaximum(5);

        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(Utils.convertDpToPixel(20f));
        trendChart.setPaint(p, Chart.PAINT_INFO);

        // add a description
        trendChart.setDescription(context.getResources().getString(R.string.wifi_status_y_des));
        trendChart.setScaleXEnabled(true);

        Legend l = trendChart.getLegend();
        l.setEnabled(false);

        XAxis xl = trendChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTextSize(14f);

        YAxis leftAxis = trendChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        leftAxis.setStartAtZero(false);
        leftAxis.setAxisMaxValue(0f);
        leftAxis.setAxisMinValue(-100f);
        leftAxis.setLabelCount(6, true);

        // The right axis stays enabled but draws no line and no grid, and its text color 0 makes
        // the labels transparent.
        YAxis rightAxis = trendChart.getAxisRight();

        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(0);
        rightAxis.setAxisLineWidth(0);
        rightAxis.setTextSize(5);

        // The custom x-axis renderer gets the Context here, before any labels arrive.
        trendChart.getRendererXAxis().setContext(context);
    }

    /**
     * Exactly one of the two charts is visible; the no-data text is left as it is.
     */
    public void showTrendChart(boolean isShow) {
        if (isShow) {
            trendChart.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        } else {
            trendChart.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
        }
    }

    private final class MyXValueFormatter implements XAxisValueFormatter {
        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
            return list.get(index).getTime();
        }
    }

    /**
     * Rounds the axis value with MathUtils.float2Int and leaves -100 and 90 blank, so on the
     * default -100..0 range the bottom label is empty.
     */
    private final class MyYValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            int valueNow = MathUtils.float2Int(value);
            if (valueNow == -100 || valueNow == 90) {
                return "";
            }
            return String.valueOf(valueNow);
        }
    }

    /**
     * 图表添加限制线.
     *
     * @param limitLine 限制线
     */
    public void addLimitLine(LimitLine limitLine) {
        // Null is ignored, and lines go only on the live chart, so they never appear on the trend
        // chart.
        if (limitLine != null) {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.addLimitLine(limitLine);
        }
    }

    /**
     * warm is a string resource id passed to TextView.setText(int); any later addEntry or
     * addTrendEntry hides the text again.
     */
    public void showNodata(int warm) {
        nodataTxt.setText(warm);
        nodataTxt.setVisibility(View.VISIBLE);
    }

    public void hideNodata() {
        nodataTxt.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public DoubleXAxisLineChart getTrendChart() {
        return trendChart;
    }
}
