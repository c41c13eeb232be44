/*
 * Builds a bar chart of per-channel interference for one Wi-Fi band, with a row of channel numbers
 * and a row of per-channel load counts beneath it, and derives the recommended-channel text. The
 * constructor picks the band's channel list, inflates the layout and configures the chart, but
 * adds no data. refreshData sends signals through CalSeeInterUtil to get summed powers, clamped
 * bar heights and the best and worst channel indices, then redraws the chart, rebuilds the rows
 * and builds the text. refreshView copies that text into the activity. The activity is shared
 * state: it supplies the current signal, earlier SSID selections, display metrics and the output
 * TextView.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SsidCount;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.campus.mobile.libwlan.util.Constants;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.seeinterutil.CalSeeInterUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 信道 绘制统计柱图
 *
 */
public class ChRecommendChartView {
    /**
     * Host activity, used for inflation and resources, and read for the current signal, the
     * earlier SsidCount list and the recommendation TextView.
     */
    private final SeeInterferenceActivity context;

    /**
     * Found in the inflated layout by initView; initBarChart must run after initView.
     */
    private BarChart barChart;

    /**
     * Replaced on every setBarChart call, never edited in place.
     */
    private BarData barData;

    // 柱图 定义的view 布局
    private LinearLayout channelLayout;
    /**
     * Row under the channel row that holds one load count from frequencyNumList per channel.
     */
    private LinearLayout interferenceLayout;

    // 占位 view，宽度随信道布局调整
    private View nullView;

    // 柱图布局对象
    private View view;

    // 推荐信道显示的文本 内容
    private String recommendChannel = "";

    // 设置默认选中的信道
    private int channelIndex = 0;

    // 默认选中的信道端口 =0，24G端口
    private int channelPort = 0;

    // 推荐的最优信道选取index
    private List<Integer> recommendNum = new ArrayList<>(16);
    // 受干扰最大的信道的index
    private List<Integer> inferenceMostNum = new ArrayList<>(16);
    // 当前选取的信道端口 =0，24G端口
    private int channelPart = 0;

    /**
     * Signals with duplicate APs removed by CalSeeInterUtil.delSameApList; refilled in place on
     * each refresh, so the reference never changes.
     */
    private List<Signal> list = new ArrayList<>(16);

    // 信道列表数据
    private List<Integer> channelCountList = new ArrayList<>(16);
    // 信道负载列表数据
    private List<Integer> frequencyNumList = new ArrayList<>(16);
    // y轴数据列表
    private List<Float> yValueList = new ArrayList<>(16);

    // 由yValueList换算出的柱图高度
    private List<Integer> yRecordList = new ArrayList<>(16);

    // 柱图模块布局 信道标题中字体占的的宽度
    private int textViewWidth = 0;
    // 柱图模块布局 信道主体部分占的宽度
    private int channelTxtWidth = 0;

    /**
     * Per-channel power lists from seeinterutil; getYValueList adds them index by index into
     * yValueList.
     */
    private List<Float> yEveryChannelNoInterList = new ArrayList<>(16);
    private List<Float> yEveryChannelByInterList = new ArrayList<>(16);

    /**
     * Rebuilt by refreshData from each new signal list, so every calculation uses the latest scan
     * for the band in channelPart.
     */
    private CalSeeInterUtil seeinterutil;

    /**
     * currentChannelPort picks the band: 0 for 2.4 GHz and 1 to 3 for the three 5 GHz arrays. The
     * utility gets the full list, while this view keeps the deduplicated copy.
     */
    public ChRecommendChartView(SeeInterferenceActivity context, List<Signal> list, int currentChannelPort) {
        this.context = context;
        this.channelPart = currentChannelPort;
        Log.e("sym", "构造方法  channelPart ：" + channelPart);
        // Must run before any formatting, because MyYvalueFormatter compares bars against
        // channelIndex and channelPort.
        initChannelMsG();
        this.seeinterutil = new CalSeeInterUtil(context, list, channelPart);
        List<Signal> dSL = new ArrayList<>(16);
        dSL = CalSeeInterUtil.delSameApList(list);
        this.list.clear();
        this.list.addAll(dSL);
        if (this.list == null) {
            this.list = new ArrayList<>(16);
        }
        // Any port other than 0 to 3 leaves channelCountList empty. initLayout then divides by
        // zero, and calYValList finds nothing to read.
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
        // The chart is only configured here. Nothing is drawn until refreshData calls setBarChart.
        initView();
        initBarChart();
    }

