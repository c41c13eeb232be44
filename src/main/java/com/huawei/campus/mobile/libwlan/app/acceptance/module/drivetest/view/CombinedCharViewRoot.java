/*
 * Plots drive-test samples as three curves that share one left Y axis: a detail chart showing the
 * latest ten points and a trend chart spanning every point. Each raw value is mapped into its own
 * band of chart units, with the second series in -1000..-200, the first in 0..1000 and the other
 * series in 1200..2200. Each band is cut into 200-unit steps whose raw size is held in otherEvery,
 * firstEvery and secondEvery. The inner formatter reverses that mapping for axis labels, and
 * changeLimitLine places dashed reference lines at base values through the same mapping. addEntry
 * appends one sample and then calls addTrendEntry, while addEntryList and addTrendEntryList
 * rebuild a chart from a whole list, recomputing the bands from the shared sample lists before
 * remapping.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.DriveShowBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.history.DriveHistoryDetailTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.mpview.MpViewHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamPointIndexCalBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CombinedCharViewRoot {
    /**
     * Legend title used for the first series instead of the resource title when the hosting
     * activity reports old history.
     */
    public static final String TITLE_GATEWAY = "Ping Gateway(ms)";
    private final Context context;
    // 3条限制线对应的原始基准值
    private double firstBase;
    /**
     * Limit-line base of the second series: -67 when showSelected2 is 1, otherwise left at 0.
     * firstBase above is 100 only when showSelected1 is 0.
     */
    private double secondBase;
    /**
     * Limit-line base of the other series: 100 for checkType 0 or 4, 2 for checkType 2 or 3, and 0
     * for checkType 1.
     */
    private double otherBase;
    private View view;
    /**
     * Detail chart: a window of ten x positions that scrolls to the newest sample.
     */
    private LineChart mChart;

    // 结果集合
    private List<DriveShowBean> resultList = new ArrayList<>(16);

    /**
     * Raw other values in sample order, index-aligned with resultList; addEntry stores negatives
     * as 0 before they enter this list.
     */
    private List<Double> otherList = new ArrayList<>(16);

    /**
     * Raw first-series values, index-aligned with resultList and otherList; their extremes decide
     * the first band.
     */
    private List<Double> firstList = new ArrayList<>(16);

    /**
     * Raw second-series values, index-aligned the same way; their extremes decide the second band.
     */
    private List<Double> secondList = new ArrayList<>(16);

    /**
     * Current raw range of the first series; the band 0..1000 covers firstMin up to firstMin + 5 *
     * firstEvery, which reaches at least firstMax.
     */
    private double firstMax = Double.MIN_VALUE;

    private double firstMin = Double.MAX_VALUE;

    /**
     * Current raw range of the second series; the band -1000..-200 covers secondMin up to
     * secondMin + 4 * secondEvery.
     */
    private double secondMax = Double.MIN_VALUE;

    private double secondMin = Double.MAX_VALUE;

    // 测试类型：0 ping，1 网页连接，2 下载，3 上传，4 网关
    private int checkType;
    /**
     * Index into R.array.drive_setting_show_select that picks the first series' title. Options 1
     * and 2 mark a series whose maximum is capped at 0 and whose minimum may go negative; option 2
     * also suppresses its limit line.
     */
    private int showSelected1;

    /**
     * Same meaning as showSelected1, applied to the second series.
     */
    private int showSelected2;

    // other曲线绘制在1200以上的区域
    private double otherMax = Double.MIN_VALUE;

    /**
     * Raw units of the other series per 200 chart units; five such steps make up the 1200..2200
     * band.
     */
    private int otherEvery = 0;

    private int firstEvery = 0;

    private int secondEvery = 0;

    // tooltip弹框
    private CombinedChartMarkerViewRoot markerView = null;

    /**
     * Dashed limit lines on the detail chart's left axis for the other, first and second series.
     * changeLimitLine removes each old line before adding its replacement, so they do not
     * accumulate.
     */
    private LimitLine line0;

    private LimitLine line1;

    private LimitLine line2;

    /**
     * Trend chart holding the same three series over every sample, with time labels taken from
     * each sample's date.
     */
    private DoubleXAxisLineChart mTrendChart;
    /**
     * True only when the context is a DriveHistoryDetailTitleActivity that reports old history; it
     * switches the first series' legend title to TITLE_GATEWAY.
     */
    private boolean isOldHistory = false;
    // Set when addEntry rescaled the detail chart, so the trend chart rescales too.
    private boolean trendRescaleNeeded = false;


    /**
     * Axis label formatter that turns a chart unit back into a raw value of whichever series owns
     * that band. As an inner class it reads the current bounds and step sizes each time a label is
     * drawn, so labels follow every rescale.
     */
    private final class MyYValueFormatter implements YAxisValueFormatter {
        private MyYValueFormatter() {
        }

        /**
         * Example with otherEvery 40: the label at 1600 reads ceil(40 * 400 / 200) = 80. With
         * secondMin -84 and secondEvery 7, the label at -600 reads -84 + 7 * 2 = -70. Values from
         * 0 up to and including 1000 fall to the first band.
         */
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // 根据所在区域换算回对应曲线的原始值
            if (value < 0) {
                // 小于0的区域属于第二条曲线
                return String.valueOf(MathUtils.double2Int(
                        MathUtils.double2Float(secondMin + secondEvery * Math.abs((value - (-1000)) / 200))));
            } else if (value > 1000) {
                // 大于1000的区域属于other
                return String.valueOf(MathUtils.double2Int(
                        MathUtils.double2Float(MathUtils.mathCeil(otherEvery * Math.abs((value - 1200) / 200)))));
            } else {
                // The first band starts at chart 0, so with firstMin 0 and firstEvery 21 the label
                // at 600 reads 0 + 21 * 3 = 63.
                return String
                        .valueOf(MathUtils.double2Int(MathUtils.double2Float(firstMin + firstEvery * Math.abs(value / 200))));
            }
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CombinedCharViewRoot(Context context, int checkType, int showSelected1, int showSelected2) {
        // checkType and both selections are stored before init(), which reads them to seed the
        // bounds and step sizes.
        this.context = context;
        if(context instanceof DriveHistoryDetailTitleActivity){
            isOldHistory = ((DriveHistoryDetailTitleActivity) context).isOldHistory();
        }else{
            isOldHistory = false;
        }
        Log.e("XXXXX", "XXXX : CombinedCharViewRoot old history " + isOldHistory);
        this.checkType = checkType;
        this.showSelected1 = showSelected1;
        this.showSelected2 = showSelected2;
        // Inflating with a null parent leaves the root without layout params, so MATCH_PARENT
        // params are set by hand right after.
        view = LayoutInflater.from(context).inflate(R.layout.drive_char_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mChart = (LineChart) view.findViewById(R.id.chart_view);
        mTrendChart = (DoubleXAxisLineChart) view.findViewById(R.id.trend_chart_view);
        init();
        initChart();
        initTrendChart();
    }

    /**
     * Seeds the bounds before any data arrives. Worked case for checkType 0 with showSelected1 0
     * and showSelected2 1: otherMax 100 + 100 = 200, firstMax 105 with firstMin 0, secondMax -62
     * and secondMin -71.
     */
    private void init() {
        // other maxY
        if (checkType == 0
                || checkType == 4) {
            // Only checkType 0, 2, 3 and 4 get a start value. For checkType 1, otherMax keeps its
            // Double.MIN_VALUE start and otherBase stays 0.
            otherMax = 100;
            otherBase = 100;
        } else if (checkType == 2) {
            otherMax = 2;
            otherBase = 2;
        } else if (checkType == 3) {
            otherMax = 2;
            otherBase = 2;
        }
        if (checkType == 2
                || checkType == 3) {
            // Download and upload get 5 units of headroom and the other types get 100, so download
            // starts at 2 + 5 = 7.
            otherMax += 5;
        } else {
            otherMax += 100;
        }
        // 第一个选中项
        if (showSelected1 == 0) {
            firstMax = 100;
            firstMin = 100;
            firstBase = 100;
        }
        // 第二个选中项
        if (showSelected2 == 1) {
            // Max and min are seeded with the same value, giving an empty range that the padding
            // below widens.
            secondMax = -67;
            secondMin = -67;
            secondBase = -67;
        }

        // Padding around the seeded values: first gets +5 on top and a floor of 0, second gets +5
        // on top and -4 below. When showSelected1 is not 0, firstMax starts from Double.MIN_VALUE
        // and ends just above 5.
        firstMax += 5;
        firstMin = 0;
        secondMax += 5;
        secondMin -= 4;

        // 第一项不是1或2时，最小值不能小于0
        if (firstMin < 0 && showSelected1 != 1 && showSelected1 != 2) {
            // A negative minimum is allowed only for options 1 and 2; a maximum above 0 is allowed
            // only for the other options.
            firstMin = 0;
        }
        // 第一项是1或2时，最大值不能大于0
        if ((showSelected1 == 1 || showSelected1 == 2) && firstMax > 0) {
            firstMax = 0;
        }
        if (secondMin < 0 && showSelected2 != 1 && showSelected2 != 2) {
            secondMin = 0;
        }
        // 第二项是1或2时，最大值不能大于0
        if ((showSelected2 == 1 || showSelected2 == 2) && secondMax > 0) {
            secondMax = 0;
        }

        // Five 200-unit steps for other and first, four for second. With the ping defaults,
        // otherEvery = 200 / 5 = 40 and firstEvery = (105 - 0) / 5 = 21.
        otherEvery = MathUtils.mathCeil(otherMax / 5);
        firstEvery = MathUtils.mathCeil((firstMax - firstMin) / 5);
        secondEvery = MathUtils.mathCeil((secondMax - secondMin) / 4);

    }

    /**
     * Configures the detail chart: a left axis with a fixed range, the marker popup for tapped
     * points, and a circle legend below the chart.
     */
    private void initChart() {
        // no description text
        mChart.setDescription("");
        mChart.setNoDataTextDescription(context.getString(R.string.acceptance_drive_start_test));

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setGridBackgroundColor(0);

        // 点击时的弹框
        markerView = new CombinedChartMarkerViewRoot(context, R.layout.layout_markerview, checkType);
        // The marker is handed resultList on every data change, so a tapped point can show its raw
        // sample.
        mChart.setMarkerView(markerView);

        // setScaleEnabled(false) turns off both directions, and this call turns horizontal scaling
        // back on.
        mChart.setScaleXEnabled(true);
        mChart.setDescription(null);
        // 不能移动多个
        mChart.setHighlightPerDragEnabled(false);

        // get the legend
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        XAxis xl = mChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10F, 25F, 0F);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        // The fixed range -1000..2200 holds all three bands, and startAtZero is off so the
        // negative second band is not cut. Forcing 17 labels over 3200 units puts one every 200
        // units, exactly on each band step that the formatter decodes.
        leftAxis.setStartAtZero(false);
        leftAxis.setAxisMaxValue(2200f);
        leftAxis.setAxisMinValue(-1000f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(17, true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Gives the trend chart the same axis range, label count and formatter as the detail chart, so
     * one mapping serves both charts; touch is off and no marker is attached.
     */
    private void initTrendChart() {
        mTrendChart.setTouchEnabled(false);
        // no description text
        mTrendChart.setDescription("");
        mTrendChart.setNoDataTextDescription(context.getString(R.string.acceptance_drive_start_test));

        // enable scaling and dragging
        mTrendChart.setDragEnabled(true);
        mTrendChart.setScaleEnabled(false);
        mTrendChart.setGridBackgroundColor(0);

        mTrendChart.setScaleXEnabled(true);

        mTrendChart.setDescription(null);
        // 不能移动多个
        mTrendChart.setHighlightPerDragEnabled(false);

        // get the legend
        Legend l = mTrendChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        XAxis xl = mTrendChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mTrendChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10F, 25F, 0F);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        leftAxis.setStartAtZero(false);
        leftAxis.setAxisMaxValue(2200f);
        leftAxis.setAxisMinValue(-1000f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(17, true);
        YAxis rightAxis = mTrendChart.getAxisRight();
        // The right axis stays enabled but draws no line, no grid and only transparent text.
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(0);
        rightAxis.setAxisLineWidth(0);
        rightAxis.setTextSize(5);

        mTrendChart.setExtraRightOffset(0f);

        // The trend chart's own x-axis renderer gets the context here and receives the time labels
        // later through setList.
        mTrendChart.getRendererXAxis().setContext(context);
    }

    /**
     * 插入一条数据
     *
     * @param result 数据
     */
    public void addEntry(DriveShowBean result) {
        // resultList and the three value lists grow together, so index i of each refers to the
        // same sample.
        resultList.add(result);
        double other = result.getOther();
        // 如果是小于0，设置为0
        if (MathUtils.compareDouble(other, 0) < 0) {
            // Negative other values are stored as 0, so the other curve never drops below chart
            // 1200.
            other = 0;
        }
        otherList.add(other);

        double first = result.getFirstView();
        firstList.add(first);

        double second = result.getSecondView();
        secondList.add(second);

        if (markerView != null) {
            markerView.setResultBean(resultList);
        }

        // Extremes over every stored sample; the lists hold at least the sample just added, so
        // Collections.max and min have data.
        final double tempOtherMax = Collections.max(otherList);
        final double tempFirstMin = Collections.min(firstList);
        final double tempFirstMax = Collections.max(firstList);
        final double tempSecondMin = Collections.min(secondList);
        final double tempSecondMax = Collections.max(secondList);

        // Rescales only when a new extreme falls outside the current bounds; otherwise the point
        // is appended without touching existing entries. Bounds only widen in this branch.
        if (tempOtherMax > otherMax || tempFirstMin < firstMin || tempFirstMax > firstMax
                || tempSecondMin < secondMin || tempSecondMax > secondMax) {
            // 赋值最大最小值
            if (tempOtherMax > otherMax) {
                // 最大值过小 ,或最小值过大，设置最大值，每格间隔
                if (checkType == 2
                        || checkType == 3) {
                    // Example for ping: a sample of 250 against otherMax 200 lifts otherMax to 350
                    // and otherEvery to 70.
                    otherMax = tempOtherMax + 5;
                } else {
                    otherMax = tempOtherMax + 100;
                }
            }
            // Set because the shared bounds are already widened here, so the range checks in
            // addTrendEntry would find nothing out of range and the trend chart would keep its old
            // scale.
            trendRescaleNeeded = true;
            otherEvery = MathUtils.mathCeil(otherMax / 5);
            if (tempFirstMax > firstMax) {
                // Option 0 gets 100 units of headroom and the others get 5; options 1 and 2 are
                // still capped at 0.
                if (showSelected1 == 0) {
                    firstMax = tempFirstMax + 100;
                } else {
                    firstMax = tempFirstMax + 5;
                }
                if ((showSelected1 == 1 || showSelected1 == 2) && firstMax > 0) {
                    firstMax = 0;
                }
            }
            if (tempFirstMin < firstMin) {
                // A new minimum gets 5 units of room below it, floored at 0 unless the option
                // allows negatives.
                firstMin = tempFirstMin - 5;
                if (firstMin < 0 && showSelected1 != 1 && showSelected1 != 2) {
                    firstMin = 0;
                }
            }
            firstEvery = MathUtils.mathCeil((firstMax - firstMin) / 5);
            // The second series keeps 4 units of padding on each side, with the same sign rules as
            // the first.
            if (tempSecondMin < secondMin) {
                secondMin = tempSecondMin - 4;
                if (secondMin < 0 && showSelected2 != 1 && showSelected2 != 2) {
                    secondMin = 0;
                }
            }
            if (tempSecondMax > secondMax) {
                secondMax = tempSecondMax + 4;
                if ((showSelected2 == 1 || showSelected2 == 2) && secondMax > 0) {
                    secondMax = 0;
                }
            }
            secondEvery = MathUtils.mathCeil((secondMax - secondMin) / 4);
            // 根据不同值重新布局
            ArrayList<String> xVals = new ArrayList<>();
            // Every point is remapped because the step sizes changed; the x labels are simply the
            // sample indices.
            int count = resultList.size();
            for (int i = 0; i < count; i++) {
                xVals.add(i + "");
            }
            ArrayList<Entry> yVals0 = new ArrayList<>();
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<Entry> yVals2 = new ArrayList<>();
            int size = otherList.size();
            for (int i = 0; i < size; i++) {
                other = otherList.get(i);
                // Same formulas as getOther, getFirst and getSecond. With otherEvery 40, a ping of
                // 42 lands at 42 * 200 / 40 + 1200 = 1410.
                other = other * 200 / otherEvery + 1200;
                yVals0.add(new Entry(MathUtils.double2Float(other), i));

                first = firstList.get(i);
                first = (first - firstMin) * 200 / firstEvery;
                yVals1.add(new Entry(MathUtils.double2Float(first), i));

                second = secondList.get(i);
                second = (second - secondMin) * 200 / secondEvery - 1000;
                yVals2.add(new Entry(MathUtils.double2Float(second), i));
            }

            // The dataset order 0 other, 1 first, 2 second is relied on by getDataSetByIndex and
            // addEntry(entry, index) in the incremental branch.
            LineDataSet setOther = createLineDataSet(yVals0, 0);
            LineDataSet setPing = createLineDataSet(yVals1, 1);
            LineDataSet setSignal = createLineDataSet(yVals2, 2);

            ArrayList<LineDataSet> dataSets = new ArrayList<>();
            dataSets.add(setOther);
            dataSets.add(setPing);
            dataSets.add(setSignal);

            LineData data = new LineData(xVals, dataSets);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9f);
            // 设置不同的坐标轴
            YAxis leftAxis = mChart.getAxisLeft();
            // The formatter reads live fields, so reinstalling it only refreshes the axis;
            // changeLimitLine then moves the limit lines onto the new scale.
            leftAxis.setValueFormatter(new MyYValueFormatter());
            // 修改限制线
            changeLimitLine();
            mChart.removeAllViews();
            mChart.setData(data);
        } else {
            // 获取所有数据集
            LineData lineData = mChart.getData();
            // First sample on an empty chart: an empty LineData is installed and the three
            // datasets are created below.
            if (lineData == null) {
                lineData = new LineData();
                lineData.setValueTextColor(Color.BLACK);
                lineData.setValueTextSize(9f);
                mChart.setData(lineData);
            }
            LineDataSet setOther = lineData.getDataSetByIndex(0);
            LineDataSet setPing = lineData.getDataSetByIndex(1);
            LineDataSet setSignal = lineData.getDataSetByIndex(2);

            // If any dataset is missing, all three are created together so they keep indices 0, 1
            // and 2.
            if (setPing == null || setSignal == null || setOther == null) {
                setOther = createLineDataSet(null, 0);
                setPing = createLineDataSet(null, 1);
                setSignal = createLineDataSet(null, 2);
                lineData.addDataSet(setOther);
                lineData.addDataSet(setPing);
                lineData.addDataSet(setSignal);
            }
            // add a new x-value first
            lineData.addXValue(lineData.getXValCount() + "");
            other = other * 200 / otherEvery + 1200;
            // All three entries take setSignal's count as their x index. It is read before dataset
            // 2 gets its own entry, so all three share the index of the x value just added; adding
            // to dataset 2 first would shift the other two by one.
            Entry entryOther = new Entry(MathUtils.double2Float(other), setSignal.getEntryCount());
            lineData.addEntry(entryOther, 0);
            first = (first - firstMin) * 200 / firstEvery;
            Entry entryPing = new Entry(MathUtils.double2Float(first), setSignal.getEntryCount());
            lineData.addEntry(entryPing, 1);
            second = (second - secondMin) * 200 / secondEvery - 1000;
            Entry entrySignal = new Entry(MathUtils.double2Float(second), setSignal.getEntryCount());
            lineData.addEntry(entrySignal, 2);


            // Creates the limit lines on the first pass. When showSelected1 or showSelected2 is 2,
            // that line stays null, so this redraws the lines on every incremental add.
            if (line0 == null || line1 == null || line2 == null) {
                // 设置line
                changeLimitLine();
            }
            // let the chart know it's data has changed
            mChart.notifyDataSetChanged();
        }
        // The detail chart shows at most 10 x positions and scrolls so that the newest sample sits
        // at the right edge.
        mChart.setMaxVisibleValueCount(20);

        // 缩放到能看见的程度
        mChart.setVisibleXRangeMaximum(10);
        // this automatically moves the view to the last entry
        mChart.moveViewToX(mChart.getData().getXValCount() - 10);

        // Must follow the list updates above, because addTrendEntry reads the shared lists but
        // never appends to them.
        addTrendEntry(result);
    }

    /**
     * Adds the newest sample to the trend chart. It expects addEntry to have already appended the
     * sample to resultList and the value lists; on empty lists, Collections.max throws
     * NoSuchElementException.
     */
    public void addTrendEntry(DriveShowBean result) {
        double other = result.getOther();
        // 如果是小于0，设置为0
        if (MathUtils.compareDouble(other, 0) < 0) {
            other = 0;
        }
        double first = result.getFirstView();

        double second = result.getSecondView();

        if (markerView != null) {
            markerView.setResultBean(resultList);
        }

        final double tempOtherMax = Collections.max(otherList);
        final double tempFirstMin = Collections.min(firstList);
        final double tempFirstMax = Collections.max(firstList);
        final double tempSecondMin = Collections.min(secondList);
        final double tempSecondMax = Collections.max(secondList);

        // trendRescaleNeeded carries over a rescale from addEntry, which the range checks alone
        // would miss. It is cleared here so the next call appends incrementally unless the bounds
        // change again.
        if (trendRescaleNeeded || tempOtherMax > otherMax || tempFirstMin < firstMin || tempFirstMax > firstMax
                || tempSecondMin < secondMin || tempSecondMax > secondMax) {
            trendRescaleNeeded = false;
            // 赋值最大最小值
            if (tempOtherMax > otherMax) {
                // 最大值过小 ,或最小值过大，设置最大值，每格间隔
                if (checkType == 2
                        || checkType == 3) {
                    otherMax = tempOtherMax + 5;
                } else {
                    otherMax = tempOtherMax + 100;
                }
            }
            otherEvery = MathUtils.mathCeil(otherMax / 5);
            if (tempFirstMax > firstMax) {
                if (showSelected1 == 0) {
                    firstMax = tempFirstMax + 100;
                } else {
                    firstMax = tempFirstMax + 5;
                }
                if ((showSelected1 == 1 || showSelected1 == 2) && firstMax > 0) {
                    firstMax = 0;
                }
            }
            if (tempFirstMin < firstMin) {
                firstMin = tempFirstMin - 5;
                if (firstMin < 0 && showSelected1 != 1 && showSelected1 != 2) {
                    firstMin = 0;
                }
            }
            firstEvery = MathUtils.mathCeil((firstMax - firstMin) / 5);
            if (tempSecondMin < secondMin) {
                secondMin = tempSecondMin - 4;
                if (secondMin < 0 && showSelected2 != 1 && showSelected2 != 2) {
                    secondMin = 0;
                }
            }
            if (tempSecondMax > secondMax) {
                secondMax = tempSecondMax + 4;
                if ((showSelected2 == 1 || showSelected2 == 2) && secondMax > 0) {
                    secondMax = 0;
                }
            }
            secondEvery = MathUtils.mathCeil((secondMax - secondMin) / 4);
            // 根据不同值重新布局
            ArrayList<String> xVals = new ArrayList<>();
            int count = resultList.size();
            for (int i = 0; i < count; i++) {
                xVals.add(i + "");
            }
            ArrayList<Entry> yVals0 = new ArrayList<>();
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<Entry> yVals2 = new ArrayList<>();
            int size = otherList.size();
            for (int i = 0; i < size; i++) {
                other = otherList.get(i);
                other = other * 200 / otherEvery + 1200;
                yVals0.add(new Entry(MathUtils.double2Float(other), i));

                first = firstList.get(i);
                first = (first - firstMin) * 200 / firstEvery;
                yVals1.add(new Entry(MathUtils.double2Float(first), i));

                second = secondList.get(i);
                second = (second - secondMin) * 200 / secondEvery - 1000;
                yVals2.add(new Entry(MathUtils.double2Float(second), i));
            }

            LineDataSet setOther = createTrendLineDataSet(yVals0, 0);
            LineDataSet setPing = createTrendLineDataSet(yVals1, 1);
            LineDataSet setSignal = createTrendLineDataSet(yVals2, 2);

            ArrayList<LineDataSet> dataSets = new ArrayList<>();
            dataSets.add(setOther);
            dataSets.add(setPing);
            dataSets.add(setSignal);

            LineData data = new LineData(xVals, dataSets);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9f);
            // 设置不同的坐标轴
            YAxis leftAxis = mTrendChart.getAxisLeft();
            // changeLimitLine acts on the detail chart's axis; the trend chart itself carries no
            // limit lines.
            leftAxis.setValueFormatter(new MyYValueFormatter());
            // 修改限制线
            changeLimitLine();

            // 计算时间
            List<String> strList = new ArrayList<>(16);
            // Time labels are the part of each date after its first space, so every date must
            // contain a space or split(" ")[1] throws ArrayIndexOutOfBoundsException.
            int listSize = resultList.size();
            for (int i = 0; i < listSize; i++) {
                strList.add(resultList.get(i).getDate().split(" ")[1]);
            }
            mTrendChart.getRendererXAxis().setList(strList);

            mTrendChart.removeAllViews();
            mTrendChart.setData(data);
        } else {
            // 获取所有数据集
            LineData lineData = mTrendChart.getData();
            if (lineData == null) {
                lineData = new LineData();
                lineData.setValueTextColor(Color.BLACK);
                lineData.setValueTextSize(9f);
                mTrendChart.setData(lineData);
            }
            LineDataSet setOther = lineData.getDataSetByIndex(0);
            LineDataSet setPing = lineData.getDataSetByIndex(1);
            LineDataSet setSignal = lineData.getDataSetByIndex(2);

            if (setPing == null || setSignal == null || setOther == null) {
                setOther = createTrendLineDataSet(null, 0);
                setPing = createTrendLineDataSet(null, 1);
                setSignal = createTrendLineDataSet(null, 2);
                lineData.addDataSet(setOther);
                lineData.addDataSet(setPing);
                lineData.addDataSet(setSignal);
            }
            // add a new x-value first
            lineData.addXValue(lineData.getXValCount() + "");
            other = other * 200 / otherEvery + 1200;
            Entry entryOther = new Entry(MathUtils.double2Float(other), setSignal.getEntryCount());
            lineData.addEntry(entryOther, 0);
            first = (first - firstMin) * 200 / firstEvery;
            Entry entryPing = new Entry(MathUtils.double2Float(first), setSignal.getEntryCount());
            lineData.addEntry(entryPing, 1);
            second = (second - secondMin) * 200 / secondEvery - 1000;
            Entry entrySignal = new Entry(MathUtils.double2Float(second), setSignal.getEntryCount());
            lineData.addEntry(entrySignal, 2);

            if (line0 == null || line1 == null || line2 == null) {
                // 设置line
                changeLimitLine();
            }
            // The label list is rebuilt in full on each incremental add too, so its length matches
            // resultList.
            List<String> strList = new ArrayList<>(16);
            int listSize = resultList.size();
            for (int i = 0; i < listSize; i++) {
                strList.add(resultList.get(i).getDate().split(" ")[1]);
            }
            mTrendChart.getRendererXAxis().setList(strList);
            // let the chart know it's data has changed
            mTrendChart.notifyDataSetChanged();

        }
        // The trend chart keeps every x position in view, then moves to ten positions before the
        // end.
        mTrendChart.setMaxVisibleValueCount(10000);

        // 缩放到能看见的程度
        mTrendChart.setVisibleXRangeMaximum(mTrendChart.getData().getXValCount());
        // this automatically moves the view to the last entry
        mTrendChart.moveViewToX(mTrendChart.getData().getXValCount() - 10);
    }

    /**
     * Replaces all samples and rebuilds the detail chart from scratch. Unlike addEntry, the bounds
     * come from this list alone, so they can shrink as well as grow, and negative other values are
     * kept as given. An empty list makes Collections.max throw NoSuchElementException.
     */
    public void addEntryList(List<DriveShowBean> list) {
        resultList.clear();
        resultList.addAll(list);

        if (markerView != null) {
            markerView.setResultBean(resultList);
        }

        int size = resultList.size();
        otherList.clear();
        firstList.clear();
        secondList.clear();
        for (int i = 0; i < size; i++) {
            otherList.add(resultList.get(i).getOther());
            firstList.add(resultList.get(i).getFirstView());
            secondList.add(resultList.get(i).getSecondView());
        }
        final double tempOtherMax = Collections.max(otherList);
        final double tempFirstMin = Collections.min(firstList);
        final double tempFirstMax = Collections.max(firstList);
        final double tempSecondMin = Collections.min(secondList);
        final double tempSecondMax = Collections.max(secondList);

        // 赋值最大最小值
        if (checkType == 2
                || checkType == 3) {
            otherMax = tempOtherMax + 5;
        } else {
            otherMax = tempOtherMax + 100;
        }
        otherEvery = MathUtils.mathCeil(otherMax / 5);
        // firstMax is the maximum + 5, capped at 0 for options 1 and 2, while option 0 gets the
        // maximum + 100 instead. Example: first values 20..80 with option 0 give firstMax 180,
        // firstMin 15 and firstEvery (180 - 15) / 5 = 33.
        firstMax = tempFirstMax + 5;
        if ((showSelected1 == 1 || showSelected1 == 2) && firstMax > 0) {
            firstMax = 0;
        } else if (showSelected1 == 0) {
            firstMax = tempFirstMax + 100;
        }
        firstMin = tempFirstMin - 5;
        if (firstMin < 0 && showSelected1 != 1 && showSelected1 != 2) {
            firstMin = 0;
        }
        firstEvery = MathUtils.mathCeil((firstMax - firstMin) / 5);
        // Example with option 1 and second values -80..-60: secondMin -84 and secondMax -56 give
        // secondEvery 28 / 4 = 7, and a value of -70 maps to 14 * 200 / 7 - 1000 = -600.
        secondMin = tempSecondMin - 4;
        if (secondMin < 0 && showSelected2 != 1 && showSelected2 != 2) {
            secondMin = 0;
        }
        secondMax = tempSecondMax + 4;
        if ((showSelected2 == 1 || showSelected2 == 2) && secondMax > 0) {
            secondMax = 0;
        }
        secondEvery = MathUtils.mathCeil((secondMax - secondMin) / 4);
        // 根据不同值重新布局
        ArrayList<String> xVals = new ArrayList<>();
        int count = resultList.size();
        for (int i = 0; i < count; i++) {
            xVals.add(i + "");
        }
        ArrayList<Entry> yVals0 = new ArrayList<>();
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            double other = otherList.get(i);
            other = other * 200 / otherEvery + 1200;
            yVals0.add(new Entry(MathUtils.double2Float(other), i));
            double first = firstList.get(i);
            first = (first - firstMin) * 200 / firstEvery;
            yVals1.add(new Entry(MathUtils.double2Float(first), i));
            double second = secondList.get(i);
            second = (second - secondMin) * 200 / secondEvery - 1000;
            yVals2.add(new Entry(MathUtils.double2Float(second), i));
        }

        LineDataSet setOther = createLineDataSet(yVals0, 0);
        LineDataSet setPing = createLineDataSet(yVals1, 1);
        LineDataSet setSignal = createLineDataSet(yVals2, 2);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setOther);
        dataSets.add(setPing);
        dataSets.add(setSignal);

        LineData data = new LineData(xVals, dataSets);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        // 修改数据
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new MyYValueFormatter());
        // Existing limit lines are not moved here; changeLimitLine runs only while one of them is
        // still null.
        if (line0 == null || line1 == null || line2 == null) {
            // 设置line
            changeLimitLine();
        }

        mChart.removeAllViews();
        mChart.setData(data);

        mChart.setMaxVisibleValueCount(20);

        // 缩放到能看见的程度
        mChart.setVisibleXRangeMaximum(10);
        // this automatically moves the view to the last entry
        mChart.moveViewToX(mChart.getData().getXValCount() - 10);
    }

    /**
     * Trend-chart counterpart of addEntryList: it rebuilds the shared lists and bounds by the same
     * rules, then the trend datasets and time labels. Calling both with the same list yields
     * identical bounds, so the two charts share one scale.
     */
    public void addTrendEntryList(List<DriveShowBean> list) {
        resultList.clear();
        resultList.addAll(list);

        if (markerView != null) {
            markerView.setResultBean(resultList);
        }

        int size = resultList.size();
        otherList.clear();
        firstList.clear();
        secondList.clear();
        for (int i = 0; i < size; i++) {
            otherList.add(resultList.get(i).getOther());
            firstList.add(resultList.get(i).getFirstView());
            secondList.add(resultList.get(i).getSecondView());
        }
        final double tempOtherMax = Collections.max(otherList);
        final double tempFirstMin = Collections.min(firstList);
        final double tempFirstMax = Collections.max(firstList);
        final double tempSecondMin = Collections.min(secondList);
        final double tempSecondMax = Collections.max(secondList);

        // 赋值最大最小值
        if (checkType == 2
                || checkType == 3) {
            otherMax = tempOtherMax + 5;
        } else {
            otherMax = tempOtherMax + 100;
        }
        otherEvery = MathUtils.mathCeil(otherMax / 5);
        firstMax = tempFirstMax + 5;
        if ((showSelected1 == 1 || showSelected1 == 2) && firstMax > 0) {
            firstMax = 0;
        } else if (showSelected1 == 0) {
            firstMax = tempFirstMax + 100;
        }
        firstMin = tempFirstMin - 5;
        if (firstMin < 0 && showSelected1 != 1 && showSelected1 != 2) {
            firstMin = 0;
        }
        firstEvery = MathUtils.mathCeil((firstMax - firstMin) / 5);
        secondMin = tempSecondMin - 4;
        if (secondMin < 0 && showSelected2 != 1 && showSelected2 != 2) {
            secondMin = 0;
        }
        secondMax = tempSecondMax + 4;
        if ((showSelected2 == 1 || showSelected2 == 2) && secondMax > 0) {
            secondMax = 0;
        }
        secondEvery = MathUtils.mathCeil((secondMax - secondMin) / 4);
        // 根据不同值重新布局
        ArrayList<String> xVals = new ArrayList<>();
        int count = resultList.size();
        for (int i = 0; i < count; i++) {
            xVals.add(i + "");
        }
        ArrayList<Entry> yVals0 = new ArrayList<>();
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            double other = otherList.get(i);
            other = other * 200 / otherEvery + 1200;
            yVals0.add(new Entry(MathUtils.double2Float(other), i));
            double first = firstList.get(i);
            first = (first - firstMin) * 200 / firstEvery;
            yVals1.add(new Entry(MathUtils.double2Float(first), i));
            double second = secondList.get(i);
            second = (second - secondMin) * 200 / secondEvery - 1000;
            yVals2.add(new Entry(MathUtils.double2Float(second), i));
        }

        LineDataSet setOther = createTrendLineDataSet(yVals0, 0);
        LineDataSet setPing = createTrendLineDataSet(yVals1, 1);
        LineDataSet setSignal = createTrendLineDataSet(yVals2, 2);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setOther);
        dataSets.add(setPing);
        dataSets.add(setSignal);

        LineData data = new LineData(xVals, dataSets);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        // 修改数据
        YAxis leftAxis = mTrendChart.getAxisLeft();
        leftAxis.setValueFormatter(new MyYValueFormatter());
        // 修改线条
        changeLimitLine();
        // changeLimitLine has just run unconditionally, repositioning the detail chart's limit
        // lines to the rebuilt bounds.
        List<String> strList = new ArrayList<>(16);
        int listSize = resultList.size();
        for (int i = 0; i < listSize; i++) {
            strList.add(resultList.get(i).getDate().split(" ")[1]);
        }
        mTrendChart.getRendererXAxis().setList(strList);
        mTrendChart.removeAllViews();
        mTrendChart.setData(data);

        mTrendChart.setMaxVisibleValueCount(10000);

        // 缩放到能看见的程度
        mTrendChart.setVisibleXRangeMaximum(mTrendChart.getData().getXValCount());
        // this automatically moves the view to the last entry
        mTrendChart.moveViewToX(mTrendChart.getData().getXValCount() - 10);
    }

    /**
     * Builds one detail-chart dataset: type 1 is the first series, 2 the second, and 0 the other
     * series, labelled by checkType. Callers in this class pass only 0, 1 or 2.
     */
    private LineDataSet createLineDataSet(List<Entry> yVals, int type) {
        // 构造线条
        String showSelectedTitle1 = "";
        String showSelectedTitle2 = "";
        String[] titles = context.getResources().getStringArray(R.array.drive_setting_show_select);
        // The loop stops at showSelected2's index, so title1 is found only when showSelected1 is
        // the smaller index. If showSelected1 is larger, title1 stays empty; if both are equal,
        // title2 stays empty; an index outside the array leaves its title empty.
        for (int i = 0; i < titles.length; i++) {
            if (i == showSelected1) {
                if(isOldHistory){
                    showSelectedTitle1 = TITLE_GATEWAY;
                }else{
                    showSelectedTitle1 = titles[i];
                }
            } else if (i == showSelected2) {
                showSelectedTitle2 = titles[i];
                break;
            }
        }
        LineDataSet set = null;
        if (type == 1) {
            set = new LineDataSet(yVals, showSelectedTitle1);
            set.setColor(Color.parseColor("#ff8c00"));
            set.setCircleColor(Color.parseColor("#ff8c00"));
        } else if (type == 2) {
            set = new LineDataSet(yVals, showSelectedTitle2);
            set.setColor(Color.parseColor("#ff6347"));
            set.setCircleColor(Color.parseColor("#ff6347"));
        } else if (type == 0) {
            // checkType must be 0 to 4 here, because any other value leaves set null when setColor
            // is called below.
            if (checkType == 0) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_main_ping_test_title));
            } else if (checkType == 1) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_drive_web_connect));
            } else if (checkType == 2) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_drive_download));
            } else if (checkType == 3) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_drive_upload));
            } else if (checkType == 4) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_gateway));
            }
            set.setColor(Color.parseColor("#4682B4"));
            set.setCircleColor(Color.parseColor("#4682B4"));
        } else {
            // Fallback for any other type: an empty green set with a blank label.
            set = new LineDataSet(null, "");
            set.setColor(Color.rgb(51, 204, 51));
            set.setCircleColor(Color.rgb(51, 204, 51));
        }

        // Every set uses the left axis, the only one that carries the band mapping. Highlight
        // color 0 is fully transparent and values are not drawn, so only curves and circles show.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // label和线
        set.setLineWidth(1f);
        set.setCircleSize(5f);
        set.setHighLightColor(0);
        set.setDrawValues(false);
        set.setDrawCubic(true);

        return set;
    }

    /**
     * Trend-chart variant with the same labels and line colors, but with no point circles and a
     * cubic intensity of 0.2.
     */
    private LineDataSet createTrendLineDataSet(List<Entry> yVals, int type) {
        // 构造线条
        String showSelectedTitle1 = "";
        String showSelectedTitle2 = "";
        String[] titles = context.getResources().getStringArray(R.array.drive_setting_show_select);
        for (int i = 0; i < titles.length; i++) {
            if (i == showSelected1) {
                if(isOldHistory){
                    showSelectedTitle1 = TITLE_GATEWAY;
                }else{
                    showSelectedTitle1 = titles[i];
                }
            } else if (i == showSelected2) {
                showSelectedTitle2 = titles[i];
                break;
            }
        }
        LineDataSet set = null;
        if (type == 1) {
            set = new LineDataSet(yVals, showSelectedTitle1);
            set.setColor(Color.parseColor("#ff8c00"));
        } else if (type == 2) {
            set = new LineDataSet(yVals, showSelectedTitle2);
            set.setColor(Color.parseColor("#ff6347"));
        } else if (type == 0) {
            if (checkType == 0) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_main_ping_test_title));
            } else if (checkType == 1) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_drive_web_connect));
            } else if (checkType == 2) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_drive_download));
            } else if (checkType == 3) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_drive_upload));
            } else if (checkType == 4) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_gateway));
            }
            set.setColor(Color.parseColor("#4682B4"));
        } else {
            set = new LineDataSet(null, "");
            set.setColor(Color.rgb(51, 204, 51));
        }

        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setCubicIntensity(0.2f);
        set.setDrawCubic(true);

        return set;
    }

    /**
     * 添加限制线
     */
    public void addLimitLine(LimitLine line) {
        // Limit lines go only on the detail chart's left axis; a null line is ignored.
        if (line != null) {
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.addLimitLine(line);
        }
    }

    public void removeLimitLine(LimitLine line) {
        if (line != null) {
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.removeLimitLine(line);
        }
    }

    /**
     * 根据原值设置新值
     *
     * @param lineBase 原值
     * @return 转换过的值
     */
    private double getOther(double lineBase) {
        // Maps a raw other value into the 1200..2200 band with the same formula as the data
        // entries. Ping default: 200 * 100 / 40 + 1200 = 1700.
        double other = 200 * lineBase / otherEvery + 1200;
        return other;
    }

    private double getFirst(double lineBase) {
        // The first band starts at 0. With firstMin 0 and firstEvery 21, a base of 100 sits at
        // about 952.4.
        double first = (lineBase - firstMin) * 200 / firstEvery;
        return first;
    }

    private double getSecond(double lineBase) {
        // The second band starts at -1000. With secondMin -84 and secondEvery 7, a base of -67
        // sits at 17 * 200 / 7 - 1000, about -514.3.
        double second = (lineBase - secondMin) * 200 / secondEvery - 1000;
        return second;
    }

    /**
     * Replaces each limit line with one at its base value, mapped through the current bounds. It
     * must run after the step sizes are updated, or the lines land on the old scale.
     */
    private void changeLimitLine() {
        double other = getOther(otherBase);
        // The label shows the raw base; for checkType 0, 1 and 4 it is passed through mathFloor
        // first.
        String line0Title = String.valueOf(otherBase);
        if (checkType == 0 || checkType == 1
                || checkType == 4) {
            line0Title = String.valueOf(MathUtils.mathFloor(otherBase));
        }
        if (line0 != null) {
            removeLimitLine(line0);
        }
        line0 = MpViewHelper.getLimitDashedLine(MathUtils.double2Float(other),
                line0Title, GetRes.getColor(R.color.new_button_bg_color), LimitLine.LimitLabelPosition.RIGHT_TOP);
        addLimitLine(line0);

        // Option 2 gets no first-series limit line, so line1 stays null in that case; the second
        // series follows the same rule below.
        if (showSelected1 != 2) {
            double first = getFirst(firstBase);
            String line1Title;
            // 选项0直接显示，其他向下取整
            if (showSelected1 == 0) {
                line1Title = String.valueOf(firstBase);
            } else {
                line1Title = String.valueOf(MathUtils.mathFloor(firstBase));
            }
            if (line1 != null) {
                removeLimitLine(line1);
            }
            line1 = MpViewHelper.getLimitDashedLine(MathUtils.double2Float(first),
                    line1Title, GetRes.getColor(R.color.new_button_bg_color), LimitLine.LimitLabelPosition.RIGHT_TOP);
            addLimitLine(line1);

        }

        if (showSelected2 != 2) {
            double second = getSecond(secondBase);
            String line2Title;
            // 选项0直接显示，其他向下取整
            if (showSelected2 == 0) {
                line2Title = String.valueOf(secondBase);
            } else {
                line2Title = String.valueOf(MathUtils.mathFloor(secondBase));
            }
            if (line2 != null) {
                removeLimitLine(line2);
            }
            line2 = MpViewHelper.getLimitDashedLine(MathUtils.double2Float(second),
                    line2Title, GetRes.getColor(R.color.new_button_bg_color), LimitLine.LimitLabelPosition.RIGHT_TOP);
            addLimitLine(line2);
        }
    }

    /**
     * Root view inflated in the constructor, holding both charts.
     */
    public View getView() {
        return view;
    }

    /**
     * Clears all samples and resets the scales. The chart data objects are cleared as well.
     */
    public void restart() {
        // Clears the samples and resets the step sizes; init() then seeds the bounds again before
        // both charts drop their data.
        resultList.clear();
        otherList.clear();
        firstList.clear();
        secondList.clear();
        // 重置间隔并重新计算坐标范围
        otherEvery = 0;
        firstEvery = 0;
        secondEvery = 0;
        init();
        mChart.clear();
        mTrendChart.clear();
    }

    /**
     * Shows one chart at a time: the trend chart when isShow is true, otherwise the detail chart.
     */
    public void showTrendChart(boolean isShow) {
        if (isShow) {
            mTrendChart.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
        } else {
            mTrendChart.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The callback is handed to the detail chart's marker, which is the only marker in this class.
     */
    public void setRoamPointIndexCalBack(RoamPointIndexCalBack callBack) {
        if (markerView != null) {
            markerView.setRoamPointIndexCalBack(callBack);
        }
    }

    public interface ClickCallBack {
        void click(DriveShowBean bean);
    }
}
