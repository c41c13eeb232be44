/*
 * Plain holder of a device id and an ESN as strings, set and read without checks or conversion.
 */
package com.huawei.operation.module.controllerbean;

/**
 * Reply to registering a device by ESN.
 */
public class UploadApModUnregisterResultBean {
    private String deviceId;
    private String esn;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }
}
