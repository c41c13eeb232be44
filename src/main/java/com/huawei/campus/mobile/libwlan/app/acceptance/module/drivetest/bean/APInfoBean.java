/*
 * A Serializable holder of three strings for one AP at a sample point, all null until set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

import java.io.Serializable;

/**
 * 漂移测试中一个采样点所连AP：SSID、BSSID与厂商
 */
public class APInfoBean implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String ssid;

    private String bssid;

    private String factory;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }
}
