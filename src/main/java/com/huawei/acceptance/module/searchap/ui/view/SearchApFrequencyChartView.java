/*
 * Draws the signals of one scan as a line chart in which each Signal becomes a smoothed peak over
 * its channel, with height RSSI plus 100, on the band that holds the channel given to the
 * constructor. refreshData is the entry point: it copies the signals, counts them per channel,
 * carries colour and selection over by BSSID from the previous snapshot, then rebuilds the chart,
 * the row of SSID chips and the channel and count header rows, in that order. The chart ignores
 * touch, so the chips are the only input: they switch lines between a thick, coloured,
 * SSID-labelled style and a thin blue one. Position i in list, data set i and chip i in
 * ssidTxtList all refer to the same signal, because getLineData and initCount both walk list in
 * order.
 */
package com.huawei.acceptance.module.searchap.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.acceptance.R;
import com.huawei.acceptance.contants.Constants;
import com.huawei.acceptance.model.Signal;
import com.huawei.acceptance.module.searchap.ui.activity.ApInfoActivity;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a View itself: it inflates and owns a layout that callers fetch with getView and place in
 * their own hierarchy.
 */
public class SearchApFrequencyChartView {

    private final Context context;

    private LayoutInflater inflater;

    private View view;

    private LinearLayout ssidLayout;

    private LinearLayout channelLayout;

    private LinearLayout interferenceLayout;

    private LineChart chart;

    private LineData lineData;

    private TextView nodataTxt;

    private TextView allSsidTxt;

    /**
     * Picks the channel list at construction, and in MyXaxisValueFormatter chooses the label
     * scheme: below 14 versus all other values.
     */
    private int currentChannel;

    /**
     * Spacer whose width initLayout sets from the header column width.
     */
    private View nullView;

    /**
     * Signals currently drawn, in the order shared by data sets and chips.
     */
    private List<Signal> list = new ArrayList<>(16);

    /**
     * Channels of the selected band in array order; empty when the selected channel falls in none
     * of the four ranges.
     */
    private List<Integer> currentChannelCountList = new ArrayList<>(16);

    /**
     * One signal count per entry of currentChannelCountList, in the same order.
     */
    private List<Integer> frequencyNumList = new ArrayList<>(16);

    /**
     * One chip per signal, excluding the leading all chip; refreshData clears it before initCount
     * refills it.
     */
    private List<TextView> ssidTxtList = new ArrayList<>(16);

    /**
     * Previous signals, used by setSelectState to restore colour and selection by BSSID; addAll
     * stores the same Signal objects, not copies.
     */
    private List<Signal> lastSignalList = new ArrayList<>(16);

    /**
     * Header column width in px; zero until the first initLayout, and getLineData reads whatever
     * the last initLayout left.
     */
    private int textViewWidth = 0;

    /**
     * Width in px of each channel cell, set by initLayout.
     */
    private int channelTxtWidth = 0;

    /**
     * The context must be an ApInfoActivity, since initLayout casts it to read the screen width.
     * initView must run before initChart because it finds the chart. A channel such as 6 takes the
     * 2.4 GHz array and 44 takes CHANNEL5ST_ARR; 14 or 144 match no range and leave the list
     * empty.
     */
    public SearchApFrequencyChartView(Context context, int selectedChannel) {
        this.context = context;
        currentChannel = selectedChannel;
        inflater = LayoutInflater.from(context);
        initView();
        initChart();
        // 根据当前信道所在频段获取信道列表
        if(currentChannel >= 1 && currentChannel <= 13){
    		for(int i = 0, length = Constants.CHANNEL24G_ARR.length; i < length; i ++){
    			currentChannelCountList.add(Constants.CHANNEL24G_ARR[i]);
    		}
    	}
    	
    	// The ranges do not overlap, so at most one of these four loops fills the list.
    	if(currentChannel >= 36 && currentChannel <= 64){
    		for(int i = 0, length = Constants.CHANNEL5ST_ARR.length; i < length; i ++){
    			currentChannelCountList.add(Constants.CHANNEL5ST_ARR[i]);
    		}
    	}
    	
    	if(currentChannel >= 100 && currentChannel <= 140){
    		for(int i = 0, length = Constants.CHANNEL5ND_ARR.length; i < length; i ++){
    			currentChannelCountList.add(Constants.CHANNEL5ND_ARR[i]);
    		}
    	}
    	
    	if(currentChannel >= 149 && currentChannel <= 165){
    		for(int i = 0, length = Constants.CHANNEL5RD_ARR.length; i < length; i ++){
    			currentChannelCountList.add(Constants.CHANNEL5RD_ARR[i]);
    		}
    	}
    }

