/*
 * FrameLayout that only reports a fixed count of five spots through getSpotsCount; creating and
 * placing the spot views is left to the code that reads that count.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 高铁测试的进度条容器，放置移动的点
 */
public class ProgressLayout extends FrameLayout {
    private static final int SPOTS_COUNT = 5;

    public ProgressLayout(Context context) {
        super(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSpotsCount() {
        return SPOTS_COUNT;
    }
}
