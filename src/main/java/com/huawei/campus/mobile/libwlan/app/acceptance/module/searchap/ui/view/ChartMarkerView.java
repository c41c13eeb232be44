/*
 * Chart marker that shows the highlighted entry's value as a whole number, centred above the
 * point.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.huawei.campus.mobile.libwlan.R;

/**
 * 趋势图的标记：显示选中点的值
 */
public class ChartMarkerView extends MarkerView {
    private final TextView tvContent;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast cuts the fraction toward zero, so -67.8 shows as -67.
        tvContent.setText(String.valueOf((int) e.getVal()));
    }

    @Override
    public int getXOffset(float xpos) {
        // Centres the marker on the point by moving it left by half its width.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
