/*
 * Sets a LinearLayout's height from a value given in dp, converted with the screen density.
 */
package com.huawei.operation.module.scan.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Sizes views by the screen: a height given in density-independent pixels.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static void setHeight(LinearLayout layout, int heightDp, Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // A view that has no layout params yet gets new ones with width MATCH_PARENT, so only the
        // height set here matters.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel: 33 dp at density 1.5 is
        // 49.5, giving 50 rather than 49.
        params.height = (int) (heightDp * density + 0.5f);
        layout.setLayoutParams(params);
    }
}