    /**
     * Rebuilds the data and forces a redraw. notifyDataSetChanged makes the chart recompute its
     * axis ranges from the new entries before invalidate repaints it.
     */
    public void setBarChart() {
        barData = getBarData();
        barChart.setData(barData);
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    /**
     * Turns yRecordList into one bar per channel. It reads textViewWidth and channelTxtWidth,
     * which initLayout sets, so that bars can line up with the cells of the channel row.
     */
    private BarData getBarData() {
        List<BarEntry> yVals = new ArrayList<>(16);
        List<String> xValues = new ArrayList<>(16);
        int channelSize = channelCountList.size();
        // Above 12 channels the x axis gets two slots per channel, so bars fall on every other
        // slot. With 13 channels and textViewWidth at least half of channelTxtWidth, there are 27
        // slots (0 to 26) and bars sit at 2, 4, …, 26. Otherwise there are 26 slots and bars sit
        // at 1, 3, …, 25.
        if (channelSize > 12) {
            if (textViewWidth >= channelTxtWidth / 2) {
                for (int i = 0; i < channelSize * 2 + 1; i++) {
                    xValues.add(String.valueOf(i));
                }
            } else {
                for (int i = 0; i < channelSize * 2; i++) {
                    xValues.add(String.valueOf(i));
                }
            }

        } else {
            for (int i = 0; i < channelSize; i++) {
                xValues.add(String.valueOf(i));
            }
        }
        // Needs yRecordList to hold at least channelSize entries, or get(p) throws.
        for (int p = 0; p < channelSize; p++) {
            float val = yRecordList.get(p);
            if (channelSize > 12) {
                if (textViewWidth >= channelTxtWidth / 2) {
                    yVals.add(new BarEntry(val, (p + 1) * 2));
                } else {
                    yVals.add(new BarEntry(val, p * 2 + 1));
                }
            } else {
                yVals.add(new BarEntry(val, p));
            }
        }
        BarDataSet barDataSet = new BarDataSet(yVals, "");
        int []colors = new int[channelSize];
        // Colours follow entry order, which is channel order. Recommended channels are green, the
        // most-interfered are red, and the rest are blue. The recommended check comes first, so a
        // channel in both lists is green.
        for (int i = 0; i < channelSize; i++) {
            if (recommendNum.contains(i)) {
                colors[i] = Color.rgb(94, 218, 155);
            } else if (inferenceMostNum.contains(i)) {
                colors[i] = Color.rgb(246, 134, 134);
            } else {
                colors[i] = Color.rgb(87, 174, 255);
            }
        }
        barDataSet.setColors(colors);
        // Labels each bar with its integer height and adds a "current" mark to the bar of the
        // connected channel.
        barDataSet.setValueFormatter(new MyYvalueFormatter());
        return new BarData(xValues, barDataSet);
    }

    /**
     * Clears and rebuilds both header rows. Each row is a title cell, then one cell per channel,
     * and every cell is followed by a 1 px wide, 20 dp high white divider.
     */
    private void initLayout() {
        channelLayout.removeAllViews();
        interferenceLayout.removeAllViews();

        int size = channelCountList.size();
        // Reads the height set in the layout params, so it must be called after inflation.
        int height = channelLayout.getLayoutParams().height;

        TextView tv = new TextView(context);
        View divideView = new View(context);

        // 初始化响应的信道头 和标准头适配
        DisplayMetrics dm = new DisplayMetrics();//创建了一张白纸
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);//给白纸设置宽高
        int width = dm.widthPixels;//得到宽度

        // The title column takes one ninth of the screen width. For example, 1080 px gives 120 px.
        textViewWidth = width / 9;

        int rightPx = DensityUtils.getSizeInPixels(11, context);
        // Splits the width left after the title column and the right margin evenly across the
        // channels. With 1080 px, a 120 px title, a 30 px margin and 13 channels: (1080 - 120 -
        // 30) / 13 = 71 px, truncated.
        channelTxtWidth = (width - textViewWidth - rightPx) / size;
        // One params object is shared by all dividers in both rows.
        ViewGroup.LayoutParams layoutParem = new ViewGroup.LayoutParams(1, DensityUtils.dp2px(context, 20));
        tv.setWidth(textViewWidth);
        tv.setHeight(height);
        tv.setTextColor(Color.WHITE);
        tv.setText(R.string.acceptance_searchap_chart_channel);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(10);
        channelLayout.addView(tv);
        divideView.setLayoutParams(layoutParem);
        divideView.setBackgroundColor(Color.WHITE);
        channelLayout.addView(divideView);

        TextView frequencyTitleView = new TextView(context);
        frequencyTitleView.setWidth(textViewWidth);
        frequencyTitleView.setHeight(height);
        frequencyTitleView.setGravity(Gravity.CENTER);
        frequencyTitleView.setTextSize(10);
        frequencyTitleView.setText(R.string.acceptance_searchap_chart_frequency);
        frequencyTitleView.setTextColor(Color.WHITE);
        interferenceLayout.addView(frequencyTitleView);
        View frequencyTitleDivider = new View(context);
        frequencyTitleDivider.setLayoutParams(layoutParem);
        frequencyTitleDivider.setBackgroundColor(Color.WHITE);
        interferenceLayout.addView(frequencyTitleDivider);

        // Reads frequencyNumList at every channel index, so getfrequencyNum must have filled it
        // for all of channelCountList first.
        for (int i = 0; i < size; i++) {
            // 信道
            TextView channelValueView = new TextView(context);
            channelValueView.setWidth(channelTxtWidth);
            channelValueView.setHeight(height);
            channelValueView.setTextColor(Color.WHITE);
            channelValueView.setTextSize(10);
            channelValueView.setGravity(Gravity.CENTER);
            channelValueView.setText(String.valueOf(channelCountList.get(i)));
            View channelValueDivider = new View(context);
            channelValueDivider.setLayoutParams(layoutParem);
            channelValueDivider.setBackgroundColor(Color.WHITE);
            channelLayout.addView(channelValueView);
            channelLayout.addView(channelValueDivider);

            // 干扰
            TextView frequencyValueView = new TextView(context);
            frequencyValueView.setWidth(channelTxtWidth);
            frequencyValueView.setHeight(height);
            frequencyValueView.setText(String.valueOf(0));
            frequencyValueView.setGravity(Gravity.CENTER);
            frequencyValueView.setText(String.valueOf(frequencyNumList.get(i)));
            frequencyValueView.setTextColor(Color.WHITE);
            frequencyValueView.setTextSize(10);
            View frequencyValueDivider = new View(context);
            frequencyValueDivider.setLayoutParams(layoutParem);
            frequencyValueDivider.setBackgroundColor(Color.WHITE);
            interferenceLayout.addView(frequencyValueView);
            interferenceLayout.addView(frequencyValueDivider);
        }

        // Sizes the spacer so the chart's bars line up under the row cells. In the branch where
        // the title is at least half a channel cell wide, one more channel width is taken off.
        // With the 120 and 71 px example: 120 - sizePx - 71.
        if (size < 12) {
            int sizePx = DensityUtils.getSizeInPixels(24, context);
            nullView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams nullP = nullView.getLayoutParams();
            nullP.width = textViewWidth - sizePx;
            nullView.setLayoutParams(nullP);
        } else {
            // Mirrors the condition in getBarData that chooses between odd and even bar slots.
            if (textViewWidth < channelTxtWidth / 2) {
                nullView.setVisibility(View.VISIBLE);
                int sizePx = DensityUtils.getSizeInPixels(24, context);
                ViewGroup.LayoutParams nullP = nullView.getLayoutParams();
                nullP.width = textViewWidth - sizePx;
                nullView.setLayoutParams(nullP);
            } else {
                int sizePx = DensityUtils.getSizeInPixels(24, context);
                nullView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams nullP = nullView.getLayoutParams();
                nullP.width = textViewWidth - sizePx - channelTxtWidth;
                nullView.setLayoutParams(nullP);
            }
        }
    }

