package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

/**
 * Server answer holding the radio information of one AP.
 */
public class ApInfoDetail {
    private ApInfoRadio data;

    public ApInfoRadio getData() {
        return data;
    }

    public void setData(ApInfoRadio data) {
        this.data = data;
    }
}
