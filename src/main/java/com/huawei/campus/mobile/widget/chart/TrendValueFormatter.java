/*
 * Formats Y-axis labels as whole numbers with thousands grouping; DecimalFormat rounds half-even,
 * so 1234.5 shows as 1,234 and 1235.5 as 1,236.
 */
package com.huawei.campus.mobile.widget.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 趋势图 y轴的数值格式化
 *
 */
public class TrendValueFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis axis) {
        DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

        return mFormat.format(value);
    }

}
