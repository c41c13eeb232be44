/*
 * A plain bean for one point of a series: an int index, a time string and an int value, with no
 * checks. The fields default to 0 and null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

/**
 * 趋势图的一个点：序号、时间和值
 */
public class TrendData {
    private int index;

    private String time;

    private int value;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
