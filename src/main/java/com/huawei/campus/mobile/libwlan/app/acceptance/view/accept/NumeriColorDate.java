/*
 * Immutable value holder: the constructor fixes the three colour ints in max, min, average order,
 * and each getter returns one unchanged.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

/**
 * 折线图的最大、最小和平均值各自显示的颜色
 */
public class NumeriColorDate {
    private final int maxColor;

    private final int minColor;

    private final int avgColor;

    public NumeriColorDate(int maxColor, int minColor, int avgColor) {
        this.maxColor = maxColor;
        this.minColor = minColor;
        this.avgColor = avgColor;
    }

    public int getMaxColor() {
        return maxColor;
    }

    public int getMinColor() {
        return minColor;
    }

    public int getAvgColor() {
        return avgColor;
    }
}
