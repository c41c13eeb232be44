/*
 * Plots a stream of roaming test results, each carrying a ping and an RSSI, as two lines on each
 * of two charts inflated from one layout: a scrolling main chart showing ten points at a time and
 * a trend chart showing the whole series with labels taken from each result's date. Both lines
 * share a single left axis fixed at -1000..1000, with ping scaled into 0..1000 and RSSI into
 * -1000..-200. The fields pingMin, pingMax, pingEvery, signalMin, signalMax and signalEvery hold
 * that mapping, and MyYValueFormatter reverses it to print real values as labels. addEntry appends
 * one result and lets addTrendEntry widen the bounds; it then either rebuilds both charts, when a
 * value fell outside the bounds, or appends a single point. addEntryList replaces the whole series
 * through addTrendEntryList, and restart resets lists and bounds so the next result forces a
 * rebuild.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.chart;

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
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view.DoubleXAxisLineChart;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamPointIndexCalBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.entity.NewResultBean;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the marker view's index callback and forwards every reported index to the receiver given
 * to the constructor.
 */
public class CombinedView implements RoamPointIndexCalBack
{
    private LineChart mChart;
    private DoubleXAxisLineChart mTrendChart;

    private Context mContext;

    /**
     * Every result added so far, in arrival order; its positions are the x indices of both charts,
     * and the marker view is handed this same list.
     */
    private List<NewResultBean> resultList = new ArrayList<>(16);
    /**
     * Ping and RSSI of each result, kept in step with resultList so min and max can be taken over
     * the whole series on every add.
     */
    private List<Double> pingList = new ArrayList<>(16);
    private List<Double> signalList = new ArrayList<>(16);
    /**
     * With pingMax starting at the smallest positive double and signalMin at the largest double,
     * the first result with a positive ping or a finite RSSI lies outside the bounds and takes the
     * full rebuild path.
     */
    private double pingMax = Double.MIN_VALUE;
    private double pingMin = Double.MAX_VALUE;
    private double signalMax = Double.MIN_VALUE;
    private double signalMin = Double.MAX_VALUE;
    /**
     * Real units per 200 axis units: a fifth of the ping span and a quarter of the RSSI span. Ping
     * therefore fills 0..1000 and RSSI fills -1000..-200. Both stay 0 until the first rebuild, and
     * the scaling formulas divide by them.
     */
    private int pingEvery = 0;
    private int signalEvery = 0;
    private CombinedMarkerView markerView = null;
    private View view;
    /**
     * Assigned last in the constructor, after the marker view that calls back into getPointIndex
     * has already been created.
     */
    private RoamPointIndexCalBack roamPointIndexCalBack = null;

    public CombinedView(Context context, RoamPointIndexCalBack obj)
    {
        mContext = context;
        // Inflating with no parent leaves the root without layout parameters, so MATCH_PARENT is
        // set explicitly for whichever container later adds getView().
        view = LayoutInflater.from(mContext).inflate(R.layout.char_view_drivetest, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );

        mChart = (LineChart)view.findViewById(R.id.chart_view);
        mTrendChart = (DoubleXAxisLineChart)view.findViewById(R.id.trend_chart_view);

        // init only seeds the bound fields; each chart setup installs its own formatter instance,
        // and all of them read those same fields at draw time.
        init();
        initChart();
        initTrendChart();

        roamPointIndexCalBack = obj;
    }

    private void init()
    {
        // Starting values: the first ping below 100 drops pingMin to 0, and the first RSSI above
        // -67 lifts signalMax to that RSSI plus 4, both inside the bound-widening branches.
        pingMin = 100;
        signalMax = -67;
        Log.e("sym","pingMax:"+pingMax + "  pingMin:"+pingMin + "  signalMin:"+signalMin + "  signalMax:"+signalMax);
    }

