/*
 * Stacked-bar view whose constructors each run initView. That method adds nothing beyond
 * BaseBarChart's own setup, so all data and styling come through the inherited chart API.
 */
package com.huawei.campus.mobile.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 堆叠柱状图 封装类
 */
public class StackedBar extends BaseBarChart {
    public StackedBar(Context context) {
        super(context);

        initView();
    }

    public StackedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StackedBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setDataAndInvalidate() {

    }

    @Override
    protected void initView() {
        super.initView();

    }
}