    /**
     * Inflated without a parent, so layout params are set by hand; all three rows are forced
     * visible.
     */
    private void initView() {
        view = inflater.inflate(R.layout.layout_chart, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ssidLayout = (LinearLayout) view.findViewById(R.id.chart_ssid);
        chart = (LineChart) view.findViewById(R.id.chartview);
        channelLayout = (LinearLayout) view.findViewById(R.id.frequency_channel);
        interferenceLayout = (LinearLayout) view.findViewById(R.id.frequency_interference);
        nodataTxt = (TextView) view.findViewById(R.id.frequency_nodata);
        channelLayout.setVisibility(View.VISIBLE);
        interferenceLayout.setVisibility(View.VISIBLE);
        ssidLayout.setVisibility(View.VISIBLE);
        nullView = view.findViewById(R.id.view_null);
    }

    /**
     * Reads the selected state of the old all chip before a new one replaces allSsidTxt, so
     * turning all on survives a refresh. The chips are built in a fresh horizontal row that is
     * swapped in at the end.
     */
    private void initCount() {
        boolean selectedAll = false;
        if (allSsidTxt != null) {
            selectedAll = allSsidTxt.isSelected();
        }

        int size = this.list.size();
        LinearLayout tempLayout = new LinearLayout(context);
        tempLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        tempLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Index -1 stands for the leading all chip, so the loop makes size + 1 chips.
        for (int i = -1; i < size; i++) {
            LinearLayout selectSsidLayout = null;
            if (i == -1) {
                selectSsidLayout = (LinearLayout) inflater.inflate(R.layout.textview_ssid, null);
                allSsidTxt = (TextView) selectSsidLayout.findViewById(R.id.chart_ssid_name);
                allSsidTxt.setText(R.string.acceptance_frequency_all);
                allSsidTxt.setTextColor(Color.BLACK);
                allSsidTxt.setSelected(selectedAll);

                if (selectedAll) {
                    allSsidTxt.setBackgroundResource(R.drawable.acceptance_layout_radiuscorners);
                } else {
                    allSsidTxt.setBackgroundResource(0);
                }

                selectAllSsidClick(selectSsidLayout);
            } else {
                Signal selectSignal = this.list.get(i);
                selectSsidLayout = (LinearLayout) inflater.inflate(R.layout.textview_ssid, null);
                TextView ssidTxt = (TextView) selectSsidLayout.findViewById(R.id.chart_ssid_name);
                ssidTxt.setText(selectSignal.getSsid());
                ssidTxt.setTextColor(selectSignal.getColor());
                // While all is on, individual chips stay plain even though their signals are still
                // marked selected.
                if (selectSignal.isSelected() && !selectedAll) {
                    ssidTxt.setBackgroundResource(R.drawable.acceptance_layout_radiuscorners);
                } else {
                    ssidTxt.setBackgroundResource(0);
                }

                // Chip order matches list order, which the click handlers rely on when indexing by
                // i.
                ssidTxtList.add(ssidTxt);
                selectSsidClick(selectSsidLayout, ssidTxt, selectSignal);
            }

            tempLayout.addView(selectSsidLayout);
        }

        this.ssidLayout.removeAllViews();
        this.ssidLayout.addView(tempLayout);
    }

    /**
     * Toggles the all chip, then applies its new state to every line and clears every individual
     * chip highlight. Turning all off therefore unselects every line, not just the ones all had
     * turned on.
     */
    private void selectAllSsidClick(LinearLayout selectSsidLayout) {
        selectSsidLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!list.isEmpty()) {
                    List<LineDataSet> dataSets = lineData.getDataSets();
                    int size = dataSets.size();
                    if (allSsidTxt.isSelected()) {
                        allSsidTxt.setSelected(false);
                        allSsidTxt.setBackgroundResource(0);

                    } else {
                        allSsidTxt.setSelected(true);
                        allSsidTxt.setBackgroundResource(R.drawable.acceptance_layout_radiuscorners);
                    }
                    for (int i = 0; i < size; i++) {
                        LineDataSet dataSet = dataSets.get(i);
                        Signal signal = list.get(i);
                        ssidTxtList.get(i).setBackgroundResource(0);
                        ssidTxtList.get(i).setSelected(false);
                        selectLine(dataSet, signal, allSsidTxt.isSelected());
                    }
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        });
    }

    /**
     * If all is on, everything is first turned off, so the clicked line then becomes the only
     * selected one. Otherwise only this line is toggled and the others keep their state.
     */
    private void selectSsidClick(LinearLayout selectSsidLayout, final TextView ssidTxt, final Signal selectSignal) {
        selectSsidLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!list.isEmpty()) {
                    if (allSsidTxt.isSelected()) {
                        allSsidTxt.setSelected(false);
                        allSsidTxt.setBackgroundResource(0);
                        List<LineDataSet> dataSets = lineData.getDataSets();
                        int size = dataSets.size();
                        for (int i = 0; i < size; i++) {
                            LineDataSet dataSet = dataSets.get(i);
                            Signal signal = list.get(i);
                            selectLine(dataSet, signal, false);
                        }
                    }
                    // Case-sensitive lookup by BSSID label; a null result is ignored by
                    // selectLine.
                    LineDataSet dataSet = (LineDataSet) lineData.getDataSetByLabel(selectSignal.getBssid(), false);

                    if (selectSignal.isSelected()) {
                        ssidTxt.setSelected(false);
                        ssidTxt.setBackgroundResource(0);
                    } else {
                        ssidTxt.setSelected(true);
                        ssidTxt.setBackgroundResource(R.drawable.acceptance_layout_radiuscorners);
                    }

                    // Passes the inverse of the current flag, which selectLine then writes back
                    // into the signal.
                    selectLine(dataSet, selectSignal, selectSignal.isSelected() ? false : true);
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        });
    }

    /**
     * Styles one line and records the choice in its Signal. A null data set changes nothing, not
     * even the snapshot. Retaking the snapshot lets the next refreshData restore this selection.
     * Value text size is not set here; it comes from initColor.
     */
    private void selectLine(LineDataSet dataSet, Signal selectSignal, boolean isSelectSignal) {
        if (dataSet != null) {
            if (isSelectSignal) {
                dataSet.setLineWidth(3f);
                dataSet.setValueTextColor(selectSignal.getColor());
                dataSet.setValueFormatter(new MyYvalueFormatter());
                dataSet.setDrawValues(true);
                dataSet.setColor(selectSignal.getColor());
                selectSignal.setSelected(true);
            } else {
                dataSet.setLineWidth(1f);
                dataSet.setDrawValues(false);
                dataSet.setColor(GetRes.getColor(R.color.word_blue, context));
                selectSignal.setSelected(false);
            }
            lastSignalList.clear();
            lastSignalList.addAll(list);
        }
    }

    /**
     * Rebuilds both header rows as a header cell and a divider, then one cell and divider per
     * channel: channel numbers above and signal counts below. Cell height is taken from
     * channelLayout's layout params.
     */
    private void initLayout() {
        channelLayout.removeAllViews();
        interferenceLayout.removeAllViews();
        TextView textView = new TextView(context);
        View divideLine = new View(context);
        int size = currentChannelCountList.size();
        int height = channelLayout.getLayoutParams().height;
        DisplayMetrics dm = new DisplayMetrics();
        ((ApInfoActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The header column takes one ninth of the screen width, 120 px on a 1080 px screen.
        textViewWidth = width / 9;
        int rightPx = DensityUtils.getSizeInPixels(11, context);
        // Each channel cell shares the width left after the header column and the right margin.
        // For example, 1080 px with an 11 px margin and 13 channels gives header 120 and cells
        // (1080 - 120 - 11) / 13 = 73. An empty channel list leaves the cell width at zero.
        channelTxtWidth = size == 0 ? 0 : (((width - textViewWidth) - rightPx) / (size));
        // One params object shared by every divider: 1 px wide and 20 dp tall.
        ViewGroup.LayoutParams layoutParem = new ViewGroup.LayoutParams(1, DensityUtils.dp2px(context, 20));

        textView.setWidth(textViewWidth);
        textView.setHeight(height);
        textView.setTextSize(10);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.acceptance_searchap_chart_channel);
        channelLayout.addView(textView);

        divideLine.setLayoutParams(layoutParem);
        divideLine.setBackgroundColor(Color.WHITE);
        channelLayout.addView(divideLine);

        TextView textView1 = new TextView(context);
        textView1.setWidth(textViewWidth);
        textView1.setHeight(height);
        textView1.setTextSize(10);
        textView1.setTextColor(Color.WHITE);
        textView1.setGravity(Gravity.CENTER);
        textView1.setText(R.string.acceptance_searchap_chart_frequency);
        interferenceLayout.addView(textView1);

        View divideLine1 = new View(context);
        divideLine1.setLayoutParams(layoutParem);
        divideLine1.setBackgroundColor(Color.WHITE);
        interferenceLayout.addView(divideLine1);

        for (int i = 0; i < size; i++) {
            TextView textChannelView = new TextView(context);
            textChannelView.setWidth(channelTxtWidth);
            textChannelView.setHeight(height);
            textChannelView.setTextSize(10);
            textChannelView.setTextColor(Color.WHITE);
            textChannelView.setGravity(Gravity.CENTER);
            textChannelView.setText(currentChannelCountList.get(i) + "");
            channelLayout.addView(textChannelView);

            View divideChannelLine = new View(context);
            divideChannelLine.setLayoutParams(layoutParem);
            divideChannelLine.setBackgroundColor(Color.WHITE);
            channelLayout.addView(divideChannelLine);

            TextView textFrequencyView = new TextView(context);
            textFrequencyView.setWidth(channelTxtWidth);
            textFrequencyView.setHeight(height);
            textFrequencyView.setTextSize(10);
            textFrequencyView.setTextColor(Color.WHITE);
            textFrequencyView.setGravity(Gravity.CENTER);
            textFrequencyView.setText(String.valueOf(0));
            // Needs a count for every channel, which getFrequencyNumList provides by adding
            // exactly one per channel.
            textFrequencyView.setText(String.valueOf(frequencyNumList.get(i)));
            interferenceLayout.addView(textFrequencyView);

            View divideFrequencyLine = new View(context);
            divideFrequencyLine.setLayoutParams(layoutParem);
            divideFrequencyLine.setBackgroundColor(Color.WHITE);
            interferenceLayout.addView(divideFrequencyLine);
        }

        // The spacer is the header width minus 24 converted by getSizeInPixels. With 12 or more
        // channels and a header at least half a cell wide, one cell width is subtracted too. At
        // 1080 px with 13 channels, 120 ≥ 73 / 2, so the middle case applies.
        if (size < 12) {
            int nullViewWidth = DensityUtils.getSizeInPixels(24, context);
            nullView.setVisibility(View.VISIBLE);
            LayoutParams nullParem = nullView.getLayoutParams();
            nullParem.width = textViewWidth - nullViewWidth;
            nullView.setLayoutParams(nullParem);
        } else {
            if (textViewWidth >= channelTxtWidth / 2) {
                int nullViewWidth = DensityUtils.getSizeInPixels(24, context);
                nullView.setVisibility(View.VISIBLE);
                LayoutParams nullParem = nullView.getLayoutParams();
                nullParem.width = textViewWidth - nullViewWidth - channelTxtWidth;
                nullView.setLayoutParams(nullParem);
            } else {
                int nullViewWidth = DensityUtils.getSizeInPixels(24, context);
                nullView.setVisibility(View.VISIBLE);
                LayoutParams nullParem = nullView.getLayoutParams();
                nullParem.width = textViewWidth - nullViewWidth;
                nullView.setLayoutParams(nullParem);
            }
        }
    }

    /**
     * Returns the inflated layout that holds the chart and both header rows.
     */
    public View getView() {
        return view;
    }

    /**
     * The input is copied first so that passing this.list itself, for example from getList,
     * survives the clear. Empty input returns at once and leaves the previous chart, chips and
     * counts in place; the no-data text is only hidden here, never shown. Counts must exist before
     * initLayout, and selection must be restored before setLineChart and initCount read it.
     * setLineChart runs before initLayout, so getLineData sees widths from the previous refresh,
     * zero on the first one.
     */
    public void refreshData(List<Signal> frequencyList) {

        List<Signal> tempList = new ArrayList<>(16);
        tempList.addAll(frequencyList);

        this.list.clear();
        this.list.addAll(tempList);

        if (!this.list.isEmpty()) {
            hideNodata();
            this.frequencyNumList.clear();
            this.ssidTxtList.clear();
            getFrequencyNumList();

            // 记录被选择的线
            setSelectState();

            setLineChart();
            initCount();
            initLayout();
            // Snapshot taken after everything is rebuilt, for the next refresh to compare against.
            lastSignalList.clear();
            lastSignalList.addAll(this.list);

        }
    }

    /**
     * For each new signal whose BSSID was present last time, copies that colour and selected flag;
     * new BSSIDs keep their own. allSsidTxt is read only in the inner loop, which does not run
     * while lastSignalList is empty, as on the first refresh before initCount has created that
     * chip.
     */
    private void setSelectState() {
        // 用于记录被选中的线颜色和set选中情况
        int signalSize = list.size();
        int lastSignalSize = lastSignalList.size();
        for (int i = 0; i < signalSize; i++) {
            Signal signal = list.get(i);
            for (int j = 0; j < lastSignalSize; j++) {
                Signal lastSignal = lastSignalList.get(j);
                if (signal.getBssid().equals(lastSignal.getBssid())) {
                    signal.setColor(lastSignal.getColor());
                    signal.setSelected(lastSignal.isSelected());
                }
                if (allSsidTxt.isSelected()) {
                    signal.setSelected(true);
                }
            }
        }
    }

    /**
     * Counts signals per channel in band order; signals on channels outside the list are not
     * counted. For channel list 1, 6, 11 and signals on 1, 1 and 11, the counts are 2, 0, 1.
     */
    private void getFrequencyNumList() {
        int channelSize = currentChannelCountList.size();
        int size = list.size();
        for (int i = 0; i < channelSize; i++) {
            int channel = currentChannelCountList.get(i);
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

    /**
     * Builds x labels and three points per signal: a zero base, a peak of rssi + 100, and a zero
     * base. Each data set is labelled with its BSSID, which every later lookup relies on.
     */
    private LineData getLineData() {
        List<LineDataSet> dataSets = new ArrayList<>(16);
        int size = list.size();

        List<String> xValues = new ArrayList<>(16);
        int channelSize = currentChannelCountList.size();
        // 设置X轴的值
        if (channelSize > 12) {
            if (textViewWidth >= channelTxtWidth / 2) {
                for (int xIndex = 0; xIndex <= channelSize * 2 + 2; xIndex++) {
                    xValues.add(String.valueOf(xIndex));
                }
            } else {
                for (int xIndex = 0; xIndex <= channelSize * 2; xIndex++) {
                    xValues.add(String.valueOf(xIndex));
                }
            }

        } else {
            for (int xIndex = 0; xIndex <= channelSize * 2; xIndex++) {
                xValues.add(String.valueOf(xIndex));
            }
        }

        // 以将要显示的线的个数为依据设置Y轴的值
        for (int i = 0; i < size; i++) {
            Signal signal = list.get(i);
            int rssi = signal.getRssi();
            int channel = signal.getChannel();
            List<Entry> yValues = new ArrayList<>(16);
            if (channelSize > 12) {
                if (textViewWidth >= channelTxtWidth / 2) {
                    // The SSID passed as entry data is what MyYvalueFormatter prints at the peak.
                    // Channel 36 puts the peak at 74 with bases at 70 and 78; an RSSI of -65 gives
                    // a peak height of 35.
                    Entry entry = new Entry(Float.valueOf(0f), (channel + 1) * 2 - 4, signal.getSsid());
                    yValues.add(entry);
                    Entry entry1 = new Entry(Float.valueOf(rssi + 100), (channel + 1) * 2, signal.getSsid());
                    yValues.add(entry1);

                    Entry entry2 = new Entry(Float.valueOf(0f), (channel + 1) * 2 + 4, signal.getSsid());
                    yValues.add(entry2);
                } else {
                    // This branch shifts every point one step left of the other wide-band layout,
                    // with the peak at channel * 2 + 1. Channel 36 gives 73, with bases at 69 and
                    // 77. The x value count is shorter here to match.
                    Entry entry = new Entry(Float.valueOf(0f), channel * 2 + 1 - 4, signal.getSsid());
                    yValues.add(entry);
                    Entry entry1 = new Entry(Float.valueOf(rssi + 100), channel * 2 + 1, signal.getSsid());
                    yValues.add(entry1);

                    Entry entry2 = new Entry(Float.valueOf(0f), channel * 2 + 1 + 4, signal.getSsid());
                    yValues.add(entry2);
                }
            } else {
                // Narrow layout: the position in the channel list sets x, so position 5 gives 10,
                // 11 and 12. A channel absent from the list gives -1, so its points land at -2, -1
                // and 0.
                Entry entry = new Entry(Float.valueOf(0f), currentChannelCountList.lastIndexOf(channel) * 2, signal.getSsid());
                yValues.add(entry);

                Entry entry1 = new Entry(Float.valueOf(rssi + 100), currentChannelCountList.lastIndexOf(channel) * 2 + 1, signal.getSsid());
                yValues.add(entry1);

                Entry entry2 = new Entry(Float.valueOf(0f), currentChannelCountList.lastIndexOf(channel) * 2 + 2, signal.getSsid());
                yValues.add(entry2);
            }

            LineDataSet dataSet = new LineDataSet(yValues, signal.getBssid());
            dataSets.add(dataSet);
        }

        LineData lineData = new LineData(xValues, dataSets);
        return lineData;
    }

    /**
     * initColor looks data sets up in this.lineData, so it must be assigned first; styling happens
     * before the data reaches the chart.
     */
    private void setLineChart() {
        this.lineData = getLineData();
        this.initColor();
        this.chart.setData(this.lineData);
        this.chart.notifyDataSetChanged();
        this.chart.invalidate();
    }

    /**
     * Applies the base style to every set: cubic smoothing at 0.2, no circles, no highlight. Then
     * selected signals get width 3, their own colour and SSID labels, and the rest get width 1 in
     * word_blue.
     */
    private void initColor() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Signal signal = list.get(i);
            LineDataSet lineDataSet = lineData.getDataSetByLabel(signal.getBssid(), false);
            if (lineDataSet != null) {
                lineDataSet.setDrawCubic(true);
                lineDataSet.setCubicIntensity(0.2f);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setHighlightEnabled(false);
                if (signal.isSelected()) {
                    lineDataSet.setLineWidth(3f);
                    lineDataSet.setValueFormatter(new MyYvalueFormatter());
                    lineDataSet.setDrawValues(true);
                    lineDataSet.setValueTextColor(signal.getColor());
                    // The only place the value text size is set; selectLine keeps whatever this
                    // sets.
                    lineDataSet.setValueTextSize(DensityUtils.dp2px(context, 2));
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
     * Takes a string resource id; nothing in refreshData calls it.
     */
    public void showNodata(int id) {
        nodataTxt.setText(id);
        nodataTxt.setVisibility(View.VISIBLE);
    }

    public void hideNodata() {
        this.nodataTxt.setVisibility(View.GONE);

    }

    /**
     * Touch, drag and scale are off, so the chips are the only interaction. The left axis is fixed
     * from 0 to 100 to match the rssi + 100 heights, and the high value count keeps labels drawn
     * for every line.
     */
    private void initChart() {
        this.chart.setTouchEnabled(false);
        this.chart.setDragEnabled(false);
        this.chart.setScaleEnabled(false);
        // 图表背景颜色
        this.chart.setGridBackgroundColor(Color.WHITE);
        // 动画时间
        this.chart.animateY(3000);
        this.chart.setDescription("");
        this.chart.setMaxVisibleValueCount(10000);
        Legend legend = this.chart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = this.chart.getXAxis();
        xAxis.setDrawGridLines(false);// 设置X轴上每一个单位的分隔线
        xAxis.setGridColor(Color.BLACK);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setValueFormatter(new MyXaxisValueFormatter());

        YAxis leftAxis = this.chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setValueFormatter(new MyYaxisValueFormatter());
        leftAxis.setAxisMaxValue(100);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(false);

        // Forces six labels at 0, 20, 40, 60, 80 and 100, which the formatter shows as blank, -80,
        // -60, -40, -20 and 0.
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = this.chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<Signal> getList() {
        return list;
    }

    /**
     * The given list becomes the backing list, so later refreshData calls clear and refill the
     * caller's list.
     */
    public void setList(List<Signal> list) {
        this.list = list;
    }

    /**
     * Maps x positions to channel labels and leaves all other positions blank.
     */
    private final class MyXaxisValueFormatter implements XAxisValueFormatter {

        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
            if (currentChannel < 14) {
                if (index < 1) {
                    return "";
                } else if (index > 1 && index < 15) {
                    return String.valueOf(currentChannelCountList.get(index - 2));
                } else {
                    return "";
                }
            } else {
                if (index < 2) {
                    return "";
                } else if (index > 2 && index < currentChannelCountList.size() * 2 + 2) {
                    if (index % 2 != 0) {
                        return String.valueOf(currentChannelCountList.get((index - 3) / 2));
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Turns axis heights back into dBm after MathUtils.float2Int: 40 becomes -60, 100 becomes "0",
     * and 0 is blank.
     */
    private final class MyYaxisValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            int valueNow = MathUtils.float2Int(value);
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
     * Base points, with value 0, stay unlabelled while peaks show their SSID. A peak of exactly 0,
     * from an RSSI of -100, is blank too.
     */
    private final class MyYvalueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (Float.compare(value, 0f) == 0) {
                return "";
            } else {
                return entry.getData().toString();
            }
        }
    }
}
