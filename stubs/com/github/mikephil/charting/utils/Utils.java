/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversion and number formatting.
 */
public abstract class Utils {
    private static DisplayMetrics sMetrics;

    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        // Before init is called this stub falls back to the system display metrics, unlike the
        // library, which logs an error and returns dp unconverted.
        return sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        return dp * (metrics().densityDpi / 160f);
    }

    /**
     * The number with the given count of decimals, its thousands split by a separator if asked.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        String pattern = separateThousands ? "#,##0" : "0";
        if (digitCount > 0) {
            StringBuilder sb = new StringBuilder(pattern).append('.');
            for (int i = 0; i < digitCount; i++) {
                sb.append('0');
            }
            pattern = sb.toString();
        }
        return new java.text.DecimalFormat(pattern).format(number);
    }
}
