/*
 * Builds and refreshes a view that draws each scanned Wi-Fi signal as a three-point peak over a
 * row of channel cells, with a second row counting the signals on each channel. The constructor
 * picks the band's channel list, inflates the layout and configures the chart once. refreshData
 * then replaces the signal list and runs setSelState, getfrequencyNum, setLineChart and initLayout
 * in that order. Chart datasets are labelled by BSSID and their entries carry the SSID, which is
 * how the selection methods and the value formatter find and label lines. Y values are RSSI plus
 * 100, and the axis formatter subtracts 100 back.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SsidCount;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.campus.mobile.libwlan.util.Constants;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of the signals seen on each channel of a frequency band.
 */
public class SeeInterferenceChartView {
    /**
     * Owning activity; it also supplies the earlier SSID selection, the current signal and the
     * display metrics.
     */
    private final SeeInterferenceActivity context;
    private View view;
    private LineChart lineChart;
    private LineData lineData;
    /**
     * Signals being drawn. The constructor keeps the caller's list object itself, so refreshData's
     * clear-and-refill also changes that list.
     */
    private List<Signal> list = new ArrayList<Signal>(16);
    /**
     * Channel numbers of the chosen band in display order. A line's x position comes from a
     * channel's index here, or, above 12 channels, from the channel number.
     */
    private List<Integer> channelCountList = new ArrayList<Integer>(16);
    private LinearLayout channelLl;
    private LinearLayout interferenceLl;
    /**
     * Signal counts per channel, parallel to channelCountList. getfrequencyNum only appends, so
     * the list must be cleared before each refill.
     */
    private List<Integer> frequencyNumList = new ArrayList<Integer>(16);
    private View nullView;
    /**
     * Width in pixels of the header cell, one ninth of the screen width. initLayout sets it; it
     * stays zero until initLayout first runs.
     */
    private int textViewWidth = 0;
    /**
     * Width in pixels of each channel cell, set by initLayout and read by getLineData. Because of
     * this, a refresh lays out x using the widths from the previous initLayout call; both are zero
     * on the first refresh, which makes the width test true.
     */
    private int channelTxtWidth = 0;

