/*
 * Builds a line chart view that plots a running trend of TrendData values, one point for each
 * accepted addEntry call. The constructor inflates the layout, finds the chart and the no-data
 * text, then runs initChart, which fixes the left axis to -100..0 for dataType 1 and 0..90 for
 * dataType 2. addEntry appends each sample both to the list field and to the chart's single data
 * set, and MyXValueFormatter reads X labels back from that list by index, so the two must stay in
 * step. After each add the chart scrolls so that the newest five X positions are visible.
 */
package com.huawei.acceptance.module.searchap.ui.view;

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
import com.huawei.acceptance.R;
import com.huawei.acceptance.model.TrendData;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchApTrendChartView {
    private final Context context;

    private final int dataType;

    private View view;

    private LineChart chart;

    private TextView nodataTxt;

    /**
     * Every accepted sample in arrival order; element i matches X index i in the chart, which
     * MyXValueFormatter relies on to label the axis with getTime.
     */
    private List<TrendData> list = new ArrayList<TrendData>(16);

    /**
     * SearchApTrendChartView
     *
     * @param context context
     * @param dataType 1-signal 2-throughput
     */
    public SearchApTrendChartView(Context context, int dataType) {
        this.context = context;
        this.dataType = dataType;
        view = LayoutInflater.from(context).inflate(R.layout.layout_chart, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chart = (LineChart) view.findViewById(R.id.chartview);
        nodataTxt = (TextView) view.findViewById(R.id.frequency_nodata);
        initChart();
    }

    /**
     * Drops null samples and, for dataType 2 only, samples whose value is -1; any other sample
     * hides the no-data text before it is plotted.
     */
    public void addEntry(final TrendData newTrendData) {
        if (newTrendData == null) {
            return;
        } else if (dataType == 2 && newTrendData.getValue() == -1) {
            return;
        }
        hideNodata();
        this.list.add(newTrendData);
        LineData datas = chart.getData();
        // The LineData and its one data set are created lazily on the first accepted sample, so
        // later calls only append to data set 0.
        if (datas == null) {
            datas = new LineData();
            chart.setData(datas);
        }
        LineDataSet dataSet = datas.getDataSetByIndex(0);
        if (dataSet == null) {
            dataSet = createLineDataSet();
            datas.addDataSet(dataSet);
        }
        // The X label is the current X count and the entry index is the set's entry count; after
        // three samples the fourth gets label "3" and index 3. The list is updated above first, so
        // the formatter can already resolve the new index.
        datas.addXValue(datas.getXValCount() + "");
        Entry entry = new Entry(newTrendData.getValue(), dataSet.getEntryCount());
        datas.addEntry(entry, 0);

        chart.setVisibleXRangeMaximum(5);
        chart.notifyDataSetChanged();
        // Scrolls so the view starts five positions before the end; with 8 points it starts at
        // index 3, leaving indexes 3..7 in view.
        chart.moveViewToX(datas.getXValCount() - 5);
    }

    /**
     * Green line with matching circles, no value text on points, tied to the left axis, which is
     * the only Y axis left enabled.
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
        return set;
    }

    /**
     * Pinch scaling is turned off first and then X scaling is turned back on for dataType 1 only;
     * the order matters, because the general call would override the X setting.
     */
    private void initChart() {
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setGridBackgroundColor(Color.WHITE);
        chart.setMarkerView(new ChartMarkerView(context, R.layout.layout_markerview));
        chart.setMaxVisibleValueCount(10000);
        chart.setVisibleXRangeMaximum(5);

        // Installed as the chart's info paint, which styles the text the chart draws while it
        // holds no data.
        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(Utils.convertDpToPixel(20f));
        chart.setPaint(p, Chart.PAINT_INFO);

        if (dataType == 1) {
            chart.setDescription(GetRes.getString(R.string.acceptance_searchap_chart_rssi));
            chart.setScaleXEnabled(true);
        } else if (dataType == 2) {
            chart.setDescription(GetRes.getString(R.string.acceptance_searchap_chart_speed));
        }

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xl = chart.getXAxis();
        xl.setValueFormatter(new MyXValueFormatter());
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        // The bounds are pinned for each type. Forcing 6 labels over -100..0 gives steps of 20
        // (-100, -80 ... 0), and forcing 10 labels over 0..90 gives steps of 10 (0, 10 ... 90).
        leftAxis.setStartAtZero(false);
        if (dataType == 1) {
            leftAxis.setAxisMaxValue(0);
            leftAxis.setAxisMinValue(-100f);
            leftAxis.setLabelCount(6, true);
        } else if (dataType == 2) {
            leftAxis.setAxisMaxValue(90);
            leftAxis.setAxisMinValue(0);
            leftAxis.setLabelCount(10, true);
        }

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Null lines are ignored; the rest go on the left axis, the only visible Y axis.
     */
    public void addLimitLine(LimitLine line) {
        if (line != null) {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.addLimitLine(line);
        }
    }

    /**
     * id is a string resource id; the text stays visible until the next accepted addEntry hides
     * it.
     */
    public void showNodata(int id) {
        nodataTxt.setText(id);
        nodataTxt.setVisibility(View.VISIBLE);
    }

    public void hideNodata() {
        nodataTxt.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    /**
     * index is the X position, so each X value needs a list element at that position; addEntry
     * keeps this true by adding to the list before it adds the X value.
     */
    private final class MyXValueFormatter  implements XAxisValueFormatter {

        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
            return list.get(index).getTime();
        }
    }

    /**
     * Rounds with MathUtils.float2Int and blanks the labels at -100 and 90, which are the bottom
     * of the signal range and the top of the throughput range.
     */
    private final class MyYValueFormatter implements YAxisValueFormatter {


        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            int valueNow = MathUtils.float2Int(value);
            return valueNow == -100 || valueNow == 90 ? "" : String.valueOf(valueNow);
        }
    }
}
