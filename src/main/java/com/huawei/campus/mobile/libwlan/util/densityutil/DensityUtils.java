/*
 * Converts dp to pixels with the screen density, either rounded to the nearest pixel or truncated.
 */
package com.huawei.campus.mobile.libwlan.util.densityutil;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp与像素换算
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 3dp at density 1.5 is 4.5, which
        // gives 5, where getSizeInPixels gives 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getSizeInPixels(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
