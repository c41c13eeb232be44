/*
 * Builds a line chart from the MPAndroidChart library and wraps it in the inflated view_chart
 * layout, which also carries the title, the y-axis title and the average, maximum and minimum
 * figures. The two report constructors turn each series into one or more data sets and number the
 * x labels from 1 to LinechartData.getValue(). The third constructor builds a single live data set
 * with limit lines and a BindDate. In every constructor initLineData builds each data set into the
 * dataSet field, datasSet collects it, and initLineChart then binds that list to the chart.
 * Callers then use the setters and finally getView, which colours the figures and attaches the
 * chart.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.LinechartData;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LinechartView {
    /**
     * Initial capacity for the x label list and the data set list; both lists still grow past it.
     */
    private static final int DEFAULT_SIZE = 16;

    /**
     * isNeedShow returns true only when mSize is above this, so a size of 6 shows and 5 does not.
     */
    private static final int DEFAULT_CHART_SIZE = 5;

    /**
     * Indexes into mLimit of the two values that bound the accepted band in isOutbound; either one
     * may be the larger.
     */
    private static final int UP_POSITION = 0;

    private static final int DOWN_POSITION = 1;

    private Context mContext;

    private LineChart chart;

    private View mView;

    private List<LineDataSet> datasSet;

    /**
     * Limit values drawn as dashed lines. Only the live constructor sets it and both report
     * constructors leave it null, so only the live path may read it.
     */
    private List<Float> mLimit;

    /**
     * Latest data set built by initLineData. With several series, getView, setMaxMinValueColor,
     * setYvalueMate and the y-axis formatter all see only the last one.
     */
    private LineDataSet dataSet;

    private boolean isShowFloat;//是否显示原始数据

    /**
     * Stored for callers through setSize and getSize; inside the class only isNeedShow reads it.
     */
    private int mSize = 0;

    /**
     * Set only by the live constructor; getView reads it only when isFromReport is false.
     */
    private BindDate mbindDate;

    /**
     * Average as text, set by the caller; getView parses it and writes it back in the format
     * chosen by mbindDate.
     */
    private String avr = "";

    /**
     * True in both report constructors and false otherwise; initDataStyle, initLineData,
     * initLineChart and getView all branch on it.
     */
    private boolean isFromReport = false;

    /**
     * Report chart that splits every series at zero values, so each unbroken run of non-zero
     * points becomes its own data set in the series colour. For example the values 3, 0, 0, 5, 6
     * give one data set holding 3 and another holding 5 and 6, with a gap where the zeros were.
     */
    public LinechartView(final Context context, final List<List<Entry>> yValueList, final LinechartData linechartData) {
        mContext = context;
        isShowFloat = linechartData.isShowFloat();
        chart = new LineChart(mContext);
        // Must be set before the first initLineData call, because initDataStyle and initLineData
        // read it to pick the report styling.
        isFromReport = true;
        int legendInt = yValueList.size();
        List<String> xValue = new ArrayList<>(DEFAULT_SIZE);
        List<Entry> yValueDraw = new ArrayList<>();
        datasSet = new ArrayList<>(DEFAULT_SIZE);

        for (int j = 0; j < legendInt; j++) {
            List<Entry> yValue = yValueList.get(j);
            int yListSize = yValue.size();
            for (int i = 0; i < yListSize; i++) {
                // Only an exact zero counts as missing; negative values are drawn.
                if (yValue.get(i).getVal() != 0) {
                    yValueDraw.add(yValue.get(i));
                } else {
                    // Consecutive zeros add nothing, since the run is already empty after the
                    // first one.
                    if (!yValueDraw.isEmpty()) {
                        initLineData(chart, yValueDraw, j, linechartData.isChangeColor());
                        if (dataSet != null) {
                            datasSet.add(dataSet);
                        }
                        yValueDraw = new ArrayList<>();
                    }
                }
            }
            // Closes the last run of the series; an empty run is skipped unless no data set has
            // been added yet.
            if (!yValueDraw.isEmpty() || datasSet.isEmpty()) {
                initLineData(chart, yValueDraw, j, linechartData.isChangeColor());
                if (dataSet != null) {
                    datasSet.add(dataSet);
                }
            }
            yValueDraw = new ArrayList<>();
        }

        // The x labels count up to LinechartData.getValue() regardless of how many points each
        // series holds; a value of 4 gives 1, 2, 3 and 4.
        int yCount = linechartData.getValue();

        for (int j = 0; j < yCount; j++) {
            xValue.add(String.valueOf(j + 1));
        }

        Log.e("LinechartView", "xValue.size()----" + xValue.size());
        Log.e("LinechartView", "xValue.toString----" + xValue.toString());

        // Runs after every data set is in datasSet, because it builds the chart data from that
        // list.
        initLineChart(chart, xValue);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent; getView later adds the chart into its layout_chart container.
        mView = inflater.inflate(R.layout.view_chart, null);
    }

    /**
     * Report chart with one data set per series and no splitting at zeros. The series count comes
     * from xValueList's size, so yValueList needs at least that many lists. The x labels are
     * numbered from LinechartData.getValue(), as in the other report constructor.
     */
    public LinechartView(final Context context, final List<List<String>> xValueList,
            final List<List<Entry>> yValueList, final LinechartData linechartData) {
        mContext = context;
        isShowFloat = linechartData.isShowFloat();
        chart = new LineChart(mContext);
        isFromReport = true;
        int legendInt = xValueList.size();
        List<String> xValue = new ArrayList<>(DEFAULT_SIZE);
        datasSet = new ArrayList<>(DEFAULT_SIZE);
        for (int j = 0; j < legendInt; j++) {
            List<Entry> yValue = yValueList.get(j);
            initLineData(chart, yValue, j, linechartData.isChangeColor());
            if (dataSet != null) {
                datasSet.add(dataSet);
            }
        }

        int yCount = linechartData.getValue();

        for (int j = 0; j < yCount; j++) {
            xValue.add(String.valueOf(j + 1));
        }

        Log.e("LinechartView", "xValue.size()----" + xValue.size());
        Log.e("LinechartView", "xValue.toString----" + xValue.toString());

        initLineChart(chart, xValue);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.view_chart, null);
    }

    /**
     * Live chart with a single grey data set, the given x labels, a dashed line for each limit,
     * and a BindDate that sets the number format and the scoring rule. isShowFloat keeps its
     * default false, so values and axis labels print as integers.
     */
    public LinechartView(final Context context, final List<String> xValues, final List<Entry> yValues,
            final List<Float> limit, final BindDate date) {
        mContext = context;
        mLimit = limit;
        chart = new LineChart(mContext);
        mbindDate = date;
        datasSet = new ArrayList<>(DEFAULT_SIZE);
        initLineData(chart, yValues, 0, false);
        if (dataSet != null) {
            datasSet.add(dataSet);
        }
        initLineChart(chart, xValues);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.view_chart, null);
    }

    /**
     * <根据数值大小设置颜色>
     */
    private NumeriColorDate getColorByDate(final double max, final double min, final double xAvg) {
        // Floors each of max, min and average, then scores them with the ScoreUtil rule chosen by
        // line type 1 to 10, and maps each score to a colour with getColorBaseScore. Any other
        // line type leaves all three scores at 0, which gives red.
        int maxScore = 0, minScore = 0, avgScore = 0;
        switch (mbindDate.getLinearType()) {
            case 1:
                maxScore = ScoreUtil.handleWbeSiteLoadScore(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handleWbeSiteLoadScore(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handleWbeSiteLoadScore(MathUtils.mathFloor(xAvg));
                break;
            case 2:
                maxScore = ScoreUtil.handleSingStrenScore(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handleSingStrenScore(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handleSingStrenScore(MathUtils.mathFloor(xAvg));
                break;
            case 3:
                maxScore = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(xAvg));
                break;
            case 4:
                maxScore = ScoreUtil.handleApAssociateScore(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handleApAssociateScore(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handleApAssociateScore(MathUtils.mathFloor(xAvg));
                break;
            case 5:
                maxScore = ScoreUtil.handleInnnerUpLoad(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handleInnnerUpLoad(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handleInnnerUpLoad(MathUtils.mathFloor(xAvg));
                break;
            case 6:
                maxScore = ScoreUtil.handleInnerDownLoad(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handleInnerDownLoad(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handleInnerDownLoad(MathUtils.mathFloor(xAvg));
                break;
            case 7:
                maxScore = ScoreUtil.handleInnerDelayScore(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handleInnerDelayScore(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handleInnerDelayScore(MathUtils.mathFloor(xAvg));
                break;
            case 8:
                maxScore = ScoreUtil.handleIntentUpLoad(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handleIntentUpLoad(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handleIntentUpLoad(MathUtils.mathFloor(xAvg));
                break;
            case 9:
                maxScore = ScoreUtil.handleIntentDownLoad(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handleIntentDownLoad(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handleIntentDownLoad(MathUtils.mathFloor(xAvg));
                break;
            case 10:
                maxScore = ScoreUtil.handleIntentDelayScore(MathUtils.mathFloor(max));
                minScore = ScoreUtil.handleIntentDelayScore(MathUtils.mathFloor(min));
                avgScore = ScoreUtil.handleIntentDelayScore(MathUtils.mathFloor(xAvg));
                break;
            default:
                break;
        }

        // getView reads these colours back with getMaxColor, getMinColor and getAvgColor.
        NumeriColorDate numeriColorDate = new NumeriColorDate(getColorBaseScore(maxScore),
                getColorBaseScore(minScore), getColorBaseScore(avgScore));
        return numeriColorDate;
    }

    public void setSize(final int size) {
        mSize = size;
    }

    public int getSize() {
        return mSize;
    }

    public boolean isNeedShow() {
        return mSize > DEFAULT_CHART_SIZE;
    }

    public void setTitle(final String string) {
        TextView txtTitleChart = (TextView) mView.findViewById(R.id.txt_title_chart);
        // An empty title hides the text view rather than showing a blank line; a later non-empty
        // title sets the text but leaves the visibility as it is.
        if (StringUtils.isEmpty(string)) {
            txtTitleChart.setVisibility(View.GONE);
        } else {
            txtTitleChart.setText(string);
        }
    }

    public void setYTitle(final String string) {
        TextView txtYtitle = (TextView) mView.findViewById(R.id.txt_ytitle);
        txtYtitle.setText(string);
    }

    public void setAvr(final String string) {
        this.avr = string;
    }

    public String getAvr() {
        return avr;
    }

    /**
     * <折线图设置>
     */
    private void initLineData(final LineChart mLineChart, final List<Entry> yValue, final int type,
            final boolean isChange) {
        // Builds a new data set from yValue into the dataSet field, and callers add it to datasSet
        // themselves. The chart style is reapplied on each call and depends only on isFromReport,
        // so repeating it changes nothing.
        initDataStyle(mLineChart);

        dataSet = new LineDataSet(yValue, "chartTest");
        // Series colours apply only when isChange is set: index 0 grey, 1 yellow, 2 red, any other
        // index grey. Without isChange every data set is grey.
        if (isChange) {
            if (type == 0) {
                dataSet.setColor(Color.GRAY);
            } else if (type == 1) {
                dataSet.setColor(Color.YELLOW);
            } else if (type == 2) {
                dataSet.setColor(Color.RED);
            } else {
                dataSet.setColor(Color.GRAY);
            }
        } else {
            dataSet.setColor(Color.GRAY);
        }

        dataSet.setCircleColor(Color.BLACK);
        if (isFromReport) {
            // In report mode a data set with more than 30 points hides its value labels and point
            // circles. With 30 points or fewer, and in every live data set, both are drawn with
            // circle size 2.
            if (!yValue.isEmpty() && yValue.size() > 30) {
                dataSet.setDrawValues(false);
                dataSet.setDrawCircles(false);
            } else {
                dataSet.setDrawValues(true);
                dataSet.setDrawCircles(true);
                dataSet.setCircleSize(2f);
            }
        } else {
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleSize(2f);
        }
        dataSet.setDrawCubic(true);
        dataSet.setFillAlpha(25);
        dataSet.setHighLightColor(Color.TRANSPARENT);
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(final float value, final Entry entry, final int dataSetIndex,
                    final ViewPortHandler viewPortHandler) {
                // Reads isShowFloat each time a label is drawn: it returns the raw float text such
                // as 12.5, or the value passed through MathUtils.float2Int.
                if (isShowFloat) {
                    return value + "";
                } else {
                    return MathUtils.float2Int(value) + "";
                }
            }
        });
    }

    /**
     * <折线图设置>
     */
    private void initLineChart(final LineChart mLineChart, final List<String> xValue) {
        // Binds the x labels and every collected data set into one LineData, then sets the y-axis
        // formatting, the limit lines and the mode-specific axis options before redrawing.
        LineData lineData = new LineData(xValue, datasSet);
        mLineChart.setData(lineData);

        YAxis yAxisline = mLineChart.getAxisLeft();

        XAxis xAxis = mLineChart.getXAxis();
        yAxisline.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(final float value, final YAxis yAxis) {
                // Three decimals with US symbols keep a dot as the separator, which Float.valueOf
                // needs to parse the text back; the parse drops trailing zeros, so 2.500 prints as
                // 2.5.
                if (isShowFloat) {
                    DecimalFormat fnum = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
                    return Float.valueOf(fnum.format(value)) + "";
                } else {
                    if (dataSet.getYVals().isEmpty()) {
                        String valueText = String.valueOf(value);
                        return valueText.substring(2, valueText.length());
                    } else {
                        // Integer labels round away from zero: 2.3 shows as 3 and -2.3 as -3,
                        // while 0 stays 0.
                        return (value > 0) ? MathUtils.double2Int(Math.ceil(value)) + ""
                                : MathUtils.double2Int(Math.floor(value)) + "";
                    }
                }
            }
        });

        // Each limit becomes a red dashed line labelled at the top left with its own value; for
        // example -70.0 gives a line labelled -70.0.
        if (mLimit != null) {
            int lengend = mLimit.size();
            for (int i = 0; i < lengend; i++) {
                LimitLine ll = new LimitLine(mLimit.get(i));
                ll.setLineWidth(1f);
                ll.setLineColor(Color.RED);
                ll.enableDashedLine(10f, 10f, 0f);
                ll.setLabel(String.valueOf(mLimit.get(i)));
                ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                yAxisline.addLimitLine(ll);
            }
        }
        String xlengend;
        // Live charts add y grid lines and show at most 5 x entries at once; the two modes also
        // use different description strings.
        if (!isFromReport) {
            yAxisline.setDrawGridLines(true);
            xAxis.setSpaceBetweenLabels(1);
            mLineChart.setVisibleXRangeMaximum(5);
            xlengend = mContext.getString(R.string.acceptance_chart_line_xlengend);
        } else {
            xlengend = mContext.getString(R.string.acceptance_chart_line_xlengend_report);
        }

        mLineChart.setDescription(xlengend);
        mLineChart.invalidate();
    }

    /**
     * Fills the figures row, then adds the chart to layout_chart and returns the wrapping view.
     * Call it once, after setAvr and the other setters: a second call would add the same chart to
     * a parent again, which Android rejects with IllegalStateException.
     */
    public View getView() {
        TextView txtMax = (TextView) mView.findViewById(R.id.txt_max);
        TextView txtMin = (TextView) mView.findViewById(R.id.txt_min);
        TextView txtAvr = (TextView) mView.findViewById(R.id.txt_avr);
        // Report charts hide the average text and all three labels; txtMax and txtMin keep their
        // layout defaults.
        if (isFromReport) {
            txtAvr.setVisibility(View.GONE);

            TextView txtLable1 = (TextView) mView.findViewById(R.id.txt_avg_lable);
            txtLable1.setVisibility(View.GONE);

            TextView txtLable2 = (TextView) mView.findViewById(R.id.txt_max_lable);
            txtLable2.setVisibility(View.GONE);

            TextView txtLable3 = (TextView) mView.findViewById(R.id.txt_min_lable);
            txtLable3.setVisibility(View.GONE);
        } else {
            // In live mode avr must hold a number, because it is parsed and then compared with the
            // first two limits.
            float avrFloat = ConvertedUtil.stringToFloat(avr);

            // The score colour set below replaces this limit-based colour, so the score colour is
            // the one that shows.
            if (!isOutbound(avrFloat)) {
                txtAvr.setTextColor(GetRes.getColor(R.color.green_accept, mContext));
            } else {
                txtAvr.setTextColor(Color.RED);
            }
            // The colours are scored from the last data set's maximum and minimum and from the
            // parsed average.
            NumeriColorDate numeriColorDate = getColorByDate(dataSet.getYMax(), dataSet.getYMin(), avrFloat);

            String maxStr = "", minStr = "";
            // Whole-number mode formats all three with the pattern 0. Otherwise the average gets
            // two decimals and the maximum and minimum keep their raw float text, for example 12.5
            // rather than 12.50.
            if (mbindDate.getInt()) {
                avr = MathUtils.formatDecimal(avrFloat, "0");
                maxStr = MathUtils.formatDecimal(dataSet.getYMax(), "0");
                minStr = MathUtils.formatDecimal(dataSet.getYMin(), "0");
            } else {
                avr = MathUtils.formatDecimal(avrFloat, "0.00");
                maxStr = String.valueOf(dataSet.getYMax());
                minStr = String.valueOf(dataSet.getYMin());
            }

            txtAvr.setText(avr);
            txtAvr.setTextColor(numeriColorDate.getAvgColor());

            txtMax.setText(maxStr);
            txtMax.setTextColor(numeriColorDate.getMaxColor());

            txtMin.setText(minStr);
            txtMin.setTextColor(numeriColorDate.getMinColor());

            // Runs last, so the maximum and minimum end up coloured by the limit band rather than
            // by score.
            setMaxMinValueColor(txtMin, txtMax);
        }
        LinearLayout layoutChart = (LinearLayout) mView.findViewById(R.id.layout_chart);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutChart.addView(chart, mLayoutParams);
        return mView;
    }

    /**
     * Colours the last data set's minimum and maximum green when each lies within the first two
     * limits, boundaries included, and red otherwise.
     */
    private void setMaxMinValueColor(final TextView txtMin, final TextView txtMax) {
        if (!isOutbound(dataSet.getYMin())) {
            txtMin.setTextColor(GetRes.getColor(R.color.green_accept, mContext));
        } else {
            txtMin.setTextColor(Color.RED);
        }

        if (!isOutbound(dataSet.getYMax())) {
            txtMax.setTextColor(GetRes.getColor(R.color.green_accept, mContext));
        } else {
            txtMax.setTextColor(Color.RED);
        }
    }

    // 数值是否位于前两条限制线之外（不含边界）
    private boolean isOutbound(final float avrFloat) {
        // The limits may come in either order, and both ends count as inside. With limits -70 and
        // -50, the value -60 is inside and -75 is outside; mLimit must hold at least two values.
        return !((Float.compare(avrFloat, mLimit.get(UP_POSITION)) >= 0 && Float
                .compare(avrFloat, mLimit.get(DOWN_POSITION)) <= 0)
                || (Float.compare(avrFloat, mLimit.get(DOWN_POSITION)) >= 0 && Float
                        .compare(avrFloat, mLimit.get(UP_POSITION)) <= 0));
    }

    public LineChart getChart() {
        return chart;
    }

    /**
     * Replaces both the y-axis formatter and the last data set's value formatter with a
     * two-decimal pattern, so 3 shows as 3.00; earlier data sets keep their previous formatter.
     */
    public void setYvalueMate(final boolean isFloat) {
        YAxis yAxisline = chart.getAxisLeft();
        yAxisline.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(final float value, final YAxis yAxis) {
                DecimalFormat fnum = new DecimalFormat("##0.00");
                return fnum.format(value);
            }
        });
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(final float value, final Entry entry, final int dataSetIndex,
                    final ViewPortHandler viewPortHandler) {
                DecimalFormat fnum = new DecimalFormat("##0.00");
                return fnum.format(value);
            }
        });
    }

    /**
     * Sets chart options that depend only on isFromReport. Legend, right axis and scaling are
     * always off; report charts disable touch and x grid lines and show the left axis, while live
     * charts do the opposite.
     */
    private void initDataStyle(final LineChart mLineChart) {
        mLineChart.setExtraLeftOffset(20f);
        mLineChart.setExtraRightOffset(20f);
        mLineChart.setScaleEnabled(false);
        Legend mLegend = mLineChart.getLegend();
        mLegend.setEnabled(false);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);

        YAxis yAxisLeft = mLineChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);

        YAxis yAxisRight = mLineChart.getAxisRight();
        yAxisRight.setEnabled(false);
        if (isFromReport) {
            mLineChart.setTouchEnabled(false);
            xAxis.setDrawGridLines(false);
            yAxisLeft.setEnabled(true);
        } else {
            mLineChart.setTouchEnabled(true);
            xAxis.setDrawGridLines(true);
            yAxisLeft.setEnabled(false);
        }
    }

    /**
     * Maps a score to a colour: 85 and above is green, 70 to 84 is yellow and anything lower is
     * red; for example 72 gives yellow.
     */
    private int getColorBaseScore(final int score) {
        int testColor;
        if (score >= 85) {
            testColor = GetRes.getColor(R.color.green_accept, mContext);
        } else if (score >= 70 && score < 85) {
            testColor = GetRes.getColor(R.color.yellow1, mContext);
        } else {
            testColor = GetRes.getColor(R.color.red, mContext);
        }
        return testColor;
    }

    /**
     * Shows the label row only for two or more entries. The first two always fill, and the third
     * fills only when the list has exactly three entries, so longer lists show just two. With
     * fewer than two entries nothing changes.
     */
    public void setLabelView(final List<String> urlList) {
        int urlListSize = urlList.size();
        if (urlListSize > 1) {
            LinearLayout ll_label_view = (LinearLayout) mView.findViewById(R.id.ll_label_view);
            ll_label_view.setVisibility(View.VISIBLE);

            TextView firstAddress = (TextView) mView.findViewById(R.id.tv_first_address);
            TextView secondAddress = (TextView) mView.findViewById(R.id.tv_second_address);
            TextView thirdAddress = (TextView) mView.findViewById(R.id.tv_third_address);

            ImageView secondv = (ImageView) mView.findViewById(R.id.iv_second_icon);
            ImageView thirdv = (ImageView) mView.findViewById(R.id.iv_third_icon);

            firstAddress.setText(urlList.get(0));

            secondv.setVisibility(View.VISIBLE);
            secondAddress.setVisibility(View.VISIBLE);
            secondAddress.setText(urlList.get(1));

            if (urlListSize == 3) {
                thirdv.setVisibility(View.VISIBLE);
                thirdAddress.setVisibility(View.VISIBLE);
                thirdAddress.setText(urlList.get(2));
            }
        }
    }
}
