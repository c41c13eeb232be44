/*
 * Converts density-independent sizes to pixels from the display density, and applies such a size
 * as a view's height.
 */
package com.huawei.campus.mobile.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Converts dp to pixels and sizes views in dp.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float dp2px(Context context, float dp) {
        // The added 0.5 makes a later truncation to int round to the nearest pixel. For example, 1
        // dp at density 1.5 gives 2.0, which casts to 2.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Sets the view's height to heightDp dp, keeping its other layout values.
     */
    public static void setHeight(View view, int heightDp, Context context) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet added to a parent may have no params. The new params fill the width,
            // and the height is set on the next line.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = (int) dp2px(context, heightDp);
        view.setLayoutParams(params);
    }
}
