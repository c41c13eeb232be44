/*
 * Marker popup for trend charts. When an entry is highlighted, refreshContent writes its value
 * into the inflated text view and remembers the entry's x index. The offset methods then use that
 * index to place the popup to the right of the point near the chart start and to the left of it
 * elsewhere.
 */
package com.huawei.campus.mobile.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.huawei.campus.mobile.widget.R;

import java.math.BigDecimal;

/**
 * 趋势图使用的MarkerView
 */
public class TrendMarkerView extends MarkerView {

    private static final double XOFFSET = 1.2;
    private static final double FIRSTXOFFSET = 0.21;
    private static final double YOFFSET = 0.5;
    private final TextView markerTextView;
    /**
     * Stays -1 until the first refreshContent, and getXOffset treats that like a low index.
     */
    private int x = -1;

    public TrendMarkerView(Context context) {

        super(context, R.layout.base_trend_marker_view);

        this.markerTextView = (TextView) findViewById(R.id.trend_marker_content_textView);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 当前显示的横坐标
        this.x = e.getXIndex();

        // 判断是蜡烛图的
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // Candle entries show only the high, with no decimals and with thousands grouping.
            markerTextView.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            // Building the BigDecimal from the float's decimal string shows 0.1f as 0.1
            // rather than its full binary expansion, and a whole value such as 5f still as 5.
            BigDecimal bd = new BigDecimal(String.valueOf(e.getVal())).stripTrailingZeros();
            String strNum = bd.toPlainString();
            markerTextView.setText(strNum);
        }
    }

    @Override
    public int getXOffset(float xPos) {
        // With a marker width of 100, the shift is +21 px for x indices up to 10 and -120 px
        // beyond that.
        return (x <= 10) ? (int) (getWidth() * FIRSTXOFFSET) : (int) -(getWidth() * XOFFSET);
    }

    @Override
    public int getYOffset(float yPos) {
        // Lifts the marker by half its height, e.g. -20 px for a height of 40.
        return (int) -(getHeight() * YOFFSET);
    }
}