    // 设置 选中状态
    private void setSelectState() {
        // For each deduplicated signal, copies the colour and selection state from every earlier
        // SsidCount with the same SSID. If several match, the last one wins. getSsid must not
        // return null.
        int listSize = list.size();
        List<SsidCount> lastSsidCounts = context.getOldSsidCountList();
        int countSize = lastSsidCounts.size();
        for (int i = 0; i < listSize; i++) {
            Signal signalBean = list.get(i);
            for (int j = 0; j < countSize; j++) {
                SsidCount ssidC = lastSsidCounts.get(j);
                if (signalBean.getSsid().equals(ssidC.getSsid())) {
                    signalBean.setColor(ssidC.getColor());
                    signalBean.setSelected(ssidC.isSelected());
                }
            }
        }
    }

    /**
     * 初始化柱状图表
     */
    private void initBarChart() {

        // 禁止手动缩放和拖动
        barChart.setTouchEnabled(false);
        // Touch, drag and scale are all off, so the chart is display-only.
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setGridBackgroundColor(Color.WHITE);
        // Bars grow upward over 3000 ms each time data is set.
        barChart.animateY(3000);
        barChart.setDescription(context.getResources().getString(R.string.seeinterfence_score));
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // The description is shifted right by a fixed amount that depends on the language.
        // Languages other than zh or en keep the library's default position.
        if (language.contains("zh")) {
            barChart.setDescriptionPosition(width / 2 + 120, 50);
        } else if (language.contains("en")) {
            barChart.setDescriptionPosition(width / 2 + 300, 50);
        }

        barChart.setDescriptionTextSize(20.f);
        barChart.setNoDataTextDescription("");
        barChart.setNoDataText("");
        // The limit is high enough that bar values stay drawn however many entries there are.
        barChart.setMaxVisibleValueCount(10000);

        // Replaces the info paint, which draws the no-data text, with grey centred text 20 dp
        // high.
        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(Utils.convertDpToPixel(20));
        barChart.setPaint(p, Chart.PAINT_INFO);
        barChart.getLegend().setEnabled(false);

        XAxis xl = barChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setGridColor(Color.BLACK);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setSpaceBetweenLabels(1);

        YAxis leftAxis = barChart.getAxisLeft();
        // The Y axis is fixed at 0 to 100. With setLabelCount(6, true) the labels are forced to 0,
        // 20, 40, 60, 80 and 100, and the 0 label is blanked by MyYaxisValueFormatter.
        leftAxis.enableGridDashedLine(10.f, 25.f, 0);
        leftAxis.setValueFormatter(new MyYaxisValueFormatter());
        leftAxis.setAxisMaxValue(100.f);
        leftAxis.setAxisMinValue(0f);

        // Dashed reference line at height 40 with a text label from resources, drawn at the top
        // right.
        LimitLine line = new LimitLine(40, context.getResources().getString(R.string.seeinterfence_baseline));
        line.enableDashedLine(5, 5, 0);
        line.setLineColor(context.getResources().getColor(R.color.new_button_bg_color));
        line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        line.setTextSize(10f);
        leftAxis.addLimitLine(line);
        leftAxis.setStartAtZero(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setLabelCount(6, true);

        YAxis leftAxis2 = barChart.getAxisRight();
        leftAxis2.setEnabled(false);

    }

    /**
     * 柱顶数值的显示规则，当前信道附加标记
     */
    private final class MyYvalueFormatter implements ValueFormatter {
        /**
         * Marks a bar as current only when the connected channel's band (channelPort) matches this
         * chart's band (channelPart) and the bar's x index equals channelIndex. For example, a 5
         * GHz signal on channel 44 gives index (44 - 36) / 4 = 2.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String s;
            // The x index is compared, not the value, so the mark depends on initChannelMsG
            // computing indices the same way getBarData places bars.
            if (channelPort == channelPart && entry.getXIndex() == channelIndex) {
                // getCurrentSignal().getChannel()x轴下标号
                int val = MathUtils.float2Int(value);
                s = val + context.getString(R.string.seeinterference_current);
            } else {
                int val = MathUtils.float2Int(value);
                s = String.valueOf(val);
            }
            return s;
        }
    }
    /**
     * Y-axis labels are whole numbers, and the zero label is hidden.
     */
    private final class MyYaxisValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            int valueNow = MathUtils.float2Int(value);
            return (valueNow == 0 ? "" : String.valueOf(valueNow));
        }
    }

