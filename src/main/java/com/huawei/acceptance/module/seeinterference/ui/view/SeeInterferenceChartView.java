/*
 * Draws signal-strength peaks for one band's channels on an MPAndroidChart line chart, with two
 * text rows below it listing channel numbers and how many signals sit on each. The constructor
 * fixes the channel set from the port number and sets up the views and chart styling, but nothing
 * is drawn until refreshData receives a non-empty list. refreshData then copies each signal's
 * color and selection from the activity's earlier SSID counts, counts signals per channel, builds
 * one three-point line per BSSID and rebuilds the rows. selectLineBySsid and selectCurrentSignal
 * later restyle existing lines, found by their BSSID label.
 */
package com.huawei.acceptance.module.seeinterference.ui.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.acceptance.R;
import com.huawei.acceptance.contants.Constants;
import com.huawei.acceptance.model.Signal;
import com.huawei.acceptance.model.SsidCount;
import com.huawei.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SeeInterferenceChartView {
    private final SeeInterferenceActivity context;
    private LineChart lineChart;
    /**
     * The constructor stores the caller's list object itself, and refreshData clears and refills
     * it in place, so the caller's list changes too.
     */
    private List<Signal> list = new ArrayList<Signal>(16);
    private View view;
    private LineData lineData;
    private LinearLayout channelLayout;
    private LinearLayout interferenceLayout;
    /**
     * Channel numbers of the band in array order; their count chooses the x-axis layout in
     * getLineData and the cell widths in initLayout.
     */
    private List<Integer> channelCountList = new ArrayList<Integer>(16);
    /**
     * Signal count per channel, index-aligned with channelCountList; cleared in refreshData and
     * refilled by getfrequencyNum.
     */
    private List<Integer> frequencyNumList = new ArrayList<>(16);
    private View nullView;
    /**
     * Both widths are set by initLayout but read by getLineData. Because refreshData builds the
     * chart before initLayout runs, getLineData sees the values from the previous refresh, which
     * are 0 and 0 the first time.
     */
    private int textViewWidth = 0;
    private int channelTxtWidth = 0;

    public SeeInterferenceChartView(SeeInterferenceActivity context, List<Signal> list, int currentChannelPort) {
        this.context = context;
        this.list = list;
        if (this.list == null){
            this.list = new ArrayList<>(16);
        }
        // The port picks one Constants channel array; any other value leaves the channel list
        // empty.
        switch (currentChannelPort) {
            case 0:
                for (int i = 0; i < Constants.CHANNEL24G_ARR.length; i++) {
                    channelCountList.add(Constants.CHANNEL24G_ARR[i]);
                }
                break;
            case 1:
                for (int i = 0; i < Constants.CHANNEL5ST_ARR.length; i++) {
                    channelCountList.add(Constants.CHANNEL5ST_ARR[i]);
                }
                break;
            case 2:
                for (int i = 0; i < Constants.CHANNEL5ND_ARR.length; i++) {
                    channelCountList.add(Constants.CHANNEL5ND_ARR[i]);
                }
                break;
            case 3:
                for (int i = 0; i < Constants.CHANNEL5RD_ARR.length; i++) {
                    channelCountList.add(Constants.CHANNEL5RD_ARR[i]);
                }
                break;
            default:
                break;
        }
        initView();
        initChart();
    }

    private void setLineChart() {
        lineData = getLineData();
        initColor();
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Each signal's peak height is rssi + 100, which maps RSSI -100..0 onto the axis range 0..100;
     * for example, -60 becomes 40.
     */
    private LineData getLineData() {
        List<LineDataSet> dataSets = new ArrayList<>(16);
        int size = list.size();
        int i;
        List<String> xValues = new ArrayList<>(16);
        int channelSize = channelCountList.size();
        // With at most 12 channels, each channel takes two x slots by its position in the list,
        // giving 2n+1 points. With more channels, x comes from the channel number itself, and one
        // extra point is added when the header column is at least half a channel cell wide.
        if (channelSize > 12) {
            if (textViewWidth >= channelTxtWidth / 2) {
                for (int k = 0; k <= channelSize * 2 + 1; k++) {
                    xValues.add(String.valueOf(k)); // x轴点
                }
            } else {
                for (int k = 0; k <= channelSize * 2; k++) {
                    xValues.add(String.valueOf(k)); // x轴点
                }
            }
        } else {
            for (int k = 0; k <= channelSize * 2; k++) {
                xValues.add(String.valueOf(k)); // x轴点
            }
        }
        // Each signal becomes its own line of three points: zero at both sides and the peak in the
        // middle.
        for (i = 0; i < size; i++) {
            Signal signal = list.get(i);
            int rssi = signal.getRssi();
            int channel = signal.getChannel();
            List<Entry> yValues = new ArrayList<>(16);
            if (channelSize > 12) {
                if (textViewWidth >= channelTxtWidth / 2) {
                    // For example, channel 36 gives x 70, 74 and 78, so each peak spans four slots
                    // on either side.
                    Entry entry0 = new Entry(Float.valueOf(0), (channel + 1) * 2 - 4, signal.getSsid());
                    yValues.add(entry0);
                    Entry entry = new Entry(Float.valueOf(rssi + 100), (channel + 1) * 2, signal.getSsid());
                    yValues.add(entry);
                    Entry entry2 = new Entry(Float.valueOf(0), (channel + 1) * 2 + 4, signal.getSsid());
                    yValues.add(entry2);
                } else {
                    // In this narrower case, channel 36 gives x 69, 73 and 77.
                    Entry entry0 = new Entry(Float.valueOf(0), channel * 2 + 1 - 4, signal.getSsid());
                    yValues.add(entry0);
                    Entry entry = new Entry(Float.valueOf(rssi + 100), channel * 2 + 1, signal.getSsid());
                    yValues.add(entry);
                    Entry entry2 = new Entry(Float.valueOf(0), channel * 2 + 1 + 4, signal.getSsid());
                    yValues.add(entry2);
                }
            } else {
                // For example, a channel at position 3 gives x 6, 7 and 8. A channel missing from
                // the list gets lastIndexOf -1, so its points fall at -2, -1 and 0.
                Entry entry0 = new Entry(Float.valueOf(0), channelCountList.lastIndexOf(channel) * 2, signal.getSsid());
                yValues.add(entry0);
                Entry entry = new Entry(Float.valueOf(rssi + 100), channelCountList.lastIndexOf(channel) * 2 + 1,
                    signal.getSsid());
                yValues.add(entry);
                Entry entry2 = new Entry(Float.valueOf(0), channelCountList.lastIndexOf(channel) * 2 + 2,
                    signal.getSsid());
                yValues.add(entry2);
            }
            // The BSSID becomes the data set label that every later lookup uses, while the SSID is
            // carried as entry data for the value labels.
            LineDataSet dataSet = new LineDataSet(yValues, signal.getBssid());
            dataSets.add(dataSet);
        }
        LineData lineData = new LineData(xValues, dataSets);
        return lineData;
    }

    /**
     * This relies on lineData, which exists only after a refreshData call with a non-empty list.
     * Every signal sharing the SSID is restyled, so one SSID can highlight several BSSID lines.
     */
    public void selectLineBySsid(String ssid, boolean flag, int color) {
        List<Signal> tempList = getSignalBySsid(ssid);
        if (!tempList.isEmpty()) {
            int size = tempList.size();
            for (int i = 0; i < size; i++) {
                Signal signal = tempList.get(i);
                // The label match is case-sensitive (ignoreCase false).
                LineDataSet dateSet = (LineDataSet) lineData.getDataSetByLabel(signal.getBssid(), false);
                if (dateSet != null) {
                    if (flag) {
                        dateSet.setLineWidth(3f);
                        dateSet.setValueFormatter(new MyYvalueFormatter());
                        dateSet.setDrawValues(true);
                        dateSet.setValueTextColor(color);
                        dateSet.setColor(color);
                    } else {
                        dateSet.setLineWidth(1f);
                        dateSet.setDrawValues(false);
                        dateSet.setColor(GetRes.getColor(R.color.word_blue, context));
                    }
                }
            }
            // The chart is redrawn only when at least one signal carried the SSID.
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        }
    }

    /**
     * This only applies the highlighted style; it has no branch that removes it, and unlike
     * initColor it leaves the value text size unchanged.
     */
    public void selectCurrentSignal(String bssid, boolean flag, int color) {
        if (!StringUtils.isEmpty(bssid)) {
            LineDataSet dateSet = (LineDataSet) lineData.getDataSetByLabel(bssid, false);
            if (dateSet != null) {
                dateSet.setLineWidth(3f);
                dateSet.setValueFormatter(new MyYvalueFormatter());
                dateSet.setDrawValues(true);
                dateSet.setValueTextColor(color);
                dateSet.setColor(color);
                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
            }
        }
    }

    /**
     * A null or empty ssid gives an empty list; otherwise matching uses exact equals on each
     * signal's SSID.
     */
    private List<Signal> getSignalBySsid(String ssid) {
        List<Signal> tempList = new ArrayList<>(16);
        if (!StringUtils.isEmpty(ssid)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Signal signal = list.get(i);
                if (ssid.equals(signal.getSsid())) {
                    tempList.add(signal);
                }
            }
        }
        return tempList;
    }

    /**
     * Rebuilds both rows from scratch: a header cell and divider, then one number cell and divider
     * per channel. It needs frequencyNumList to be filled first and a non-empty channel list,
     * because the width is divided by its size.
     */
    private void initLayout() {
        channelLayout.removeAllViews();
        interferenceLayout.removeAllViews();
        TextView txt_channel = new TextView(context);
        View txt_divider = new View(context);
        int size = channelCountList.size();
        int linearHeight = channelLayout.getLayoutParams().height;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // For example, on a 1080 px wide screen the header is 120 px, and with 9 channels and a
        // right margin of m px each channel cell is (960 - m) / 9 px.
        textViewWidth = width / 9;
        int rightwidth = DensityUtils.getSizeInPixels(11f, context);
        channelTxtWidth = (width - textViewWidth - rightwidth) / size;
        // All dividers share one LayoutParams: 1 px wide and 20 dp tall.
        LayoutParams layoutParem = new LayoutParams(1, DensityUtils.dp2px(context, 20f));
        txt_channel.setWidth(textViewWidth);
        txt_channel.setHeight(linearHeight);
        txt_channel.setTextSize(10);
        txt_channel.setTextColor(Color.WHITE);
        txt_channel.setGravity(Gravity.CENTER);
        txt_channel.setText(R.string.acceptance_searchap_chart_channel);
        channelLayout.addView(txt_channel);
        txt_divider.setLayoutParams(layoutParem);
        txt_divider.setBackgroundColor(Color.WHITE);
        channelLayout.addView(txt_divider);
        TextView txt_interference = new TextView(context);
        txt_interference.setWidth(textViewWidth);
        txt_interference.setHeight(linearHeight);
        txt_interference.setTextSize(10);
        txt_interference.setTextColor(Color.WHITE);
        txt_interference.setGravity(Gravity.CENTER);
        txt_interference.setText(R.string.acceptance_searchap_chart_frequency);
        interferenceLayout.addView(txt_interference);
        View txt_interference_divider = new View(context);
        txt_interference_divider.setLayoutParams(layoutParem);
        txt_interference_divider.setBackgroundColor(Color.WHITE);
        interferenceLayout.addView(txt_interference_divider);
        for (int i = 0; i < size; i++) {
            TextView txt_channel_num = new TextView(context);
            txt_channel_num.setWidth(channelTxtWidth);
            txt_channel_num.setHeight(linearHeight);
            txt_channel_num.setTextSize(10);
            txt_channel_num.setTextColor(Color.WHITE);
            txt_channel_num.setGravity(Gravity.CENTER);
            txt_channel_num.setText(String.valueOf(channelCountList.get(i)));
            channelLayout.addView(txt_channel_num);
            View divider = new View(context);
            divider.setLayoutParams(layoutParem);
            divider.setBackgroundColor(Color.WHITE);
            channelLayout.addView(divider);
            TextView txt_interference_num = new TextView(context);
            txt_interference_num.setWidth(channelTxtWidth);
            txt_interference_num.setHeight(linearHeight);
            txt_interference_num.setTextSize(10);
            txt_interference_num.setTextColor(Color.WHITE);
            txt_interference_num.setGravity(Gravity.CENTER);
            txt_interference_num.setText(String.valueOf(0));
            txt_interference_num.setText(String.valueOf(frequencyNumList.get(i)));
            interferenceLayout.addView(txt_interference_num);
            View divider2 = new View(context);
            divider2.setLayoutParams(layoutParem);
            divider2.setBackgroundColor(Color.WHITE);
            interferenceLayout.addView(divider2);
        }
        // The spacer width is the header width minus 24 converted units. In the wide layout (at
        // least 12 channels with the header at least half a cell wide), one channel cell width is
        // also subtracted.
        if (size < 12) {
            int w = DensityUtils.getSizeInPixels(24f, context);
            nullView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = nullView.getLayoutParams();
            lp.width = textViewWidth - w;
            nullView.setLayoutParams(lp);
        } else if (textViewWidth >= channelTxtWidth / 2) {
            int w = DensityUtils.getSizeInPixels(24f, context);
            nullView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = nullView.getLayoutParams();
            lp.width = textViewWidth - w - channelTxtWidth;
            nullView.setLayoutParams(lp);
        } else {
            int w = DensityUtils.getSizeInPixels(24f, context);
            nullView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = nullView.getLayoutParams();
            lp.width = textViewWidth - w;
            nullView.setLayoutParams(lp);
        }
    }

    /**
     * Signals take color and selection from the SsidCount entries with the same SSID. When several
     * entries match, the last one wins, and signals with no match keep their current values.
     */
    private void setSelectState() {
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
     * Every line is drawn smooth with no dots or highlight. Selected lines get width 3, their own
     * color and value labels, while the rest get width 1 in word_blue.
     */
    private void initColor() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Signal signal = list.get(i);
            LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByLabel(signal.getBssid(), false);
            if (lineDataSet != null) {
                lineDataSet.setDrawCubic(true); // 设置是否为平滑曲线
                lineDataSet.setCubicIntensity(0.2f);// 设置曲线平滑程度
                lineDataSet.setDrawCircles(false); // 是否画点
                lineDataSet.setHighlightEnabled(false);
                if (signal.isSelected()) {
                    lineDataSet.setLineWidth(3f);
                    lineDataSet.setValueFormatter(new MyYvalueFormatter());
                    lineDataSet.setDrawValues(true);
                    lineDataSet.setValueTextColor(signal.getColor());
                    lineDataSet.setValueTextSize(DensityUtils.dp2px(context, 2f));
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
     * The chart is display-only: touch, drag and scaling are all turned off.
     */
    private void initChart() {
        /*参数设置区*/
        // 是否禁用所有手势
        lineChart.setTouchEnabled(false);
        // 设置是否可拖拽
        lineChart.setDragEnabled(false);
        // 设置是否可缩放
        lineChart.setScaleEnabled(false);
        lineChart.setGridBackgroundColor(Color.WHITE);
        // Y轴动画，时长3000毫秒
        lineChart.animateY(3000);
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("");
        lineChart.setNoDataText("");
        // MPAndroidChart stops drawing value labels above this entry count, so the high limit
        // keeps peak labels visible.
        lineChart.setMaxVisibleValueCount(10000);
        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setTextAlign(Align.CENTER);
        p.setTextSize(Utils.convertDpToPixel(20f));
        lineChart.setPaint(p, 7);
        // 设置图例
        Legend l = lineChart.getLegend();
        l.setEnabled(false);
        XAxis xl = lineChart.getXAxis();
        xl.setDrawGridLines(false); // 设置X轴线
        xl.setGridColor(Color.BLACK);
        xl.setAvoidFirstLastClipping(true);
        // The x axis is hidden; channel numbers are shown in channelLayout instead.
        xl.setEnabled(false); // 设置轴启用或禁用
        xl.setPosition(XAxisPosition.BOTTOM);
        xl.setSpaceBetweenLabels(1);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new MyYaxisValueFormatter());
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(false);
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        // Forcing 6 labels over 0..100 gives 0, 20 and so on up to 100, which the formatter shows
        // as blank, -80, -60, -40, -20 and 0.
        leftAxis.setLabelCount(6, true); // 设置标签
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);// 设置轴启用或禁用
    }

    private void initView() {
        // 1、获取LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        // 2、获取View对象
        view = inflater.inflate(R.layout.layout_chart, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout ssidLayout = (LinearLayout) view.findViewById(R.id.chart_ssid);
        lineChart = (LineChart) view.findViewById(R.id.chartview);
        channelLayout = (LinearLayout) view.findViewById(R.id.frequency_channel);
        interferenceLayout = (LinearLayout) view.findViewById(R.id.frequency_interference);
        TextView nodataTxt = (TextView) view.findViewById(R.id.frequency_nodata);
        nodataTxt.setVisibility(View.GONE);
        ssidLayout.setVisibility(View.GONE);
        channelLayout.setVisibility(View.VISIBLE);
        interferenceLayout.setVisibility(View.VISIBLE);
        nullView = view.findViewById(R.id.view_null);
    }

    /**
     * Labels the points of selected lines with the SSID held in each entry's data.
     */
    private final class MyYvalueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            // The zero-height side points get no text, so only the peak carries a label. The index
            // i is used to read the data set in lineData, and its label is compared with the BSSID
            // of the activity's current signal to add the suffix.
            if (Float.compare(v, 0f) == 0) {
                return "";
            } else if (context.getCurrentSignal() != null
                && lineData.getDataSets().get(i).getLabel().equals(context.getCurrentSignal().getBssid())) {
                return entry.getData().toString() + GetRes.getString(R.string.seeinterference_current);
            } else {
                return entry.getData().toString();
            }
        }

    }

    /**
     * Turns the shifted axis values back into RSSI labels and hides the bottom label.
     */
    private final class MyYaxisValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float v, YAxis yAxis) {
            // For example, 40 is shown as "-60".
            int valueNow = MathUtils.float2Int(v);
            if (valueNow == 100) {
                return "0";
            } else if (valueNow == 0) {
                return "";
            } else {
                return String.valueOf(valueNow - 100);
            }
        }

    }

    /**
     * This appends to frequencyNumList, so refreshData clears it first; a channel that appears
     * twice in channelCountList is counted once for each appearance.
     */
    private void getfrequencyNum() {
        int channelSize = channelCountList.size();
        int size = list.size();
        for (int i = 0; i < channelSize; i++) {
            int channel = channelCountList.get(i);
            int num = 0;
            for (int j = 0; j < size; j++) {
                Signal signal = list.get(j);
                if (signal.getChannel() == channel) {
                    num++;
                }
            }
            frequencyNumList.add(num);
        }
    }

    public View getView() {
        return view;
    }

    public void refreshData(List<Signal> signalList) {
        List<Signal> tempList = new ArrayList<>(16);
        // The copy is taken before list.clear() so that passing this view's own list object does
        // not empty the source.
        tempList.addAll(signalList);
        list.clear();
        list.addAll(tempList);
        // An empty list clears the signals but leaves the previous chart and rows on screen.
        if (!list.isEmpty()) {
            frequencyNumList.clear();
            setSelectState();
            getfrequencyNum();
            setLineChart();
            initLayout();
        }
    }
}
