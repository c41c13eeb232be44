/*
 * Builds an MPAndroidChart line chart and its surrounding layout in one of two modes. The report
 * constructor takes several series and concatenates all their X labels, then keeps the chart
 * static and hides values on long series. The live constructor takes one series with optional
 * limit lines and a BindDate, and lets the user scroll by touch over five X labels at a time. Both
 * constructors build series through initLineData, which stores the newest one in the shared
 * dataSet field, and then hand the collected list to initLineChart. getView later fills in the
 * max, min and average texts, colors them by score bands and limit checks, and attaches the chart
 * to the inflated layout.
 */
package com.huawei.acceptance.view.accept;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.acceptance.R;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.ScoreUtil;
import com.huawei.acceptance.util.mathutil.ConvertedUtil;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图处理类
 * 
 */
public class LinechartView {
    /**
     * Set only by the live constructor; getColorByDate and the live branch of getView read it.
     */
    private BindDate mbindDate;
    
    private LineChart chart;
    
    /**
     * Holds the limit values used for limit lines and range checks. isOutbound reads entries 0 and
     * 1, so a non-null list needs at least two entries by the time getView runs.
     */
    private List<Float> mLimit;
    
    private Context mContext;
    
    private View mView;
    
    /**
     * Item count that callers keep through setSize; it is not derived from the chart data.
     */
    private int mSize = 0;
    
    /**
     * Series most recently built by initLineData. In live mode it is the only series; in report
     * mode it is the last one.
     */
    private LineDataSet dataSet;
    
    /**
     * Average value as text; getView parses it and then replaces it with its formatted form.
     */
    private String avr = "";
    
    /**
     * Must be set before initLineData and initLineChart run, since both branch on it.
     */
    private boolean isFromReport = false;
    
    /**
     * Every series built so far, passed together to LineData in initLineChart.
     */
    private List<LineDataSet> datasSet;
    
    /**
     * 报告中使用此构造函数
     */
    public LinechartView(Context pContext, List<List<String>> pXValus,
        List<List<Entry>> pYValues) {
        mContext = pContext;
        chart = new LineChart(mContext);
        // Set before the loop because initDataStyle and initLineData branch on it.
        isFromReport = true;
        int size = pXValus.size();
        List<String> xValue = new ArrayList<String>(16);
        datasSet = new ArrayList<LineDataSet>(16);
        for (int i = 0; i < size; i++) {
            // The X labels of all series are appended into one axis, so series with 3 and 4 labels
            // give a 7-label axis.
            xValue.addAll(pXValus.get(i));
            List<Entry> yValue = pYValues.get(i);
            initLineData(chart, yValue);
            if (dataSet != null) {
                datasSet.add(dataSet);
            }
        }
        
        // Runs after the loop so LineData receives every collected series. mLimit is still null
        // here, so no limit lines are drawn.
        initLineChart(chart, xValue);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The inflated layout is what setTitle, setYTitle and getView look up their views in.
        mView = inflater.inflate(R.layout.view_chart, null);
    }
    
