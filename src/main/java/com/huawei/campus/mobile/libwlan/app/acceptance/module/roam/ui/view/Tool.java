/*
 * Static helpers that convert pixels using the display metrics of the given context.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.view;

import android.content.Context;

/**
 * 像素换算与屏幕宽度
 */
public final class Tool {
    private Tool() {
    }

    /**
     * Divides by the font scale density; 48 px at a scaledDensity of 3 gives 16 sp.
     */
    public static float px2sp(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Divides by the screen density; 90 px at density 3 gives 30 dp.
     */
    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
