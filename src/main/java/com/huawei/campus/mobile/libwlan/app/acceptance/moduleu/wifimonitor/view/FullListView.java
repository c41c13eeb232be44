/*
 * Makes a ListView measure all of its rows instead of one screen's worth, so inside a scrolling
 * parent it shows every item at full height rather than scrolling on its own.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that takes the full height of its rows, for use inside a scrolling page.
 */
public class FullListView extends ListView {
    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a MeasureSpec leaves for size,
        // since its top two bits hold the mode; AT_MOST with that size lets ListView grow to the
        // sum of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