    /**
     * Inflates the layout with no parent, so it fills whatever container later receives getView().
     * The SSID panel and no-data text are hidden, and only the chart and the two rows stay
     * visible.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_barchart, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout ssidLayout = (LinearLayout) view.findViewById(R.id.chart_ssid);
        barChart = (BarChart) view.findViewById(R.id.barchartview);
        channelLayout = (LinearLayout) view.findViewById(R.id.frequency_channel);
        interferenceLayout = (LinearLayout) view.findViewById(R.id.frequency_interference);
        TextView nodataTxt = (TextView) view.findViewById(R.id.frequency_nodata);
        nodataTxt.setVisibility(View.GONE);
        ssidLayout.setVisibility(View.GONE);
        channelLayout.setVisibility(View.VISIBLE);
        interferenceLayout.setVisibility(View.VISIBLE);
        nullView = view.findViewById(R.id.view_null);
    }

    // 计算负载空间
    private void getfrequencyNum() {
        // Replaces the list reference with the utility's result, which initLayout and refreshData
        // then index by channel position.
        frequencyNumList = seeinterutil.getfrequencyNum();
    }

    // 计算y值列表
    private void getYValueList() {
        yValueList.clear();
        yEveryChannelNoInterList.clear();
        yEveryChannelByInterList.clear();
        // The lists cleared just above are replaced here by the utility's lists, not refilled.
        yEveryChannelNoInterList = seeinterutil.getPowerEveryChannel();
        yEveryChannelByInterList = seeinterutil.getPowerInterEveryChannel();
        // Iterates over the length of the no-interference list, so the interference list must be
        // at least as long. Each y value is the sum of the two powers for that channel.
        for (int i = 0; i < yEveryChannelNoInterList.size(); i++) {
            yValueList.add(yEveryChannelNoInterList.get(i) + yEveryChannelByInterList.get(i));
        }
        // 计算 柱图 高度
        calYValList();
    }

    // 根据信号强度，映射到定义的5个信号颜色记录是第几个
    private int calRecordFromSignal(int signal) {
        // Delegates to seeinterutil.
        return seeinterutil.calRecordFromSignal(signal);
    }

    // yValueList转换为yRecordList
    public void calYValList() {
        // Converts each summed power into a signal, then into a record height, with a minimum of 5
        // so that every bar stays visible. It then refills recommendNum with the lowest heights
        // and inferenceMostNum with the highest. Both lists hold positions in channelCountList.
        yRecordList.clear();
        recommendNum.clear();
        inferenceMostNum.clear();
        float power;
        int size = yValueList.size();
        for (int i = 0; i < size; i++) {
            power = yValueList.get(i);
            // A record of 5 or less becomes 5. For example, a record of 3 is stored as 5, and 42
            // stays 42.
            if (calRecordFromSignal(seeinterutil.calSignalFromPower(power)) > 5) {
                yRecordList.add(calRecordFromSignal(seeinterutil.calSignalFromPower(power)));
            } else {
                yRecordList.add(5);
            }
        }
        switch (channelPart) {
            case 0:
                // For 2.4 GHz only positions 0, 5 and 10 are compared, so yRecordList needs at
                // least 11 entries.
                int ch1 = yRecordList.get(0);
                int ch6 = yRecordList.get(5);
                int ch11 = yRecordList.get(10);
                int small = MathUtils.getSmallest(ch1, ch6, ch11);
                int big = MathUtils.getBigest(ch1, ch6, ch11);
                // All ties are kept. With ch1 = 30, ch6 = 30 and ch11 = 50, recommendNum is [0, 5]
                // and inferenceMostNum is [10]. If all three are equal, every position goes into
                // both lists.
                if (ch1 == small) {
                    recommendNum.add(0);
                }
                if (ch6 == small) {
                    recommendNum.add(5);
                }
                if (ch11 == small) {
                    recommendNum.add(10);
                }

                if (ch1 == big) {
                    inferenceMostNum.add(0);
                }
                if (ch6 == big) {
                    inferenceMostNum.add(5);
                }
                if (ch11 == big) {
                    inferenceMostNum.add(10);
                }
                break;
            case 1:
            case 2:
                // A sorted copy gives the minimum and maximum without reordering yRecordList,
                // whose order is channel order. Every position equal to either extreme is
                // collected.
                List<Integer> copy1 = new ArrayList<Integer>(yRecordList);
                Collections.sort(copy1);
                int lowest = copy1.get(0);
                int highest = copy1.get(copy1.size() - 1);
                for (int i = 0; i < size; i++) {
                    if (yRecordList.get(i) == lowest) {
                        recommendNum.add(i);
                    }
                    if (yRecordList.get(i) == highest) {
                        inferenceMostNum.add(i);
                    }
                }
                break;
            case 3:
                List<Integer> copy5 = new ArrayList<Integer>(yRecordList);
                Collections.sort(copy5);
                lowest = copy5.get(0);
                highest = copy5.get(copy5.size() - 1);
                for (int i = 0; i < size; i++) {
                    if (yRecordList.get(i) == lowest) {
                        recommendNum.add(i);
                    }
                    if (yRecordList.get(i) == highest) {
                        inferenceMostNum.add(i);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Root of the inflated layout, ready for the caller to attach.
     */
    public View getView() {
        return view;
    }

