/*
 * Maps one row of the TestHistoryBean table through ORMLite, recording a timing test run with a
 * time string and two integer time values. The id is generated by the database on insert, and
 * TestInfoBean rows refer back to it through their testHistoryBeanId column.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 定制测试表
 *
 */
@DatabaseTable(tableName = "TestHistoryBean")

public class TestHistoryBean {
    /**
     * id
     */
    @DatabaseField(columnName = "id", canBeNull = true, useGetSet = true, generatedId = true)
    private int id;

    /**
     * 测试时间
     */
    @DatabaseField(columnName = "time", canBeNull = true, useGetSet = true)
    private String time;

    /**
     * 设置时间
     */
    @DatabaseField(columnName = "settingTime", canBeNull = true, useGetSet = true)
    private int settingTime;

    /**
     * 合规时间
     */
    @DatabaseField(columnName = "complyTime", canBeNull = true, useGetSet = true)
    private int complyTime;

    public int getId() {
        return id;
    }

    /**
     * The database fills id when a new row is created, so setting it by hand only matters for rows
     * that already exist.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSettingTime() {
        return settingTime;
    }

    public void setSettingTime(int settingTime) {
        this.settingTime = settingTime;
    }

    public int getComplyTime() {
        return complyTime;
    }

    public void setComplyTime(int complyTime) {
        this.complyTime = complyTime;
    }
}
