/*
 * Converts between dp, sp and pixels using the display metrics of the application context reached
 * through SingleApplication, so results follow the device density and, for sp, the user's font
 * scale. The metrics are read again on every call and no state is kept. Rounding differs by
 * method: dp2px, px2dp and sp2px pass their value to MathUtils.mathCeil, with sp2px adding 0.5
 * first, while getSizeInPixels adds DP_MIN before MathUtils.float2Int.
 */
package com.huawei.operation.util.densityutil;

import android.util.DisplayMetrics;

import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.util.mathutil.MathUtils;

/**
 * 密度工具类
 */
public final class DensityUtils {
    
    /** 最小dp */
    private static final float DP_MIN = 0.5f;

    /**
     * 构造函数
     */
    private DensityUtils() {
        
    }
    
    /**
     * dp2px
     * @param dpValue dp
     * @return 像素
     */
    public static int dp2px(float dpValue) {
        // At density 2.0, 1.5 dp gives a product of 3.0 before rounding.
        final float scale = SingleApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        return MathUtils.mathCeil(dpValue * scale);
    }

    /**
     * px2dp
     * @param pxValue 像素
     * @return dp
     */
    public static int px2dp(float pxValue) {
        final float scale = SingleApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        return MathUtils.mathCeil(pxValue / scale);
    }

    /**
     * sp2px
     * @param spValue spValue
     * @return scaledDensity
     */
    public static int sp2px(float spValue) {
        final float fontScale = SingleApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return MathUtils.mathCeil(spValue * fontScale + 0.5f);
    }
    
    /**
     * 根据dp获取pixel值
     * @param dp dp
     * @return 像素
     */
    public static int getSizeInPixels(float dp) {
        // 获取屏幕显示信息
        DisplayMetrics displayMetrics = SingleApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();
        // dp to pixel计算
        float valueInPixels = displayMetrics.density * dp;
        // At density 1.5, 3 dp gives 4.5, which becomes 5.0 once DP_MIN is added.
        return MathUtils.float2Int(valueInPixels + DP_MIN);
    }
}