    // 用于显示当前信道位置
    private void initChannelMsG() {
        // Defaults to index 0 on band 0 when there is no current signal or its channel is outside
        // every range below.
        channelIndex = 0;
        channelPort = 0;
        if (context.getCurrentSignal() != null) {
            int channel = context.getCurrentSignal().getChannel();
            if (channel >= 1 && channel <= 13) {
                // A 2.4 GHz channel c gets x index 2c. If channel c sits at position p = c - 1,
                // this equals the (p + 1) * 2 slot used by the wide bar spacing. For example,
                // channel 6 gives 12.
                channelIndex = channel * 2;
                channelPort = 0;
            } else if (channel >= 36 && channel <= 64) {
                // 5 GHz channels are 4 apart, so the offset divided by 4 gives the position. For
                // example, channel 64 gives (64 - 36) / 4 = 7, and channel 161 gives (161 - 149) /
                // 4 = 3.
                channelIndex = (channel - 36) / 4;
                channelPort = 1;
            } else if (channel >= 100 && channel <= 140) {
                channelIndex = (channel - 100) / 4;
                channelPort = 2;
            } else if (channel >= 149 && channel <= 165) {
                channelIndex = (channel - 149) / 4;
                channelPort = 3;
            }
        }
    }

    /**
     * Order matters: selection state, loads, heights and recommendations, then the chart, then the
     * rows. The rows read frequencyNumList, and getBarData reads the colour lists. An empty
     * deduplicated list changes nothing and keeps the earlier chart and text.
     */
    public void refreshData(List<Signal> signalList) {
        seeinterutil = new CalSeeInterUtil(context, signalList, channelPart);
        List<Signal> dSL = new ArrayList<>(16);
        dSL = CalSeeInterUtil.delSameApList(signalList);
        list.clear();
        list.addAll(dSL);
        // Nothing below runs for an empty list, so recommendChannel keeps its earlier value.
        if (!list.isEmpty()) {
            frequencyNumList.clear();
            setSelectState();
            getfrequencyNum();
            getYValueList();
            setBarChart();
            initLayout();

            // Recommended positions are narrowed by load, and the lower frequencyNumList value
            // wins.
            int size = recommendNum.size();
            ArrayList<Integer> resultChannel = new ArrayList<Integer>(16);
            if (channelPart == 0) {
                // For 2.4 GHz recommendNum holds one to three of positions 0, 5 and 10, so the
                // final branch handles three.
                if (size == 1) {
                    resultChannel.add(recommendNum.get(0));
                } else if (size == 2) {
                    // The ordering tests unbox the Integers, while equality uses equals, because
                    // == on Integer objects compares references. For example, loads 4 and 2 at [0,
                    // 5] give [5], and equal loads keep both.
                    if (frequencyNumList.get(recommendNum.get(0)) > frequencyNumList.get(recommendNum.get(1))) {
                        resultChannel.add(recommendNum.get(1));
                    } else if (frequencyNumList.get(recommendNum.get(0)).equals(frequencyNumList.get(recommendNum.get(1)))) {
                        resultChannel.add(recommendNum.get(0));
                        resultChannel.add(recommendNum.get(1));
                    } else if (frequencyNumList.get(recommendNum.get(0)) < frequencyNumList.get(recommendNum.get(1))) {
                        resultChannel.add(recommendNum.get(0));
                    }
                } else {
                    // Keeps every one of the three positions whose load equals the smallest. For
                    // example, loads 3, 1 and 1 give positions 5 and 10.
                    ArrayList<Integer> resultNumList = new ArrayList<Integer>(16);
                    resultNumList.add(frequencyNumList.get(recommendNum.get(0)));
                    resultNumList.add(frequencyNumList.get(recommendNum.get(1)));
                    resultNumList.add(frequencyNumList.get(recommendNum.get(2)));
                    Collections.sort(resultNumList);
                    if (resultNumList.get(0).equals(frequencyNumList.get(recommendNum.get(0)))) {
                        resultChannel.add(recommendNum.get(0));
                    }
                    if (resultNumList.get(0).equals(frequencyNumList.get(recommendNum.get(1)))) {
                        resultChannel.add(recommendNum.get(1));
                    }
                    if (resultNumList.get(0).equals(frequencyNumList.get(recommendNum.get(2)))) {
                        resultChannel.add(recommendNum.get(2));
                    }
                }
            }
            // The 5 GHz bands keep every recommended position that has the minimum load.
            if (channelPart == 1 || channelPart == 2 || channelPart == 3) {
                ArrayList<Integer> resultNumList = new ArrayList<Integer>(16);
                for (int i = 0; i < size; i++) {
                    resultNumList.add(frequencyNumList.get(recommendNum.get(i)));
                }
                Collections.sort(resultNumList);
                for (int i = 0; i < size; i++) {
                    if (frequencyNumList.get(recommendNum.get(i)).equals(resultNumList.get(0))) {
                        resultChannel.add(recommendNum.get(i));
                    }
                }
            }
            // Each kept position maps back to its band's channel number. For example, positions
            // [5] on 2.4 GHz give "CH." + CHANNEL24G_ARR[5] + " ", with a trailing space.
            String temp = "";
            int resultChannelSize = resultChannel.size();
            for (int i = 0; i < resultChannelSize; i++) {
                switch (channelPart) {
                    case 0:
                        temp += "CH." + Constants.CHANNEL24G_ARR[resultChannel.get(i)] + " ";
                        Log.e("sym", "temp CHANNEL24 :" + temp);
                        break;
                    case 1:
                        temp += "CH." + Constants.CHANNEL5ST_ARR[resultChannel.get(i)] + " ";
                        Log.e("sym", "temp CHANNEL5ST :" + temp);
                        break;
                    case 2:
                        temp += "CH." + Constants.CHANNEL5ND_ARR[resultChannel.get(i)] + " ";
                        Log.e("sym", "temp CHANNEL5ND :" + temp);
                        break;
                    case 3:
                        temp += "CH." + Constants.CHANNEL5RD_ARR[resultChannel.get(i)] + " ";
                        Log.e("sym", "temp CHANNEL5RD :" + temp);
                        break;
                    default:
                        break;
                }
            }
            // Stored only. refreshView must be called to show it.
            recommendChannel = temp;
        }
    }

    /**
     * Puts recommendChannel into the formatted resource string and shows it in the activity's
     * command TextView. Before any refresh with data it inserts an empty string.
     */
    public void refreshView() {
        context.getShowCommandTextView()
                .setText(String.format(context.getResources().getString(R.string.seeinterfence_channelrecommand),
                        recommendChannel));
    }
}
