/*
 * Builds and configures MPAndroidChart line charts. getViewChart splits a float series into
 * separate segments wherever a value is 0, so the drawn line breaks at those points, and wraps the
 * segments in a LinechartView. The other methods fix the left Y axis range of ping and signal
 * charts and create dashed limit lines. The methods share no state.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.mpview;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.LinechartData;
import com.huawei.campus.mobile.libwlan.app.acceptance.view.accept.LinechartView;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化mpav视图
 *
 **/
public class MpViewHelper {
    /**
     * 根据数据生成折线图view，值为0的点处断开曲线
     *
     * @return 折线图view
     */
    public static LinechartView getViewChart(Context context, List<Float> datas, String yTitle) {
        // Stays null if LinechartView construction throws IllegalArgumentException, so callers may
        // receive null.
        LinechartView linechartView = null;
        try {
            // x轴的数据
            List<String> xValues = new ArrayList<>(16);
            // y轴的数据
            List<List<Entry>> yValueList = new ArrayList<>(16);
            // x坐标
            List<List<String>> xValueList = new ArrayList<>(16);
            List<Entry> yValue = new ArrayList<>(16);
            try {
                int lenth = datas.size();
                for (int i = 0; i < lenth; i++) {
                    float f = datas.get(i);
                    // A zero point adds only its 1-based x label to the current segment and no
                    // entry, which leaves a gap.
                    if (Float.compare(f, 0) == 0) {
                        xValues.add("" + (i + 1));
                    } else {
                        // A nonzero value right after a zero closes the current segment and starts
                        // a new one. Example: [5, 0, 7, 8] gives one segment with labels 1,2 and
                        // entry 5, and a second with labels 3,4 and entries 7,8.
                        if (i > 0 && (Float.compare(datas.get(i - 1), 0) == 0)) {
                            xValueList.add(xValues);
                            yValueList.add(yValue);
                            xValues = new ArrayList<>(16);
                            yValue = new ArrayList<>(16);
                        }
                        // The entry's x index is the 0-based position i, while the labels use i +
                        // 1; the value passes through a string, which is what the
                        // NumberFormatException catch covers.
                        Entry entry = new Entry(Float.valueOf("" + datas.get(i) + ""), i, "");
                        xValues.add("" + (i + 1));
                        yValue.add(entry);
                    }
                }
                // The last segment is always added, so an empty list yields one empty segment, and
                // leading zeros such as [0, 0, 3] produce a first segment with labels but no
                // entries.
                xValueList.add(xValues);
                yValueList.add(yValue);
            } catch (NumberFormatException e) {
                AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
            }
            linechartView = new LinechartView(context, xValueList, yValueList, new LinechartData(false,
                    datas.size(), false));
            linechartView.setYTitle(yTitle);
        } catch (IllegalArgumentException e) {
            AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
        }

        return linechartView;
    }

    /**
     * 设置ping视图的Y轴范围
     *
     * @param pingView pingView
     * @return pingView
     */
    public LinechartView getPingView(LinechartView pingView) {
        LineChart mChart = pingView.getChart();
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        // The ping axis is fixed to 0..1000 with exactly 6 labels, one every 200.
        leftAxis.setAxisMaxValue(1000f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setLabelCount(6, true);
        return pingView;
    }

    /**
     * 设置信号强度视图的Y轴范围
     *
     * @param signalView signalView
     * @return mChart
     */
    public static LineChart getSignalView(LineChart signalView) {
        LineChart mChart = signalView;
        float signalLimit = -110f;
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setAxisMaxValue(0f);
        // The signal axis is fixed to -110..0 with exactly 6 labels, one every 22 units.
        leftAxis.setAxisMinValue(signalLimit);
        leftAxis.setLabelCount(6, true);
        return mChart;
    }

    /**
     * 获取虚线限制线
     *
     * @param limit        limit
     * @param label        label
     * @param color        color
     * @param mlableLeft   mlableLeft
     * @return LimitLine
     */
    public static LimitLine getLimitDashedLine(float limit, String label, int color,
            LimitLine.LimitLabelPosition mlableLeft) {
        LimitLine mlimitLine;
        float pathEffect = 5f;
        float size1 = 10f;
        mlimitLine = new LimitLine(limit);
        // Dash length and gap are both 5, with phase 0.
        mlimitLine.enableDashedLine(pathEffect, pathEffect, 0f);
        mlimitLine.setLineColor(color);
        mlimitLine.setTextSize(size1);
        // Text size is always set, but label text, colour and position are applied only for a
        // non-empty label.
        if (!StringUtils.isEmpty(label)) {
            mlimitLine.setLabel(label);
            mlimitLine.setTextColor(color);
            mlimitLine.setLabelPosition(mlableLeft);
        }
        return mlimitLine;
    }
}
