/*
 * Maps animation progress so it rises quickly, levels off near the middle, then speeds up again
 * into the final value, using mirrored square-root curves.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.view;

import android.view.animation.Interpolator;

import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

/**
 * 犹豫型插值器
 *<p>
 * 前半段快速上升后放缓，后半段先缓慢再快速到达最终值。
 *</p>
 */
public class HesitateInterpolator implements Interpolator {
    private static final double POW = 0.5;

    /**
     * 返回插值结果
     *
     * @param input input
     * @return float
     */
    @Override
    public float getInterpolation(float input) {
        // Each half scales a square root into a range of 0.5, so the halves meet at 0.5: input
        // 0.125 gives 0.5*sqrt(0.25)=0.25, input 0.5 gives 0.5, input 1 gives 1.
        return (input < 0.5) ? MathUtils.double2Float(0.5 * Math.pow(input * 2.0f, POW))
                : MathUtils.double2Float(1.0 - 0.5 * Math.pow((1 - input) * 2.0f, POW));
    }
}
