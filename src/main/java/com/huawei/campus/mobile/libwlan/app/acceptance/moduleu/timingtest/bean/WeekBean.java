/*
 * Plain mutable holder with no logic: the constructor sets all three fields, and each field has a
 * getter and a setter.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.bean;

/**
 * A week day of the timing test: its number (1 = Monday), name and whether it is chosen (1) or not (0).
 */
public class WeekBean {
    private int weekId;

    private String weekName;

    /**
     * Selection is kept as an int flag rather than a boolean.
     */
    private int isSelect;

    public WeekBean(int weekId, String weekName, int isSelect) {
        this.weekId = weekId;
        this.weekName = weekName;
        this.isSelect = isSelect;
    }

    public int getWeekId() {
        return weekId;
    }

    public void setWeekId(int weekId) {
        this.weekId = weekId;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
