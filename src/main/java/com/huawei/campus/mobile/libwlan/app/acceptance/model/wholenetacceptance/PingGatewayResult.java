/*
 * Pairs a PingTestResult with an address string in one serializable object, each read and written
 * through a plain getter and setter.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.PingTestResult;

import java.io.Serializable;

public class PingGatewayResult implements Serializable {

    /**
     * Null until set; when non-null, PingTestResult must itself be serializable for this object to
     * be written.
     */
    private PingTestResult pingTestResult;

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public PingTestResult getPingTestResult() {
        return pingTestResult;
    }

    public void setPingTestResult(PingTestResult pingTestResult) {
        this.pingTestResult = pingTestResult;
    }
}
