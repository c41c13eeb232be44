/*
 * One point of a time series, with both time and value kept as text, so parsing them into a date
 * or number is up to the reader.
 */
package com.huawei.operation.monitor.common.bean;

/**
 * One sample of a time series.
 */
public class TimeValue {
    private String time;

    private String value;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