    private void initChart()
    {
        Log.e("sym","initChart");
        mChart.setDescription("");
        mChart.setNoDataTextDescription(mContext.getResources().getString(R.string.acceptance_please_click_start));
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setGridBackgroundColor(Color.TRANSPARENT);

        // The marker view gets this object as its callback, so its index reports go through
        // getPointIndex.
        markerView = new CombinedMarkerView(mContext, R.layout.roam_markerview, this);
        mChart.setMarkerView(markerView);

        // Scaling was switched off on both axes above; this re-enables horizontal pinch only.
        mChart.setScaleXEnabled(true);
        mChart.setHighlightPerDragEnabled(false);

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


        // A fixed -1000..1000 range with 11 forced labels puts a label every 200 units, and every
        // scaling formula and the formatter assume that 200-unit step. Changing the range or the
        // label count means changing them too. Turning off start-at-zero keeps the negative half
        // available for RSSI.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        leftAxis.setStartAtZero(false);
        leftAxis.setAxisMaxValue(1000);
        leftAxis.setAxisMinValue(-1000);
        leftAxis.setDrawAxisLine(false);
        // 设置Y轴坐标数量
        leftAxis.setLabelCount(11, true);

        // Both lines depend on the left axis, so the main chart's right axis is not shown.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void initTrendChart()
    {
        Log.e("sym","initChart");
        mTrendChart.setDescription("");
        mTrendChart.setNoDataTextDescription(mContext.getResources().getString(R.string.acceptance_please_click_start));
        // With touch off, the trend chart takes no drags, highlights or taps, and it never gets a
        // marker view.
        mTrendChart.setTouchEnabled(false);
        mTrendChart.setDragEnabled(true);
        mTrendChart.setScaleEnabled(false);
        mTrendChart.setGridBackgroundColor(Color.TRANSPARENT);

        mTrendChart.setScaleXEnabled(true);
        mTrendChart.setHighlightPerDragEnabled(false);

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
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        leftAxis.setStartAtZero(false);
        leftAxis.setAxisMaxValue(1000);
        leftAxis.setAxisMinValue(-1000);
        leftAxis.setDrawAxisLine(false);
        // 设置Y轴坐标数量
        leftAxis.setLabelCount(11, true);

        // The trend chart's right axis stays enabled but draws no line or grid, and its text is
        // transparent.
        YAxis rightAxis = mTrendChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisLineWidth(0.0F);
        rightAxis.setTextSize(5.0F);

        // 图表右侧额外偏移
        mTrendChart.setExtraRightOffset(0.0F);
        // X轴标签渲染使用的Context
        mTrendChart.getRendererXAxis().setContext(mContext);
    }

    @Override
    public void getPointIndex(int index)
    {
        // There is no null check, so a null receiver passed to the constructor makes this throw.
        roamPointIndexCalBack.getPointIndex(index);
    }

    public void addEntry(NewResultBean resultBean)
    {
        // The new result enters all three lists before any min or max is taken, so both this
        // method and addTrendEntry see it.
        resultList.add(resultBean);

        double ping = resultBean.getPing();
        pingList.add(ping);
        double signal = resultBean.getRssi();
        signalList.add(signal);

        double mPingMin = Collections.min(pingList);
        double mPingMax = Collections.max(pingList);
        double mSignalMin = Collections.min(signalList);
        double mSignalMax = Collections.max(signalList);
        // Computed before addTrendEntry changes the shared bounds, so it reflects whether this
        // result fell outside the bounds as they stood on entry.
        boolean boundsChanged = mPingMin < pingMin || mPingMax > pingMax  || mSignalMin < signalMin || mSignalMax > signalMax;

        // Runs after the bounds comparison above and widens the shared bounds itself.
        addTrendEntry(resultBean);

        if(markerView != null)
        {
            markerView.setResultBean(resultList);
        }

        Log.e("sym","pingMax:"+pingMax + "  pingMin:"+pingMin + "  signalMin:"+signalMin + "  signalMax:"+signalMax);
        if(boundsChanged)
        {
            // addTrendEntry has already widened the fields (max + 50, min - 4, max + 4, floor 0).
            // With the fields already widened, these branches leave the bounds as they are, and
            // the rebuild below uses those values.
            if(mPingMax > pingMax)
            {
                pingMax = mPingMax+50;
                pingEvery = MathUtils.mathCeil(pingMax/5);
            }

            if(mPingMin < pingMin)
            {
                pingMin = 0;
                pingEvery = MathUtils.mathCeil((pingMax-pingMin)/5);
            }

            if(mSignalMin < signalMin)
            {
                signalMin = mSignalMin-4;
                signalEvery = MathUtils.mathCeil((signalMax-signalMin)/4);
            }

            if(mSignalMax > signalMax)
            {
                signalMax = mSignalMax + 4;
                signalEvery = MathUtils.mathCeil((signalMax-signalMin)/4);
            }

            // Main-chart x labels are just the indices 0..n-1 as strings.
            ArrayList<String> xVals = new ArrayList<>(16);
            int len = resultList.size();
            for(int i=0;i<len;i++)
            {
                xVals.add(i+"");
            }

            ArrayList<Entry> yVals1 = new ArrayList<>(16);
            ArrayList<Entry> yVals2 = new ArrayList<>(16);
            int sizePing = pingList.size();
            for(int i=0;i<sizePing;i++)
            {
                // Example: with a highest ping of 30 ms, pingMax = 80 and pingEvery = 80 / 5 = 16,
                // so a 30 ms ping plots at 30 * 200 / 16 = 375.
                double yValue = (pingList.get(i)-pingMin) * 200 / pingEvery;

                float y = MathUtils.double2Float(yValue);
                Entry onePingEntry = new Entry(y, i);
                yVals1.add(onePingEntry);

                // Example: with RSSI readings from -70 to -50, signalMin = -74, signalMax = -46
                // and signalEvery = 28 / 4 = 7, so -60 plots at 14 * 200 / 7 - 1000 = -600. The 4
                // dB margin keeps the band below -200, clear of the ping half.
                double yValue2 = (signalList.get(i)-signalMin) * 200 / signalEvery - 1000;
                float y2 = MathUtils.double2Float(yValue2);
                Entry oneRssiEntry = new Entry(y2, i);
                yVals2.add(oneRssiEntry);
            }

            // 创建一个数据集,并给它一个类型
            LineDataSet set1 = createLineDataSet(yVals1, 1);
            LineDataSet set2 = createLineDataSet(yVals2, 2);

            // 创建多个数据集对象，就是多条线，创建一条线添加到集合中即可
            ArrayList<LineDataSet> dataSets = new ArrayList<>(16);
            dataSets.add(set1);
            dataSets.add(set2);

            LineData lineData = new LineData(xVals, dataSets);
            lineData.setValueTextColor(Color.BLACK);
            lineData.setValueTextSize(9f);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setValueFormatter(new MyYValueFormatter());

            // setData replaces the whole dataset so every point is recomputed with the new bounds;
            // points left over from the old bounds would disagree with the labels.
            mChart.removeAllViews();
            mChart.setData(lineData);
        }
        else
        {
            // No bound moved, so earlier points are still scaled correctly and only the newest
            // point is appended.
            LineData lineData = mChart.getData();

            if (lineData == null)
            {
                lineData = new LineData();
                lineData.setValueTextColor(Color.BLACK);
                lineData.setValueTextSize(9f);

                mChart.setData(lineData);
            }

            // 设置点
            LineDataSet set1 = lineData.getDataSetByIndex(0);
            LineDataSet set2 = lineData.getDataSetByIndex(1);
            // Missing datasets are created empty in ping-then-RSSI order, so index 0 is ping and
            // index 1 is RSSI, as the addEntry calls below expect.
            if((set1 == null) || (set2 == null))
            {
                set1 = createLineDataSet(null, 1);
                set2 = createLineDataSet(null, 2);
                lineData.addDataSet(set1);
                lineData.addDataSet(set2);
            }

            // The label is the current count, matching the index labels built on the rebuild path.
            lineData.addXValue(lineData.getXValCount() + "");
            double yValue = (ping-pingMin) * 200 / pingEvery;

            float y = MathUtils.double2Float(yValue);
            // Both entries take set2's count as their x index. The ping point is added to set 0
            // first and does not change set2's count, so both points share one index.
            Entry oneEntry = new Entry(y, set2.getEntryCount());
            lineData.addEntry(oneEntry, 0);

            double yValue2 = (signal-signalMin) * 200 / signalEvery - 1000;
            float y2 = MathUtils.double2Float(yValue2);
            Entry oneEntry2 = new Entry(y2, set2.getEntryCount());
            lineData.addEntry(oneEntry2, 1);

            mChart.notifyDataSetChanged();
        }

        // At most 10 x values are visible, and the view moves to count - 10, so the newest ten
        // points stay in sight as the series grows.
        mChart.setMaxVisibleValueCount(20);
        mChart.setVisibleXRangeMaximum(10);

        mChart.moveViewToX(mChart.getData().getXValCount() - 10);
    }

    /**
     * Applies the same bound test and the same rebuild-or-append choice as addEntry, this time to
     * the trend chart. Min and max come from pingList and signalList, not from the argument, so
     * the bean must already be in those lists, as addEntry ensures. On empty lists Collections.min
     * throws NoSuchElementException. Widened bounds are written to the shared fields, which the
     * main chart then reuses.
     */
    public void addTrendEntry(NewResultBean resultBean)
    {
        double ping = resultBean.getPing();
        double signal = resultBean.getRssi();

        double tempPingMin = Collections.min(pingList);
        double tempPingMax = Collections.max(pingList);
        double tempSignalMin = Collections.min(signalList);
        double tempSsignalMax = Collections.max(signalList);
        Log.e("sym","pingMax:"+pingMax + "  pingMin:"+pingMin + "  signalMin:"+signalMin + "  signalMax:"+signalMax);
        if(tempPingMin < pingMin || tempPingMax > pingMax  || tempSignalMin < signalMin || tempSsignalMax > signalMax)
        {
            if(tempPingMax > pingMax)
            {
                // The top of the ping range gets 50 ms of headroom, with a step of a fifth of
                // pingMax. Example: a highest ping of 150 gives pingMax 200 and pingEvery 40.
                pingMax = tempPingMax + 50;
                pingEvery = MathUtils.mathCeil(pingMax/5);
            }

            if(tempPingMin < pingMin)
            {
                // Once any ping falls below the starting floor of 100, pingMin becomes 0 and stays
                // there until restart. pingEvery is then taken from the full 0..pingMax span.
                pingMin = 0;
                pingEvery = MathUtils.mathCeil((pingMax-pingMin)/5);
            }

            if(tempSignalMin < signalMin)
            {
                // Each RSSI bound gets a 4 dB margin, and signalEvery is recomputed after every
                // change so the band always spans four 200-unit steps.
                signalMin = tempSignalMin -4;
                signalEvery = MathUtils.mathCeil((signalMax-signalMin)/4);
            }

            if(tempSsignalMax > signalMax)
            {
                signalMax = tempSsignalMax + 4;
                signalEvery = MathUtils.mathCeil((signalMax-signalMin)/4);
            }

            ArrayList<String> xVals = new ArrayList<>(16);
            int len = resultList.size();
            for(int i=0;i<len;i++)
            {
                xVals.add(i+"");
            }

            ArrayList<Entry> yVals1 = new ArrayList<>(16);
            ArrayList<Entry> yVals2 = new ArrayList<>(16);
            int sizePing = pingList.size();
            for(int i=0;i<sizePing;i++)
            {
                double yValue = (pingList.get(i)-pingMin) * 200 / pingEvery;

                float y = MathUtils.double2Float(yValue);
                Entry onePingEntry = new Entry(y, i);
                yVals1.add(onePingEntry);

                double yValue2 = (signalList.get(i)-signalMin)*200/signalEvery - 1000;
                float y2 = MathUtils.double2Float(yValue2);
                Entry oneRssiEntry = new Entry(y2, i);
                yVals2.add(oneRssiEntry);
            }

            // 创建一个数据集,并给它一个类型
            LineDataSet pingLineDataSet = createChartLineDataSet(yVals1, 1);
            LineDataSet signalLineDataSet = createChartLineDataSet(yVals2, 2);

            // 创建多个数据集对象，就是多条线，创建一条线添加到集合中即可
            ArrayList<LineDataSet> dataSets = new ArrayList<>(16);
            dataSets.add(pingLineDataSet);
            dataSets.add(signalLineDataSet);

            LineData lineData = new LineData(xVals, dataSets);
            lineData.setValueTextColor(Color.BLACK);
            lineData.setValueTextSize(9f);

            YAxis leftAxis = mTrendChart.getAxisLeft();
            leftAxis.setValueFormatter(new MyYValueFormatter());

            // 设置X轴
            List<String> list = new ArrayList<>(16);
            int size = resultList.size();
            for (int i = 0; i < size; i++)
            {
                // Each bean's date must contain a space; the second space-separated token becomes
                // the label. Without a space index 1 does not exist and this throws
                // ArrayIndexOutOfBoundsException.
                list.add(resultList.get(i).getDate().split(" ")[1]);
            }
            // The full label list, rebuilt from resultList, is handed to the trend chart's x-axis
            // renderer on every call.
            mTrendChart.getRendererXAxis().setList(list);

            mTrendChart.removeAllViews();
            mTrendChart.setData(lineData);
        }
        else
        {
            LineData lineData = mTrendChart.getData();

            if (lineData == null)
            {
                lineData = new LineData();
                lineData.setValueTextColor(Color.BLACK);
                lineData.setValueTextSize(9f);

                mTrendChart.setData(lineData);
            }

            // 设置点
            LineDataSet set1 = lineData.getDataSetByIndex(0);
            LineDataSet set2 = lineData.getDataSetByIndex(1);
            if((set1 == null) || (set2 == null))
            {
                set1 = createChartLineDataSet(null, 1);
                set2 = createChartLineDataSet(null, 2);
                lineData.addDataSet(set1);
                lineData.addDataSet(set2);
            }

            lineData.addXValue(lineData.getXValCount() + "");
            double yValue = (ping-pingMin) * 200 / pingEvery;

            float y = MathUtils.double2Float(yValue);
            Entry oneEntry = new Entry(y, set2.getEntryCount());
            lineData.addEntry(oneEntry, 0);

            double yValue2 = (signal-signalMin) * 200 / signalEvery - 1000;
            float y2 = MathUtils.double2Float(yValue2);
            Entry oneEntry2 = new Entry(y2, set2.getEntryCount());
            lineData.addEntry(oneEntry2, 1);

            // 设置X轴
            List<String> list = new ArrayList<>(16);
            int size = resultList.size();
            for (int i = 0; i < size; i++)
            {
                list.add(resultList.get(i).getDate().split(" ")[1]);
            }
            mTrendChart.getRendererXAxis().setList(list);

            mTrendChart.notifyDataSetChanged();
        }

        mTrendChart.setMaxVisibleValueCount(20);
        // The visible range equals the point count, so the trend chart fits the whole series on
        // screen instead of scrolling.
        mTrendChart.setVisibleXRangeMaximum(mTrendChart.getData().getXValCount());

        mTrendChart.moveViewToX(mTrendChart.getData().getXValCount());
    }

    /**
     * Replaces the shown series with a complete list. addTrendEntryList runs first and already
     * refills resultList, pingList, signalList and the bounds. The steps are then repeated here
     * for the main chart, so both charts end up with identical bounds. An empty list makes
     * Collections.max throw NoSuchElementException.
     */
    public void addEntryList(List<NewResultBean> resultBeanList)
    {
        addTrendEntryList(resultBeanList);

        resultList.clear();
        resultList.addAll(resultBeanList);

        if(markerView != null)
        {
            markerView.setResultBean(resultList);
        }

        int len = resultList.size();
        pingList.clear();
        signalList.clear();
        for(int i=0;i<len;i++)
        {
            pingList.add(resultList.get(i).getPing());
            signalList.add(resultList.get(i).getRssi());
        }

        Log.e("sym","pingList is null :" + (pingList == null));
        Log.e("sym","pingList size :" + pingList.size());
        double mPingMax = Collections.max(pingList);
        double mSignalMin = Collections.min(signalList);
        double mSignalMax = Collections.max(signalList);

        // Unlike the incremental path, bounds come from this list alone rather than being widened
        // from earlier values. Example: RSSI from -90 to -62 gives signalMin -94, signalMax -58
        // and signalEvery 36 / 4 = 9.
        pingMax = mPingMax+50;
        pingMin = 0;
        pingEvery = MathUtils.mathCeil((pingMax-pingMin)/5);

        signalMin = mSignalMin-4;
        signalMax = mSignalMax + 4;
        signalEvery = MathUtils.mathCeil((signalMax-signalMin)/4);

        ArrayList<String> xVals = new ArrayList<>(16);
        for(int i=0;i<len;i++)
        {
            xVals.add(i+"");
        }

        ArrayList<Entry> yVals1 = new ArrayList<>(16);
        ArrayList<Entry> yVals2 = new ArrayList<>(16);
        for(int i=0;i<len;i++)
        {
            double yValue = (pingList.get(i)-pingMin) * 200 / pingEvery;

            float y = MathUtils.double2Float(yValue);
            Entry onePingEntry = new Entry(y, i);
            yVals1.add(onePingEntry);

            double yValue2 = (signalList.get(i)-signalMin) * 200 / signalEvery - 1000;
            float y2 = MathUtils.double2Float(yValue2);
            Entry oneRssiEntry = new Entry(y2, i);
            yVals2.add(oneRssiEntry);
        }

        // 创建一个数据集,并给它一个类型
        LineDataSet set1 = createLineDataSet(yVals1, 1);
        LineDataSet set2 = createLineDataSet(yVals2, 2);

        // 创建多个数据集对象，就是多条线，创建一条线添加到集合中即可
        ArrayList<LineDataSet> dataSets = new ArrayList<>(16);
        dataSets.add(set1);
        dataSets.add(set2);

        LineData lineData = new LineData(xVals, dataSets);
        lineData.setValueTextColor(Color.BLACK);
        lineData.setValueTextSize(9f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new MyYValueFormatter());

        mChart.removeAllViews();
        mChart.setData(lineData);

        // Same ten-point window as addEntry, ending at the newest point of the new list.
        mChart.setMaxVisibleValueCount(20);
        mChart.setVisibleXRangeMaximum(10);

        mChart.moveViewToX(mChart.getData().getXValCount() - 10);
    }

    /**
     * Rebuilds the trend chart from a complete list and sets the shared lists and bounds that
     * addEntryList then reuses. It applies the same ping and RSSI bound rules as the full-list
     * path. Unlike addTrendEntry it does not call moveViewToX.
     */
    public void addTrendEntryList(List<NewResultBean> resultBeanList)
    {
        resultList.clear();
        resultList.addAll(resultBeanList);

        int len = resultList.size();
        pingList.clear();
        signalList.clear();
        for(int i=0;i<len;i++)
        {
            pingList.add(resultList.get(i).getPing());
            signalList.add(resultList.get(i).getRssi());
        }

        Log.e("sym","pingList is null :" + (pingList == null));
        Log.e("sym","pingList size :" + pingList.size());
        double mPingMax = Collections.max(pingList);
        double mSignalMin = Collections.min(signalList);
        double mSignalMax = Collections.max(signalList);

        pingMax = mPingMax+50;
        pingMin = 0;
        pingEvery = MathUtils.mathCeil((pingMax-pingMin)/5);

        signalMin = mSignalMin-4;
        signalMax = mSignalMax + 4;
        signalEvery = MathUtils.mathCeil((signalMax-signalMin)/4);

        ArrayList<String> xVals = new ArrayList<>(16);
        for(int i=0;i<len;i++)
        {
            xVals.add(i+"");
        }


        ArrayList<Entry> yVals1 = new ArrayList<>(16);
        ArrayList<Entry> yVals2 = new ArrayList<>(16);
        for(int i=0;i<len;i++)
        {
            double yValue = (pingList.get(i)-pingMin) * 200 / pingEvery;

            float y = MathUtils.double2Float(yValue);
            Entry onePingEntry = new Entry(y, i);
            yVals1.add(onePingEntry);

            double yValue2 = (signalList.get(i)-signalMin) * 200 / signalEvery - 1000;
            float y2 = MathUtils.double2Float(yValue2);
            Entry oneRssiEntry = new Entry(y2, i);
            yVals2.add(oneRssiEntry);
        }

        // 创建一个数据集,并给它一个类型
        LineDataSet pingLineDataSet = createChartLineDataSet(yVals1, 1);
        LineDataSet signalLineDataSet = createChartLineDataSet(yVals2, 2);

        // 创建多个数据集对象，就是多条线，创建一条线添加到集合中即可
        ArrayList<LineDataSet> dataSets = new ArrayList<>(16);
        dataSets.add(pingLineDataSet);
        dataSets.add(signalLineDataSet);

        LineData lineData = new LineData(xVals, dataSets);
        lineData.setValueTextColor(Color.BLACK);
        lineData.setValueTextSize(9f);

        YAxis leftAxis = mTrendChart.getAxisLeft();
        leftAxis.setValueFormatter(new MyYValueFormatter());

        // 设置X轴
        List<String> list = new ArrayList<>(16);
        int size = resultList.size();
        for (int i = 0; i < size; i++)
        {
            list.add(resultList.get(i).getDate().split(" ")[1]);
        }
        mTrendChart.getRendererXAxis().setList(list);

        mTrendChart.removeAllViews();
        mTrendChart.setData(lineData);

        mTrendChart.setMaxVisibleValueCount(20);
        mTrendChart.setVisibleXRangeMaximum(mTrendChart.getData().getXValCount());
    }

    /**
     * Builds one main-chart line: which = 1 gives ping and 2 gives RSSI. Any other value leaves
     * set null, and the setters below throw NullPointerException. A null yVals yields an empty set
     * that addEntry fills later.
     */
    private LineDataSet createLineDataSet(List<Entry> yVals, int which)
    {
        // 创建一个数据集,并给它一个类型
        LineDataSet set = null;

        String showSelectedTitle1 = "PING(ms)";
        String showSelectedTitle2 = "RSSI(dBm)";


        // 代表ping的折线图
        if (1 == which)
        {
            set = new LineDataSet(yVals, showSelectedTitle1);
            set.setColor(Color.parseColor("#ff8c00"));
            set.setCircleColor(Color.parseColor("#ff8c00"));
        }
        else
        {
            // 代表rssi折线图
            if (2 == which)
            {
                set = new LineDataSet(yVals, showSelectedTitle2);
                set.setColor(Color.parseColor("#ff6347"));
                set.setCircleColor(Color.parseColor("#ff6347"));
            }
        }

        // Both lines use the left axis, because their scaled values share its -1000..1000 range.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setLineWidth(1f);
        set.setCircleSize(5f);
        set.setHighLightColor(Color.RED);
        // Point values are not drawn; they would show scaled axis units rather than ms or dBm.
        set.setDrawValues(false);
        set.setDrawCubic(true);

        return set;
    }

    /**
     * Trend-chart variant with the same 1-or-2 rule and null handling, but without point circles
     * and with cubic smoothing at intensity 0.2.
     */
    private LineDataSet createChartLineDataSet(List<Entry> yVals, int which)
    {
        // 创建一个数据集,并给它一个类型
        LineDataSet set = null;

        String showSelectedTitle1 = "PING(ms)";
        String showSelectedTitle2 = "RSSI(dBm)";

        // 代表ping的折线图
        if (1 == which)
        {
            set = new LineDataSet(yVals, showSelectedTitle1);
            set.setColor(Color.parseColor("#ff8c00"));
            set.setCircleColor(Color.parseColor("#ff8c00"));
        }
        else
        {
            // 代表rssi折线图
            if (2 == which)
            {
                set = new LineDataSet(yVals, showSelectedTitle2);
                set.setColor(Color.parseColor("#ff6347"));
                set.setCircleColor(Color.parseColor("#ff6347"));
            }
        }

        set.setDrawCircles(false);
        set.setDrawValues(false);
        //线型平滑
        set.setCubicIntensity(0.2f);
        set.setDrawCubic(true);

        return set;
    }

    /**
     * Only the main chart's left axis is changed here. LimitLine values are read in scaled axis
     * units, so a real ping or RSSI has to go through the same formula first.
     */
    public void removeLimitLine(LimitLine line)
    {
        if(line != null)
        {
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.removeLimitLine(line);
        }
    }

    /**
     * The same LimitLine object is added to the left axes of both charts; a null line is ignored.
     */
    public void addLimitLine(LimitLine line)
    {
        if(line != null)
        {
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.addLimitLine(line);

            YAxis yAxis =mTrendChart.getAxisLeft();
            yAxis.addLimitLine(line);
        }
    }

    /**
     * Turns axis positions back into real ping or RSSI values. As a non-static inner class it
     * reads the current bound fields at every draw, so the labels follow widened bounds. Values
     * below zero are read as RSSI, zero and above as ping.
     */
    private final class MyYValueFormatter implements YAxisValueFormatter
    {
        @Override
        public String getFormattedValue(float value, YAxis yAxis)
        {
            String formatValue;

            // Example: at -600 with signalMin -74 and signalEvery 7, realValue = -74 + 7 * (400 /
            // 200) = -60.
            if(value < 0)
            {
                // 此处为RSSI的值(-1000 ~ 0)
                double realValue = signalMin + signalEvery * (Math.abs((value-(-1000))/200));
                formatValue = String.valueOf(MathUtils.float2Int(MathUtils.double2Float(realValue)));
            }
            else
            {
                // 此处为PING的值
                double realValue = pingMin + pingEvery * (Math.abs((value-0)/200));
                // Example: at 400 with pingMin 0 and pingEvery 16, realValue = 0 + 16 * 2 = 32.
                formatValue = String.valueOf(MathUtils.float2Int(MathUtils.double2Float(realValue)));
            }

            return formatValue;
        }
    }

    /**
     * Only one chart is visible at a time; both keep receiving data either way.
     */
    public void showTrendChart(boolean isShow)
    {
        if (isShow)
        {
            mTrendChart.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
        }
        else
        {
            mTrendChart.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
        }
    }

    public View getView()
    {
        // Returns the root inflated in the constructor, which holds both charts.
        return view;
    }

    /**
     * Clears the lists and resets the bounds so that the next addEntry takes the rebuild path,
     * since any ping above Integer.MIN_VALUE exceeds the reset pingMax. Chart data is not cleared
     * here; it stays on screen until that rebuild replaces it.
     */
    public void restart()
    {
        resultList.clear();
        pingList.clear();
        signalList.clear();
        pingMax = Integer.MIN_VALUE;
        signalMax = Integer.MIN_VALUE;
        signalMin = Integer.MAX_VALUE;
        pingEvery=0;
        signalEvery=0;
        // Restores pingMin 100 and signalMax -67, the same starting point as after construction,
        // except that pingMax now starts at Integer.MIN_VALUE.
        init();
    }
}
