/*
 * Builds a scrollable line chart of scanned WLAN signals by channel, plus a row of tappable legend
 * entries, inside an inflated layout that getView returns. The three-argument constructor picks
 * the 2.4 GHz or 5 GHz path from the first signal's spectrum. Each path turns every signal into a
 * five-point trapezoid dataset (floor, three points at signal strength, floor) placed over its
 * channel, and hands a LineData to setLineChart. For 5 GHz, get5gLineDatas splits the signals into
 * three sub-band charts and stores a scroll start in startPosition, which setLineChart reads
 * afterwards.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel chart of the scanned WLAN signals.
 */
public class WifiChartDetail {
    private Context mcontext;

    private View mView;

    private LinearLayout.LayoutParams mLayoutParamsWrap;

    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * Colours for datasets by index. It stays null after the one-argument constructor, in which
     * case every dataset gets a random colour.
     */
    private List<Integer> mColors = null;

    private LinearLayout layoutRange;

    private LinearLayout chartLayout;

    private LinearLayout layoutLengend;

    /**
     * Offset of the lowest channel within its 5 GHz sub-band. get5gLineDatas sets it, and it is
     * used as the initial scroll position; it stays 0 on the 2.4 GHz path.
     */
    private int startPosition = 0;

    /**
     * The most recently built chart. It is null until setLineChart has run, for example when the
     * signal list was empty.
     */
    private WifiChartView chart;