    /**
     * 
     * @param pContext
     *            上下文
     * @param pXValus
     *            X坐标数据
     * @param pYValues
     *            Y坐标数据
     * @param pLimit
     *            数据上下限，没有时传入null
     */
    public LinechartView(Context pContext, List<String> pXValus,
        List<Entry> pYValues, List<Float> pLimit, BindDate pIsInt) {
        mContext = pContext;
        // Assigned before initLineChart, which draws one limit line per entry.
        mLimit = pLimit;
        chart = new LineChart(mContext);
        mbindDate = pIsInt;
        
        datasSet = new ArrayList<LineDataSet>(16);
        
        initLineData(chart, pYValues);
        if (dataSet != null) {
            datasSet.add(dataSet);
        }
        
        initLineChart(chart, pXValus);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.view_chart, null);
    }
    
    /**
     * 设置平均值 最小值 最大值的颜色
     */
    private NumeriColorDate getColorByDate(double pMaxB, double pMinB,
        double pAvgB) {
        // Scores start at 0, so a linear type outside 1 to 10 leaves all three at 0, and
        // getColorBaseScore then returns red for each.
        int maxScore = 0;
        int minScore = 0;
        int avgScore = 0;
        
        // The chart type picks the ScoreUtil scoring function. Each of the three values is floored
        // with MathUtils.mathFloor before it is scored.
        switch (mbindDate.getLinearType()) {
            case 1: // WEB页面加载时间
                maxScore =
                    ScoreUtil.handleWbeSiteLoadScore(MathUtils
                        .mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handleWbeSiteLoadScore(MathUtils
                        .mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handleWbeSiteLoadScore(MathUtils
                        .mathFloor(pAvgB));
                break;
            case 2: // 单个频段信号强度曲线
                maxScore =
                    ScoreUtil.handleSingStrenScore(MathUtils
                        .mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handleSingStrenScore(MathUtils
                        .mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handleSingStrenScore(MathUtils
                        .mathFloor(pAvgB));
                break;
            case 3: // PingRt
                maxScore =
                    ScoreUtil.handlePingDelayScore(MathUtils
                        .mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handlePingDelayScore(MathUtils
                        .mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handlePingDelayScore(MathUtils
                        .mathFloor(pAvgB));
                break;
            case 4:// AP关联响应时延
                maxScore =
                    ScoreUtil.handleApAssociateScore(MathUtils
                        .mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handleApAssociateScore(MathUtils
                        .mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handleApAssociateScore(MathUtils
                        .mathFloor(pAvgB));
                break;
            case 5:// 终端与路由器内网上行吞吐量分析
                maxScore =
                    ScoreUtil.handleInnnerUpLoad(MathUtils.mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handleInnnerUpLoad(MathUtils.mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handleInnnerUpLoad(MathUtils.mathFloor(pAvgB));
                break;
            case 6:// 终端与路由器内网下行吞吐量分析
                maxScore =
                    ScoreUtil.handleInnerDownLoad(MathUtils.mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handleInnerDownLoad(MathUtils.mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handleInnerDownLoad(MathUtils.mathFloor(pAvgB));
                break;
            case 7:// 终端与路由器内网平均时延曲线
                maxScore =
                    ScoreUtil.handleInnerDelayScore(MathUtils.mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handleInnerDelayScore(MathUtils.mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handleInnerDelayScore(MathUtils.mathFloor(pAvgB));
                break;
            case 8:// 终端与路由器外网上行吞吐量分析
                maxScore =
                    ScoreUtil.handleIntentUpLoad(MathUtils.mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handleIntentUpLoad(MathUtils.mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handleIntentUpLoad(MathUtils.mathFloor(pAvgB));
                break;
            case 9:// 终端与路由器外网下行吞吐量分析
                maxScore =
                    ScoreUtil.handleIntentDownLoad(MathUtils.mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handleIntentDownLoad(MathUtils.mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handleIntentDownLoad(MathUtils.mathFloor(pAvgB));
                break;
            case 10: // 终端与路由器外网平均时延曲线
                maxScore =
                    ScoreUtil.handleIntentDelayScore(MathUtils
                        .mathFloor(pMaxB));
                minScore =
                    ScoreUtil.handleIntentDelayScore(MathUtils
                        .mathFloor(pMinB));
                avgScore =
                    ScoreUtil.handleIntentDelayScore(MathUtils
                        .mathFloor(pAvgB));
                break;
            default:
                break;
        }
        NumeriColorDate mcolorData =
            new NumeriColorDate(getColorBaseScore(maxScore),
                getColorBaseScore(minScore), getColorBaseScore(avgScore));
        return mcolorData;
    }
    
    /**
     * 设置数据量
     * 
     * @param pSize
     *            整型参数
     */
    public void setSize(int pSize) {
        this.mSize = pSize;
    }
    
    /**
     * 获取当前数据量
     * 
     * @return 当前数据量
     */
    public int getSize() {
        return this.mSize;
    }
    
    /**
     * 是否需要滑动
     * 
     * @return 数据量大于5时为true
     */
    public boolean isNeedShow() {
        // More than five items means the data needs scrolling, matching the live chart's limit of
        // five visible X values. For example, size 6 gives true and size 5 gives false.
        return this.mSize > 5;
    }
    
    /**
     * 设置数据标题
     * 
     * @param pTitle
     *            标题内容
     */
    public void setTitle(String pTitle) {
        // mView is inflated in the constructor, so titles can be set before or after getView.
        TextView txtTitleChart =
            (TextView) mView.findViewById(R.id.txt_title_chart);
        txtTitleChart.setText(pTitle);
    }
    
    public void setYTitle(String pTitle) {
        TextView txtYtitle = (TextView) mView.findViewById(R.id.txt_ytitle);
        txtYtitle.setText(pTitle);
    }
    
    public void setAvr(String pAvr) {
        this.avr = pAvr;
    }
    
    public String getAvr() {
        return avr;
    }
    
    /**
     * 初始化折线图数据
     * 
     * @param lineChart
     *            折线图
     * @param yearData
     *            Y轴数据集
     */
    private void initLineData(LineChart lineChart, List<Entry> yearData) {
        initDataStyle(lineChart);
        // Overwrites the shared dataSet field; the constructors copy it into datasSet after each
        // call.
        dataSet = new LineDataSet(yearData, "chartTest");
        dataSet.setColor(Color.GRAY);// 设置折线段颜色
        dataSet.setCircleColor(Color.BLACK);
        
        if (isFromReport) {
            // In report mode, a series of up to 30 points shows point values and small circles; at
            // 31 or more points both are hidden.
            if (yearData.isEmpty() || yearData.size() <= 30) {
                dataSet.setDrawValues(true);// 允许显示折线点数据
                dataSet.setDrawCircles(true);
                dataSet.setCircleSize(2f);// 设置折线点大小
            } else {
                dataSet.setDrawValues(false);// 不显示折线点数据
                dataSet.setDrawCircles(false);
            }
        } else {
            dataSet.setDrawValues(true);// 允许显示折线点数据
            dataSet.setDrawCircles(true);
            dataSet.setCircleSize(2f);// 设置折线点大小
        }
        
        dataSet.setFillAlpha(25);
        dataSet.setHighLightColor(Color.TRANSPARENT);
        
        // Point labels show the value converted with MathUtils.float2Int, until setYvalueMate
        // switches them to two decimals.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float pValue, Entry pEntry,
                int pDataSetIndex, ViewPortHandler pViewPortHandler) {
                
                return "" + MathUtils.float2Int(pValue);
            }
        });
    }
    
    /**
     * 初始化折线图样式，包括图注，XY轴数据样式，
     * 
     * @param lineChart
     *            折线图
     * @param pXValues
     *            X轴数据
     */
    private void initLineChart(LineChart lineChart, List<String> pXValues) {
        // All series share the single X label list built by the constructor.
        LineData lineData = new LineData(pXValues, datasSet);
        lineChart.setData(lineData);
        YAxis axisLeft = lineChart.getAxisLeft();
        XAxis axisX = lineChart.getXAxis();
        
        axisLeft.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "" + MathUtils.float2Int(value);
            }
        });
        
        // Each limit becomes a red dashed horizontal line on the left axis, labelled with its own
        // value at the top left.
        if (mLimit != null) {
            int size = mLimit.size();
            for (int i = 0; i < size; i++) {
                LimitLine l1 = new LimitLine(mLimit.get(i));
                l1.setLineWidth(1f);
                l1.setLineColor(Color.RED);
                l1.enableDashedLine(10f, 10f, 0f);
                l1.setLabel(String.valueOf(mLimit.get(i)));
                l1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                axisLeft.addLimitLine(l1);
            }
        }
        String xlengend;
        // Live mode shows grid lines and at most five X values at once, so longer data is scrolled
        // by touch. The description string differs by mode.
        if (!isFromReport) {
            axisLeft.setDrawGridLines(true);
            axisX.setSpaceBetweenLabels(1);
            lineChart.setVisibleXRangeMaximum(5);
            xlengend =
                mContext.getString(R.string.acceptance_chart_line_xlengend);
        } else {
            xlengend =
                mContext.getString(R.string.acceptance_chart_line_xlengend_report);
        }
        // 描述设置
        lineChart.setDescription(xlengend);
        lineChart.invalidate();
    }
    
    /**
     * 获取折线图视图
     * 
     * @return 返回View
     */
    public View getView() {
        // Call this once per instance: the chart is added to the layout at the end, and Android
        // refuses to add a view that already has a parent.
        TextView txtMax = (TextView) mView.findViewById(R.id.txt_max);
        TextView txtMin = (TextView) mView.findViewById(R.id.txt_min);
        TextView txtAvr = (TextView) mView.findViewById(R.id.txt_avr);
        NumeriColorDate mcolorData;
        // Report mode hides the average text and all three value labels; the max and min texts
        // stay as inflated.
        if (isFromReport) {
            txtAvr.setVisibility(View.GONE);
            TextView txtAvgLable =
                (TextView) mView.findViewById(R.id.txt_avg_lable);
            txtAvgLable.setVisibility(View.GONE);
            TextView txtMaxLable =
                (TextView) mView.findViewById(R.id.txt_max_lable);
            txtMaxLable.setVisibility(View.GONE);
            TextView txtMinLable =
                (TextView) mView.findViewById(R.id.txt_min_lable);
            txtMinLable.setVisibility(View.GONE);
        } else {
            String maxYStr;
            String minYStr;
            // avr must hold a number string, set through setAvr before this call.
            float avgValue = ConvertedUtil.stringToFloat(avr);// 当前平均值
            // The later setTextColor with the score color replaces this limit-based color, so the
            // average ends up colored by score.
            if (!isOutbound(avgValue)) {
                txtAvr
                    .setTextColor(GetRes.getColor(R.color.green_accept, mContext));
            } else {
                txtAvr.setTextColor(Color.RED);
            }
            // Colors come from scoring the series' highest and lowest Y values and the average.
            // This needs mbindDate, which only the live constructor sets.
            mcolorData =
                getColorByDate(dataSet.getYMax(), dataSet.getYMin(), avgValue);
            
            // Whole-number charts format all three values with the pattern "0". Otherwise the
            // average gets two decimals, while max and min are plain float strings such as 12.5.
            if (mbindDate.getInt()) {
                avr = MathUtils.formatDecimal(avgValue, "0");
                maxYStr =
                    MathUtils.formatDecimal(dataSet.getYMax(), "0");
                minYStr =
                    MathUtils.formatDecimal(dataSet.getYMin(), "0");
                
            } else {
                avr = MathUtils.formatDecimal(avgValue, "0.00");
                maxYStr = String.valueOf(dataSet.getYMax());
                minYStr = String.valueOf(dataSet.getYMin());
            }
            txtAvr.setText(avr);
            txtAvr.setTextColor(mcolorData.getAvgColor());
            
            txtMax.setText(maxYStr);
            txtMax.setTextColor(mcolorData.getMaxColor());
            
            txtMin.setText(minYStr);
            txtMin.setTextColor(mcolorData.getMinColor());
            // Runs after the score colors, so the limit check decides the final color of max and
            // min: green inside the limits or when there are no limits, red outside.
            setMaxMinValueColor(txtMin, txtMax);
            
        }
        LinearLayout layoutChart =
            (LinearLayout) mView.findViewById(R.id.layout_chart);// 显示表格的LinearLayout
        ViewGroup.LayoutParams mLayoutParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutChart.addView(chart, mLayoutParams);
        
        return mView;
    }
    
    /**
     * 设置最大，最小值颜色
     * 
     * @param pTxtMin
     *            最小值TextView
     * @param pTxtMax
     *            最大值TextView
     */
    private void setMaxMinValueColor(TextView pTxtMin, TextView pTxtMax) {
        if (!isOutbound(dataSet.getYMin())) {
            pTxtMin.setTextColor(GetRes.getColor(R.color.green_accept, mContext));
        } else {
            pTxtMin.setTextColor(Color.RED);
        }
        if (!isOutbound(dataSet.getYMax())) {
            pTxtMax.setTextColor(GetRes.getColor(R.color.green_accept, mContext));
        } else {
            pTxtMax.setTextColor(Color.RED);
        }
    }
    
    /**
     * 数据是否越界
     * 
     * @param value
     *            传入的原始值
     * @return true：越界，false：没有越界
     */
    private boolean isOutbound(float value) {
        // Without limits, no value counts as out of range.
        if (mLimit == null) {
            return false;
        }
        // Together the two checks mean the value lies strictly outside the interval between the
        // limits, whichever order the limits come in. With limits -70 and -30, -50 gives false,
        // while -80 and -20 give true; a value equal to a limit gives false.
        return (Float.compare(value, mLimit.get(0)) < 0 || Float.compare(
            value, mLimit.get(1)) > 0)
            && (Float.compare(value, mLimit.get(1)) < 0 || Float.compare(
                value, mLimit.get(0)) > 0);
    }
    
    /**
     * 获取图表类，以便在fragment中更新图表UI
     * 
     * @return 图表类
     */
    public LineChart getChart() {
        return chart;
    }
    
    /**
     * Switches both the left axis labels and the point values of dataSet to the pattern ##0.00, so
     * 3.456 shows as 3.46 and 0.5 as 0.50. In report mode only the last series' point values
     * change.
     */
    public void setYvalueMate(boolean isFloat) {
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setValueFormatter(new YAxisValueFormatter() {
            
            @Override
            public String getFormattedValue(float pValue, YAxis pYAxis) {
                DecimalFormat fnum = new DecimalFormat("##0.00");
                String strValue = fnum.format(pValue);
                return strValue;
            }
        });
        dataSet.setValueFormatter(new ValueFormatter() {
            
            @Override
            public String getFormattedValue(float pValue, Entry pEntry,
                int pDataSetIndex, ViewPortHandler pViewPortHandler) {
                DecimalFormat fnum = new DecimalFormat("##0.00");
                String strValue = fnum.format(pValue);
                return strValue;
            }
        });
    }
    
    /**
     * 设置曲线图的数据绘制样式
     * 
     * @param lineChart
     *            曲线图
     */
    private void initDataStyle(LineChart lineChart) {
        // 设置左右偏移
        lineChart.setExtraLeftOffset(20);
        // In both modes the chart turns off the legend, pinch scaling and the right axis, and
        // places the X axis at the bottom.
        lineChart.setExtraRightOffset(20);
        
        // 不可双指放大缩小
        lineChart.setScaleEnabled(false);
        
        // 图例
        Legend title = lineChart.getLegend();
        title.setEnabled(false);
        
        // X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        
        // Y轴
        YAxis yAxisLeft = lineChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        
        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);
        
        // Report charts are static, show the left axis and draw no X grid. Live charts accept
        // touch, draw X grid lines and hide the left axis.
        if (isFromReport) {
            lineChart.setTouchEnabled(false);
            
            xAxis.setDrawGridLines(false);
            
            yAxisLeft.setEnabled(true);
            
        } else {
            lineChart.setTouchEnabled(true);
            
            xAxis.setDrawGridLines(true);
            
            yAxisLeft.setEnabled(false);
            
        }
        
    }
    
    /**
     * 根据总分设置颜色
     */
    private int getColorBaseScore(int pScore) {
        int testColor;
        // Score bands are 85 and up for green, 70 to 84 for yellow and below 70 for red; for
        // example, 72 gives yellow.
        if (pScore >= 85) {
            testColor = GetRes.getColor(R.color.green_accept, mContext);
        } else if (pScore < 85 && pScore >= 70) {
            testColor = GetRes.getColor(R.color.yellow1, mContext);
        } else {
            testColor = GetRes.getColor(R.color.red, mContext);
            
        }
        return testColor;
    }
    
}
