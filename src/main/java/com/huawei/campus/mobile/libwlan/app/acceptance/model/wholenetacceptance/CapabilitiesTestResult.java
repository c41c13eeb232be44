/*
 * Holds one serializable capability-check outcome (a success flag, a capabilities string, an int
 * Wi-Fi type and an int score), each read and written through a plain getter/setter pair with no
 * validation.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and earlier serialized instances then fail to load.
 */
public class CapabilitiesTestResult implements Serializable {
    private boolean success;
    private String capabilities;
    private int wifiType;
    private int score;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getWifiType() {
        return wifiType;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