    /**
     * SeeInterferenceChartView
     *
     * @param seeInterferenceActivity owning activity
     * @param list                    signals to show
     * @param currentChannel          index of the channel range (0: 2.4G, 1-3: 5G ranges)
     */
    public SeeInterferenceChartView(SeeInterferenceActivity seeInterferenceActivity, List<Signal> list, int currentChannel) {
        context = seeInterferenceActivity;
        this.list = list;
        if (this.list == null) {
            this.list = new ArrayList<Signal>(16);
        }
        // A currentChannel outside 0 to 3 leaves channelCountList empty.
        switch (currentChannel) {
            case 0:
                for (int j = 0; j < Constants.CHANNEL24G_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL24G_ARR[j]));
                }
                break;
            case 1:
                for (int j = 0; j < Constants.CHANNEL5ST_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL5ST_ARR[j]));
                }
                break;
            case 2:
                for (int j = 0; j < Constants.CHANNEL5ND_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL5ND_ARR[j]));
                }
                break;
            case 3:
                for (int j = 0; j < Constants.CHANNEL5RD_ARR.length; j++) {
                    channelCountList.add(Integer.valueOf(Constants.CHANNEL5RD_ARR[j]));
                }
                break;
            default:
                break;
        }
        // initView must run first, since initChart configures the lineChart that initView looks
        // up. No lines are drawn until refreshData.
        initView();
        initChart();
    }

    /**
     * Rebuilds the chart data from list, styles each line, then fits the y axis. The top becomes
     * 100 when MathUtils.compareFloat returns 1 for the largest y value against 80, a peak above
     * -20 dBm, and 80 otherwise. lineData is assigned only here, so the selection methods depend
     * on a prior refreshData with a non-empty list.
     */
    private void setLineChart() {
        lineData = getLineData();
        initColor();
        YAxis leftAxis = lineChart.getAxisLeft();
        if (MathUtils.compareFloat(lineData.getYMax(), 80.0f) == 1) {
            leftAxis.setAxisMaxValue(100.0f);
        } else {
            leftAxis.setAxisMaxValue(80.0f);
        }
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Turns every signal into a dataset of three entries: zero at the left edge, RSSI+100 at the
     * centre and zero at the right edge. Each channel takes two x slots, so the x labels run from
     * 0 to twice the channel count, with one extra slot when more than 12 channels pass the width
     * test.
     */
    private LineData getLineData() {
        List<LineDataSet> dataSets = new ArrayList<LineDataSet>(16);// dataSets集合存放折线
        int size = list.size();
        List<String> xValues = new ArrayList<String>(16);
        int simpleChannelSize = channelCountList.size();
        // At exactly 12 channels this method uses the per-index layout below, while initLayout
        // already takes its width-test branch.
        if (simpleChannelSize > 12) {
            if (textViewWidth >= channelTxtWidth / 2) {
                for (int index = 0; index <= simpleChannelSize * 2 + 1; index++) {
                    xValues.add(String.valueOf(index));
                }
            } else {
                for (int index = 0; index <= simpleChannelSize * 2; index++) {
                    xValues.add(String.valueOf(index));
                }
            }
        } else {
            for (int i = 0; i <= simpleChannelSize * 2; i++) {
                xValues.add(String.valueOf(i));
            }
        }
        for (int i = 0; i < size; i++) {
            Signal signal = list.get(i);
            int rssi = signal.getRssi();
            int channel = signal.getChannel();
            List<Entry> yValues = new ArrayList<Entry>(16);
            // Above 12 channels the x position comes from the channel number itself rather than
            // its index. Bandwidth widens both sides equally: 40, 80 and 160 MHz add 4, 8 and 16
            // slots per side.
            if (simpleChannelSize > 12) {
                channel = channel - 1;
                int frandIndex = 0;
                if (signal.getFreBand() == 40) {
                    frandIndex = 4;
                } else if (signal.getFreBand() == 80) {
                    frandIndex = 8;
                } else if (signal.getFreBand() == 160) {
                    frandIndex = 16;
                }
                // Example, channel 6 at 20 MHz: this branch puts the points at x 8, 12 and 16, the
                // other branch at 7, 11 and 15. At 40 MHz the edges here move out by 4, to 4 and
                // 20.
                if (textViewWidth >= channelTxtWidth / 2) {
                    Entry entry = new Entry(Float.valueOf(0), (channel + 1) * 2 -
                            4 - frandIndex, signal.getSsid());
                    yValues.add(entry);
                    Entry entry1 = new Entry(Float.valueOf(rssi + 100), (channel + 1) * 2, signal.getSsid());
                    yValues.add(entry1);
                    Entry entry2 = new Entry(Float.valueOf(0), (channel + 1) * 2 +
                            4 + frandIndex, signal.getSsid());
                    yValues.add(entry2);
                } else {
                    Entry entry = new Entry(Float.valueOf(0), channel * 2 +
                            1 - 4 - frandIndex, signal.getSsid());
                    yValues.add(entry);
                    Entry entry1 = new Entry(Float.valueOf(rssi + 100), channel * 2 +
                            1, signal.getSsid());
                    yValues.add(entry1);
                    Entry entry2 = new Entry(Float.valueOf(0), channel * 2 +
                            1 + 4 + frandIndex, signal.getSsid());
                    yValues.add(entry2);
                }
            } else {
                // wider bands extend to the right of the lower bonded channel and to the left of the upper one
                int frandIndexStart = 0;
                int frandIndexEnd = 0;
                // diff is the number of extra 20 MHz channels bonded: 20, 40, 80 and 160 MHz give
                // 0, 1, 3 and 7.
                int diff = signal.getFreBand() / 20 - 1;
                // Channels in this first group keep their left edge and stretch right by 2*diff
                // slots, while those in the second group stretch left. Any channel in neither
                // group keeps its 20 MHz span.
                if (channel == 36 || channel == 44 ||
                        channel == 52 || channel == 60 ||
                        channel == 100 || channel == 108 ||
                        channel == 116 || channel == 124 ||
                        channel == 132 || channel == 149 ||
                        channel == 157) {
                    frandIndexStart = 0;
                    frandIndexEnd = diff * 2;
                } else if (channel == 40 || channel == 48 ||
                        channel == 56 || channel == 64 ||
                        channel == 104 || channel == 112 ||
                        channel == 120 || channel == 128 ||
                        channel == 136 || channel == 153 ||
                        channel == 161) {
                    frandIndexStart = diff * -2;
                    frandIndexEnd = 0;
                }
                // Example, channel 36 at index 0 with 40 MHz: start 0 and end 2 give x 0, 2 and 4.
                // Channel 40 at index 1 with 40 MHz gives start -2, and so also x 0, 2 and 4; both
                // peaks land on the boundary between the two cells.
                Entry entry = new Entry(Float.valueOf(0), channelCountList.lastIndexOf(channel) * 2 +
                        frandIndexStart, signal.getSsid());
                yValues.add(entry);
                Entry entry1 = new Entry(Float.valueOf(rssi + 100), channelCountList.lastIndexOf(channel) *
                        2 + 1 + (frandIndexStart + frandIndexEnd) / 2, signal.getSsid());
                yValues.add(entry1);
                Entry entry2 = new Entry(Float.valueOf(0), channelCountList.lastIndexOf(channel) * 2 +
                        2 + frandIndexEnd, signal.getSsid());
                yValues.add(entry2);
            }

            // The BSSID label is the key getDataSetByLabel uses in initColor and the select
            // methods.
            LineDataSet dataSet = new LineDataSet(yValues, signal.getBssid());
            dataSets.add(dataSet); // add the dataSet
        }
        return new LineData(xValues, dataSets);
    }

    /**
     * select line by ssid
     *
     * @param ssid      ssid
     * @param selected  selected
     * @param lineColor lineColor
     */
    public void selectLineBySsid(String ssid, boolean selected, int lineColor) {
        List<Signal> tempList = getSignalBySsid(ssid);
        if (!tempList.isEmpty()) {
            int size = tempList.size();
            for (int i = 0; i < size; i++) {
                Signal signal = tempList.get(i);
                // The false argument makes the label match case-sensitive.
                LineDataSet dataSet = (LineDataSet) lineData.getDataSetByLabel(signal.getBssid(), false);
                if (dataSet != null) {
                    if (selected) {
                        dataSet.setLineWidth(3.0f);
                        dataSet.setValueFormatter(new MyYvalueFormatter());
                        dataSet.setDrawValues(true);
                        dataSet.setValueTextColor(lineColor);
                        dataSet.setColor(lineColor);
                    } else {
                        dataSet.setLineWidth(1.0f);
                        dataSet.setDrawValues(false);
                        dataSet.setColor(GetRes.getColor(R.color.word_blue, context));
                    }
                    dataSet.setDrawCubic(true);
                }
            }
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        }

    }

    /**
     * highlight the current signal
     *
     * @param bssid     bssid
     * @param selected  selected
     * @param lineColor lineColor
     */
    public void selectCurrentSignal(String bssid, boolean selected, int lineColor) {
        if (!StringUtils.isEmpty(bssid)) {
            LineDataSet dataSet = (LineDataSet) lineData.getDataSetByLabel(bssid, false);
            if (dataSet != null) {
                dataSet.setLineWidth(3.0f);
                dataSet.setValueFormatter(new MyYvalueFormatter());
                dataSet.setDrawValues(true);
                dataSet.setDrawCubic(true);
                dataSet.setValueTextColor(lineColor);
                dataSet.setColor(lineColor);
                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
            }
        }
    }

    /**
     * Collects the signals whose SSID equals selectedSsid exactly. An SSID that
     * StringUtils.isEmpty rejects yields an empty list.
     */
    private List<Signal> getSignalBySsid(String selectedSsid) {
        List<Signal> tempList = new ArrayList<Signal>(16);
        if (!StringUtils.isEmpty(selectedSsid)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Signal signal = list.get(i);
                if (selectedSsid.equals(signal.getSsid())) {
                    tempList.add(signal);
                }
            }
        }
        return tempList;
    }

    /**
     * Rebuilds both label rows: a header cell, then one cell per channel, each cell followed by a
     * thin white divider. The top row shows the channel number and the bottom row that channel's
     * count from frequencyNumList, so getfrequencyNum must have filled one count per channel
     * first.
     */
    private void initLayout() {
        channelLl.removeAllViews();
        interferenceLl.removeAllViews();
        TextView textView = new TextView(context);
        View divideLine = new View(context);
        int size = channelCountList.size();
        int height = channelLl.getLayoutParams().height;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Example on a 1080 px wide screen: the header is 120 px, and with rightPx at 33 and 13
        // channels each cell is (1080 - 120 - 33) / 13 = 71 px.
        textViewWidth = width / 9;
        int rightPx = DensityUtils.getSizeInPixels(11.0f, context);
        // size must be non-zero here, or this integer division throws ArithmeticException.
        channelTxtWidth = (width - textViewWidth - rightPx) / size;
        // Dividers are 1 px wide and 20 dp tall, and all of them share this one params object.
        ViewGroup.LayoutParams layoutParem =
                new ViewGroup.LayoutParams(1, DensityUtils.dp2px(context, 20.0f));
        textView.setWidth(textViewWidth);
        textView.setHeight(height);
        textView.setTextSize(10.0f);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.acceptance_searchap_chart_channel);
        channelLl.addView(textView);
        divideLine.setLayoutParams(layoutParem);
        divideLine.setBackgroundColor(Color.WHITE);
        channelLl.addView(divideLine);
        TextView frequencyTextView = new TextView(context);
        frequencyTextView.setWidth(textViewWidth);
        frequencyTextView.setHeight(height);
        frequencyTextView.setTextSize(10.0f);
        frequencyTextView.setTextColor(Color.WHITE);
        frequencyTextView.setGravity(Gravity.CENTER);
        frequencyTextView.setText(R.string.acceptance_searchap_chart_frequency);
        interferenceLl.addView(frequencyTextView);
        View frequencyDivideLine = new View(context);
        frequencyDivideLine.setLayoutParams(layoutParem);
        frequencyDivideLine.setBackgroundColor(Color.WHITE);
        interferenceLl.addView(frequencyDivideLine);
        for (int i = 0; i < size; i++) {
            TextView channelTextView = new TextView(context);
            channelTextView.setWidth(channelTxtWidth);
            channelTextView.setHeight(height);
            channelTextView.setTextSize(10.0f);
            channelTextView.setGravity(Gravity.CENTER);
            channelTextView.setTextColor(Color.WHITE);
            channelTextView.setText(String.valueOf(channelCountList.get(i)));
            View channelDivideLine = new View(context);
            channelDivideLine.setLayoutParams(layoutParem);
            channelDivideLine.setBackgroundColor(Color.WHITE);
            channelLl.addView(channelTextView);
            channelLl.addView(channelDivideLine);
            TextView itemTextView = new TextView(context);
            itemTextView.setWidth(channelTxtWidth);
            itemTextView.setHeight(height);
            itemTextView.setTextSize(10.0f);
            itemTextView.setGravity(Gravity.CENTER);
            itemTextView.setTextColor(Color.WHITE);
            itemTextView.setText(String.valueOf(0));
            itemTextView.setText(String.valueOf(frequencyNumList.get(i)));
            interferenceLl.addView(itemTextView);
            View itemDivideLine = new View(context);
            itemDivideLine.setLayoutParams(layoutParem);
            itemDivideLine.setBackgroundColor(Color.WHITE);
            interferenceLl.addView(itemDivideLine);
        }
        // Sets the width of the view_null spacer to the header width minus 24 dp. In the
        // width-test branch one channel cell more is taken off, under the same test getLineData
        // uses to add an extra x slot.
        if (size < 12) {
            nullView.setVisibility(View.VISIBLE);
            int sizePx = DensityUtils.getSizeInPixels(24.0f, context);
            ViewGroup.LayoutParams nullParem = nullView.getLayoutParams();
            nullParem.width = textViewWidth - sizePx;
            nullView.setLayoutParams(nullParem);
        } else {
            if (textViewWidth >= channelTxtWidth / 2) {
                int sizePx = DensityUtils.getSizeInPixels(24.0f, context);
                nullView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams nullParem = nullView.getLayoutParams();
                nullParem.width = textViewWidth - sizePx - channelTxtWidth;
                nullView.setLayoutParams(nullParem);
            } else {
                int sizePx = DensityUtils.getSizeInPixels(24.0f, context);
                nullView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams nullParem = nullView.getLayoutParams();
                nullParem.width = textViewWidth - sizePx;
                nullView.setLayoutParams(nullParem);
            }
        }
    }

    /**
     * Restores colour and selected state: each signal whose SSID equals one in the activity's old
     * SsidCount list takes that entry's colour and selected flag. When that list holds the same
     * SSID twice, the last entry wins.
     */
    private void setSelState() {
        int listSize = list.size();
        List<SsidCount> lastSsidCountList = context.getOldSsidCountList();
        int countSize = lastSsidCountList.size();
        for (int i = 0; i < listSize; i++) {
            Signal signal = list.get(i);
            for (int j = 0; j < countSize; j++) {
                SsidCount ssidCount = lastSsidCountList.get(j);
                if (signal.getSsid().equals(ssidCount.getSsid())) {
                    signal.setColor(ssidCount.getColor());
                    signal.setSelected(ssidCount.isSelected());
                }
            }
        }
    }

    /**
     * Gives every line its base style: a smooth curve with intensity 0.2, no point circles and no
     * highlight. It then applies the selected or unselected look from each signal's flags, which
     * setSelState has just set.
     */
    private void initColor() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Signal signal = list.get(i);
            LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByLabel(signal.getBssid(), false);
            if (lineDataSet != null) {
                lineDataSet.setDrawCubic(true);
                lineDataSet.setCubicIntensity(0.2f);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setHighlightEnabled(false);
                if (signal.isSelected()) {
                    lineDataSet.setLineWidth(3.0f);
                    lineDataSet.setValueFormatter(new MyYvalueFormatter());
                    lineDataSet.setDrawValues(true);
                    lineDataSet.setValueTextColor(signal.getColor());
                    lineDataSet.setValueTextSize(DensityUtils.dp2px(context, 2.0f));
                    lineDataSet.setColor(signal.getColor());
                } else {
                    lineDataSet.setLineWidth(1f);
                    lineDataSet.setDrawValues(false);
                    lineDataSet.setColor(GetRes.getColor(R.color.word_blue, context));
                }
            }
        }
    }

    /**
     * Labels value points with the entry's SSID, adding the current-signal text when the line's
     * BSSID matches the activity's current signal. Zero values return an empty string, so the two
     * edge points stay unlabelled, as does a peak whose RSSI is exactly -100.
     */
    private final class MyYvalueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (Float.compare(value, 0.0f) == 0) {
                return "";
            }
            if (context.getCurrentSignal() != null) {
                if (lineData.getDataSets().get(dataSetIndex).getLabel().equals(context.getCurrentSignal().getBssid())) {
                    return entry.getData()
                            .toString()
                            + context.getResources().getString(R.string.seeinterference_current);
                }
            }
            return entry.getData().toString();
        }
    }

    /**
     * Turns stored y values back into dBm by subtracting 100, so 40 shows as -60. Zero, the bottom
     * of the axis, shows nothing.
     */
    private final class MyYaxisValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            int valueNow = MathUtils.float2Int(value);
            if (valueNow == 100) {
                return "0";
            }
            if (valueNow == 0) {
                return "";
            }
            return String.valueOf(valueNow - 100);
        }
    }

    /**
     * One-time chart setup: no touch, drag or zoom, and a 3 second rise animation. There is no
     * legend or description, and only the left y axis is shown. The x axis stays hidden, with
     * channel numbers shown instead in the rows initLayout builds.
     */
    private void initChart() {
        lineChart.setTouchEnabled(false); // 设置是否可以触摸
        lineChart.setDragEnabled(false);// 是否可以拖拽
        lineChart.setScaleEnabled(false);// 是否可以缩放
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.animateY(3000);
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("");
        lineChart.setNoDataText("");
        // A high cap keeps MPAndroidChart drawing value labels even when there are many entries.
        lineChart.setMaxVisibleValueCount(10000);
        // Paint for the chart's info text, such as the empty no-data message.
        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(Utils.convertDpToPixel(20));
        lineChart.setPaint(p, Chart.PAINT_INFO);
        // 隐藏纵坐标说明
        Legend l = lineChart.getLegend();
        l.setEnabled(false);
        XAxis xl = lineChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setGridColor(Color.BLACK);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setSpaceBetweenLabels(1);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new MyYaxisValueFormatter());
        // The axis spans 0 to 100 in RSSI+100 units, which is -100 to 0 dBm. setLineChart later
        // lowers the top to 80 unless a peak is above 80.
        leftAxis.setAxisMaxValue(100.0f);
        leftAxis.setAxisMinValue(0);
        // Reference line at 33, which is -67 dBm after subtracting 100, matching its label.
        LimitLine line = new LimitLine(33, "-67");
        line.enableDashedLine(5f, 5f, 0f);
        line.setLineColor(context.getResources().getColor(R.color.new_button_bg_color));
        line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);// 显示位置
        line.setTextSize(10.0f);
        leftAxis.addLimitLine(line);
        leftAxis.setStartAtZero(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Six forced labels on 0 to 100 fall at 0, 20, 40, 60, 80 and 100. They show as blank,
        // -80, -60, -40, -20 and 0.
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Inflates the chart layout without a parent, so explicit match-parent params are set. It then
     * looks up the chart, both label rows and the spacer; the no-data text is hidden and the rows
     * are shown from the start.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_see_interface_chart, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        lineChart = (LineChart) view.findViewById(R.id.chartview);
        channelLl = (LinearLayout) view.findViewById(R.id.frequency_channel);
        interferenceLl = (LinearLayout) view.findViewById(R.id.frequency_interference);
        TextView no_data_tv = ((TextView) view.findViewById(R.id.frequency_nodata));
        no_data_tv.setVisibility(View.GONE);
        channelLl.setVisibility(View.VISIBLE);
        interferenceLl.setVisibility(View.VISIBLE);
        nullView = view.findViewById(R.id.view_null);
    }

    /**
     * Appends, for each channel of the band in order, how many signals report exactly that channel
     * number. A signal wider than 20 MHz counts only on its own channel. Example: channels 1, 6
     * and 11 with signals on 6, 6 and 1 give counts 1, 2 and 0.
     */
    private void getfrequencyNum() {
        int channelSize = channelCountList.size();
        int size = list.size();
        for (int i = 0; i < channelSize; i++) {
            int channelValue = channelCountList.get(i);
            int numValue = 0;
            for (int j = 0; j < size; j++) {
                Signal signal = list.get(j);
                if (signal.getChannel() == channelValue) {
                    numValue += 1;
                }
            }
            frequencyNumList.add(numValue);
        }
    }

    /**
     * get view
     *
     * @return View
     */
    public View getView() {
        return view;
    }

    /**
     * refresh data
     *
     * @param refreshList data
     */
    public void refreshData(List<Signal> refreshList) {
        Log.e("sym", "linedata刷新数据");
        // Copying first keeps the data when refreshList is the same object as list, which clear
        // would otherwise empty.
        List<Signal> tempList = new ArrayList<Signal>(16);
        tempList.addAll(refreshList);
        list.clear();
        list.addAll(tempList);
        if (!list.isEmpty()) {
            // Cleared here because getfrequencyNum only appends.
            frequencyNumList.clear();
            setSelState();
            getfrequencyNum();
            setLineChart();
            initLayout();
        }
    }
}
