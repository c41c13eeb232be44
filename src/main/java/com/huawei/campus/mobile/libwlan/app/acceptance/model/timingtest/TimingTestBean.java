/*
 * ORMLite row for one scheduled test. The time is stored as text and the type and on/off state as
 * ints, with no validation in the class. Callers interpret each value according to the class
 * comment.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 定时测试：时间（HH:mm）、类型（1每天，2每周，其他单次）、每周的星期、是否开启（1开0关）
 */
@DatabaseTable(tableName = "TimingTestBean")
public class TimingTestBean {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * Text, so rows sort as strings; zero-padded values such as 09:05 keep string order equal to
     * clock order.
     */
    @DatabaseField(columnName = "time")
    private String time;

    @DatabaseField(columnName = "type")
    private int type;

    /**
     * Free text; its format is set by whoever writes it.
     */
    @DatabaseField(columnName = "week")
    private String week;

    /**
     * Values other than 1 and 0 are not rejected here.
     */
    @DatabaseField(columnName = "open")
    private int open;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }
}
