/*
 * Holds an int value and two boolean flags, all fixed by the constructor; with private fields and
 * no setters, an instance cannot change after creation, so a different value or flag needs a new
 * instance.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

/**
 * 折线图的数据调整bean
 */
public class LinechartData {
    private boolean showFloat;
    private int value;
    private boolean changeColor;

    /**
     * Initialize LinechartData instance.<br>
     */
    public LinechartData(boolean isShowFloat, int value, boolean isChangeColor) {
        this.showFloat = isShowFloat;
        this.value = value;
        this.changeColor = isChangeColor;
    }

    public boolean isShowFloat() {
        return showFloat;
    }

    public int getValue() {
        return value;
    }

    public boolean isChangeColor() {
        return changeColor;
    }
}
