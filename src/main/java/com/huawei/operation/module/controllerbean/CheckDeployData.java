/*
 * Holds the spacing-check result for one plan point: AP MAC, an int distance and an int status
 * code, set and read through plain accessors with defaults of null and 0.
 */
package com.huawei.operation.module.controllerbean;

/**
 * 
 * 规划点检查间距结果bean
 * 
 */
public class CheckDeployData {

    private String apMac; //  Mac地址
    /**
     * Whole-number distance, so any fractional spacing has to be rounded or truncated by whoever
     * sets it.
     */
    private int distance; //  规划点间距
    private int apStatus; //  规划点状态

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }
}
