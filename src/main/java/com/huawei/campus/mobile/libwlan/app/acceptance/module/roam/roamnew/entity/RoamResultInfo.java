/*
 * Adds an int lossBefore and a long switchTime to ResultInfo as plain fields with getters and
 * setters. RoamMessDialog prints switchTime with an ms suffix.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.entity;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.ResultInfo;

public class RoamResultInfo extends ResultInfo {
    private int lossBefore;

    private long switchTime;

    public int getLossBefore() {
        return lossBefore;
    }

    public void setLossBefore(int lossBefore) {
        this.lossBefore = lossBefore;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }
}
