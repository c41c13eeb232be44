/*
 * View shifted horizontally by target × xFactor pixels each time setXFactor runs, so target must
 * be set first; for example, target 200 and xFactor 0.5 move it 100 pixels.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.view;

import android.content.Context;
import android.view.View;

/**
 * 进度条上的一个点：xFactor从0到1时，点从左边移动target个像素
 */
public class AnimatedView extends View {
    private int target;

    private float xFactor;

    public AnimatedView(Context context) {
        super(context);
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public float getXFactor() {
        return xFactor;
    }

    public void setXFactor(float xFactor) {
        this.xFactor = xFactor;
        setTranslationX(target * xFactor);
    }
}
