/*
 * Plain holder for two string values, loadStatus and state, each with a getter and setter and no
 * checks.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service;

public class GetProgressRes {
    private String loadStatus;

    private String state;

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