    /**
     * Inflates the detail view.
     * @param context - context
     */
    public WifiChartDetail(Context context) {
        mcontext = context;

        LayoutInflater inflater = LayoutInflater.from(mcontext);
        // Inflated with no parent; the caller attaches it through getView.
        mView = inflater.inflate(R.layout.view_wifi_detail, null);

        layoutRange = (LinearLayout) mView.findViewById(R.id.layout_range);
        chartLayout = (LinearLayout) mView.findViewById(R.id.layout);
        layoutLengend = (LinearLayout) mView.findViewById(R.id.layout2);

        // The chart fills chartLayout, while legend entries use the wrap-content parameters below.
        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mLayoutParamsWrap =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Shows the 5G chart for the band of the first signal.
     * @param signals
     * @param testNum
     */
    public void get5GView(List<Signal> signals, final int testNum) {
        // Three tabs in the range layout switch between the sub-band charts.
        final View txt1 = layoutRange.findViewById(R.id.txt1);
        final View txt2 = layoutRange.findViewById(R.id.txt2);
        final View txt3 = layoutRange.findViewById(R.id.txt3);
        // Keys 0, 1 and 2 hold the 36–64, 100–140 and 149–165 sub-bands. All three keys are always
        // present, though a sub-band may have no datasets.
        final Map<Integer, LineData> wifiMap = get5gLineDatas(signals);

        final LineData lineData1 = wifiMap.get(0);
        final LineData lineData2 = wifiMap.get(1);
        final LineData lineData3 = wifiMap.get(2);
        LineData lineData = lineData1;

        // Requires a non-empty list; the constructor returns before reaching here when the list is
        // empty.
        int channel = signals.get(0).getChannel();

        // If the first signal's channel fits no sub-band, the first sub-band is shown.
        if (channel >= 34 && channel <= 66) {
            lineData = lineData1;

        } else if (100 <= channel && channel <= 140) {
            lineData = lineData2;

        } else if (149 <= channel && channel <= 165) {
            lineData = lineData3;
        }

        // Each tab click rebuilds a new chart from the same LineData, so colours are applied again
        // and any random colours change. All tabs share one startPosition.
        setLineChart(lineData, testNum);

        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineChart(lineData1, testNum);
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineChart(lineData2, testNum);
            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineChart(lineData3, testNum);
            }
        });

    }

    /**
     * A new chart view is created on every call and replaces the old one in chartLayout, so getChart
     * returns only the latest.
     */
    private void setLineChart(LineData lineData, final int testNum) {
        chart = new WifiChartView(mcontext);
        initDataStyle(chart);
        chart.setData(lineData);
        final YAxis axisLeft = chart.getAxisLeft();
        final XAxis axisX = chart.getXAxis();
        axisLeft.setStartAtZero(true);
        axisLeft.setDrawGridLines(true);
        // Axis values are shown negated, as dBm.
        axisLeft.setValueFormatter(new MyYValueFormatter());
        axisX.setSpaceBetweenLabels(1);
        // At most 17 x slots are visible at once, which matches the 17 slots of the 2.4 GHz axis.
        // The wider 5 GHz axes (33 and 45 slots) scroll.
        chart.setVisibleXRangeMaximum(17);
        chart.setDescription(mcontext.getString(R.string.acceptance_chart_wifi_xlengend));
        // Scrolls so that the leftmost signal's channel offset is in view.
        chart.moveViewToX(startPosition);
        chart.invalidate();
        chartLayout.removeAllViews();
        chartLayout.addView(chart, mLayoutParams);

        List<LineDataSet> dataSets = lineData.getDataSets();
        layoutLengend.removeAllViews();

        int length = dataSets.size();
        for (int i = 0; i < length; i++) {
            LineDataSet lineDataSet = dataSets.get(i);
            int color ;
            // mColors holds 30 entries, so dataset 30 and later, or any dataset after the
            // one-argument constructor, gets a random colour.
            if (mColors != null && mColors.size() > i) {
                color = mColors.get(i);
            } else {
                color = getRandomColor();
            }
            lineDataSet.setFillColor(color);
            lineDataSet.setColor(color);
            lineDataSet.setDrawValues(false);
            // A fill alpha of 25 out of 255 keeps overlapping trapezoids visible.
            lineDataSet.setFillAlpha(25);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setHighlightEnabled(false);
            // Only the first testNum datasets get a legend entry; the rest are still part of the
            // chart. The label uses the dataset's smallest y, which is the positive signal
            // magnitude, so an rssi of −60 gives "ssid  -60dBm".
            if (i < testNum) {
                LegendView legendView = new LegendView(mcontext, lineDataSet.getColor(), lineDataSet.getLabel() + "  -"
                        + MathUtils.float2Int(lineDataSet.getYMin()) + "dBm");
                layoutLengend.addView(legendView, mLayoutParamsWrap);
                initListener(legendView, dataSets, lineDataSet, testNum);
            }

            // The first dataset starts with its value labels shown; tapping a legend entry moves
            // the labels to that dataset.
            if (i == 0) {
                lineDataSet.setDrawValues(true);
                chart.invalidate();
            }
        }
    }

    private void initListener(LegendView legendView, final List<LineDataSet> dataSets, final LineDataSet lineDataSet, final int testNum) {

        // The loop is capped at testNum because only those datasets have legend entries. After the
        // labels are cleared, only the tapped dataset shows them.
        int length = dataSets.size();
        if (length > testNum) {
            length = testNum;
        }
        final int size = length;
        legendView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int j = 0; j < size; j++) {
                    dataSets.get(j).setDrawValues(false);
                    chart.invalidate();
                }
                lineDataSet.setDrawValues(true);
                chart.invalidate();
            }
        });
    }


    /**
     * Builds the chart for the given signals.
     * @param context - context
     * @param signals list
     * @param testNum
     */
    public WifiChartDetail(Context context, List<Signal> signals, final int testNum) {
        this(context);
        // Six colours are added five times, giving 30 entries, so index i gets colour number i mod
        // 6.
        mColors = new ArrayList<Integer>(5);
        for (int i = 0; i < 5; i++) {
            mColors.add(GetRes.getColor(R.color.new_button_bg_color, mcontext));
            mColors.add(GetRes.getColor(R.color.green_accept, mcontext));
            mColors.add(GetRes.getColor(R.color.word_blue, mcontext));
            mColors.add(GetRes.getColor(R.color.gold, mcontext));
            mColors.add(GetRes.getColor(R.color.peachpuff, mcontext));
            mColors.add(GetRes.getColor(R.color.coral, mcontext));
        }
        // spectrum

        if (signals == null || signals.isEmpty()) {
            return;
        }

        // A spectrum code of 2 selects the 5 GHz path; any other value is charted as 2.4 GHz.
        boolean is5G = signals.get(0).getSpectrum() == 2 ? true : false;
        if (is5G) {
            get5GView(signals, testNum);
        } else {
            get2GView(signals, testNum);

        }

    }

    private void get2GView(List<Signal> signals, final int testNum) {
        // There are 17 x slots, for i = −1..15, and slot k carries the label k − 1. Only channels
        // 1–13 are labelled, with blank slots at both ends.
        ArrayList<String> xValues = new ArrayList<String>(16);
        int i;
        for (i = -1; i <= 15; i++) {
            if (i >= 1 && i <= 13) {
                xValues.add(i + "");
            } else {
                xValues.add("");
            }
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>(16);
        int postion = 0;
        int rssi = 0;
        int size = signals.size();
        Signal signal = null;
        for (i = 0; i < size; i++) {
            signal = signals.get(i);
            postion = signal.getChannel();
            rssi = signal.getRssi();
            ArrayList<Entry> yValues1 = new ArrayList<Entry>(16);
            // Slots channel−1 to channel+3 map to the labels channel−2 to channel+2. The floor is
            // at 100, and the flat top at −rssi covers labels channel−1 to channel+1. Example:
            // channel 6 with rssi −60 uses slots 5 to 9, with a top of 60 over labels 5–7.
            Entry tempEntty1 = new Entry(Float.valueOf(100), postion - 1, signal.getSsid());
            Entry tempEntty2 = new Entry(Float.valueOf(-rssi), postion, signal.getSsid());
            Entry tempEntty3 = new Entry(Float.valueOf(-rssi), postion + 1, signal.getSsid());
            Entry tempEntty4 = new Entry(Float.valueOf(-rssi), postion + 2, signal.getSsid());
            Entry tempEntty5 = new Entry(Float.valueOf(100), postion + 3, signal.getSsid());
            yValues1.add(tempEntty1);
            yValues1.add(tempEntty2);
            yValues1.add(tempEntty3);
            yValues1.add(tempEntty4);
            yValues1.add(tempEntty5);

            LineDataSet dataSet1 = new LineDataSet(yValues1, signal.getSsid());
            dataSets.add(dataSet1);
        }

        LineData lineData = new LineData(xValues, dataSets);
        setLineChart(lineData, testNum);
    }

    /**
     * 
     * @param signals list
     * @return Map<Integer, LineData> lineData map
     */
    public Map<Integer, LineData> get5gLineDatas(List<Signal> signals) {

        Map<Integer, LineData> hasMapSignals = new HashMap<Integer, LineData>(16);

        List<String> xValues1 = new ArrayList<String>(16);
        List<String> xValues2 = new ArrayList<String>(16);
        List<String> xValues3 = new ArrayList<String>(16);

        int i;
        // The slot index is channel − 34 across 34..66, giving 33 slots; only 36, 40, …, 64 get
        // labels.
        for (i = 34; i <= 66; i++) {
            if ((i - 32) % 4 == 0) {
                xValues1.add(i + "");
            } else {
                xValues1.add("");
            }
        }

        // The slot index is channel − 98 across 98..142, giving 45 slots; only 100, 104, …, 140
        // get labels.
        for (i = 98; i <= 142; i++) {
            if ((i - 96) % 4 == 0) {
                xValues2.add(i + "");
            } else {
                xValues2.add("");
            }
        }

        // The slot index is channel − 147 across 147..167, giving 21 slots; only 149, 153, …, 165
        // get labels.
        for (i = 147; i <= 167; i++) {
            if ((i - 145) % 4 == 0) {
                xValues3.add(i + "");
            } else {
                xValues3.add("");
            }
        }

        ArrayList<LineDataSet> dataSets1 = new ArrayList<LineDataSet>(16);
        ArrayList<LineDataSet> dataSets2 = new ArrayList<LineDataSet>(16);
        ArrayList<LineDataSet> dataSets3 = new ArrayList<LineDataSet>(16);

        int postion = 0;
        int rssi = 0;
        Signal signal = null;
        int size = signals.size();
        // Reset so that a value from an earlier call does not carry over.
        startPosition = 0;
        for (i = 0; i < size; i++) {
            signal = signals.get(i);
            postion = signal.getChannel();
            rssi = signal.getRssi();

            // Signals outside all three sub-bands get no dataset.
            if (36 <= postion && postion <= 64) {
                // startPosition ends up as the smallest offset within each signal's own sub-band,
                // taken across all signals and sub-bands together. For example, channels 48 and
                // then 44 give 12 and then 8.
                if (i == 0) {
                    startPosition = postion - 36;
                } else {
                    if (startPosition > (postion - 36)) {
                        startPosition = postion - 36;
                    }
                }

                Log.e("lq", "startPosition --- " + startPosition);
                ArrayList<Entry> yValues1 = new ArrayList<Entry>(16);

                // Offsets −36 to −32, against slot base 34, place the trapezoid from label
                // channel−2 to channel+2, with the top over channel−1 to channel+1. For example,
                // channel 40 uses slots 4 to 8.
                yValues1.add(new Entry(Float.valueOf(100), postion - 36, signal.getSsid()));
                yValues1.add(new Entry(Float.valueOf(-rssi), postion - 35, signal.getSsid()));
                yValues1.add(new Entry(Float.valueOf(-rssi), postion - 34, signal.getSsid()));
                yValues1.add(new Entry(Float.valueOf(-rssi), postion - 33, signal.getSsid()));
                yValues1.add(new Entry(Float.valueOf(100), postion - 32, signal.getSsid()));

                LineDataSet dataSet1 = new LineDataSet(yValues1, signal.getSsid());
                dataSets1.add(dataSet1);

            } else if (100 <= postion && postion <= 140) {

                if (i == 0) {
                    startPosition = postion - 100;
                } else {
                    if (startPosition > (postion - 100)) {
                        startPosition = postion - 100;
                    }
                }

                ArrayList<Entry> yValues2 = new ArrayList<Entry>(16);

                // Same trapezoid layout against slot base 98: channel 100 uses slots 0 to 4,
                // covering labels 98 to 102.
                yValues2.add(new Entry(Float.valueOf(100), postion - 100, signal.getSsid()));
                yValues2.add(new Entry(Float.valueOf(-rssi), postion - 99, signal.getSsid()));
                yValues2.add(new Entry(Float.valueOf(-rssi), postion - 98, signal.getSsid()));
                yValues2.add(new Entry(Float.valueOf(-rssi), postion - 97, signal.getSsid()));
                yValues2.add(new Entry(Float.valueOf(100), postion - 96, signal.getSsid()));
                LineDataSet dataSet2 = new LineDataSet(yValues2, signal.getSsid());
                dataSets2.add(dataSet2);

            } else if (149 <= postion && postion <= 165) {
                if (i == 0) {
                    startPosition = postion - 149;
                } else {
                    if (startPosition > (postion - 149)) {
                        startPosition = postion - 149;
                    }
                }

                ArrayList<Entry> yValues3 = new ArrayList<Entry>(16);
                // Same trapezoid layout against slot base 147: channel 149 uses slots 0 to 4,
                // covering labels 147 to 151.
                yValues3.add(new Entry(Float.valueOf(100), postion - 149, signal.getSsid()));
                yValues3.add(new Entry(Float.valueOf(-rssi), postion - 148, signal.getSsid()));
                yValues3.add(new Entry(Float.valueOf(-rssi), postion - 147, signal.getSsid()));
                yValues3.add(new Entry(Float.valueOf(-rssi), postion - 146, signal.getSsid()));
                yValues3.add(new Entry(Float.valueOf(100), postion - 145, signal.getSsid()));
                LineDataSet dataSet3 = new LineDataSet(yValues3, signal.getSsid());
                dataSets3.add(dataSet3);
            }
        }

        LineData lineData1 = new LineData(xValues1, dataSets1);
        LineData lineData2 = new LineData(xValues2, dataSets2);
        LineData lineData3 = new LineData(xValues3, dataSets3);

        hasMapSignals.put(0, lineData1);
        hasMapSignals.put(1, lineData2);
        hasMapSignals.put(2, lineData3);

        return hasMapSignals;
    }

    public int getRandomColor() {

        // Alpha is forced to 0xff. The nextInt bound excludes 0xffffff, so pure white never
        // results.
        int ranColor = 0xff000000 | new SecureRandom().nextInt(0x00ffffff);

        return ranColor;
    }

    public View getView() {
        return mView;
    }

    private void initDataStyle(WifiChartView mLineChart) {

        mLineChart.setScaleEnabled(false);

        Legend legend = mLineChart.getLegend();
        // The built-in legend is hidden because the LegendViews in layoutLengend take its place.
        legend.setEnabled(false);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setEnabled(true);
        YAxis yAxisLeft = mLineChart.getAxisLeft();
        yAxisLeft.setAxisMaxValue(100f);
        yAxisLeft.setAxisMinValue(10f);
        yAxisLeft.setDrawGridLines(false);
        // The axis is inverted from 10 at the top to 100 at the bottom, so the 100 floor points
        // sit on the bottom edge and stronger signals (smaller magnitudes) rise higher.
        yAxisLeft.setInverted(true);
        YAxis yAxisRight = mLineChart.getAxisRight();
        yAxisRight.setEnabled(false);

    }

    private final class MyYValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            int valueNow = MathUtils.float2Int(value);
            // Axis values are signal magnitudes and are shown negated as dBm, e.g. 60 → "-60"; 0
            // and 100 are left blank.
            return (valueNow == 0 || valueNow == 100) ? "" : String.valueOf(valueNow * -1);
        }
    }

    public WifiChartView getChart() {
        return chart;
    }
}
