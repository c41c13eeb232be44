/*
 * Serializable holder of terminal facts as strings. RoamNewActivity fills only type, with the
 * system model, and mac for each roam record. It leaves manufact, androidversion and oprateName
 * null, so readers must accept those being null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

import java.io.Serializable;

/**
 * 漂移测试终端信息：MAC、型号、厂商、系统版本与运营商
 */
public class EndInfoBean implements Serializable {
    /**
     * Stream version id for the Serializable contract; ExcelDataBean embeds this bean and
     * serializes it with the row.
     */
    private static final long serialVersionUID = 1L;

    private String mac;

    private String type;

    private String manufact;

    private String androidversion;

    private String oprateName;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getManufact() {
        return manufact;
    }

    public void setManufact(String manufact) {
        this.manufact = manufact;
    }

    public String getAndroidversion() {
        return androidversion;
    }

    public void setAndroidversion(String androidversion) {
        this.androidversion = androidversion;
    }

    public String getOprateName() {
        return oprateName;
    }

    public void setOprateName(String oprateName) {
        this.oprateName = oprateName;
    }
}
