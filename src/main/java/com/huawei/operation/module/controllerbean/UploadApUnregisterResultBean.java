/*
 * Plain holder pairing a device id with an ESN, both strings stored exactly as set.
 */
package com.huawei.operation.module.controllerbean;

/**
 * Reply to creating a device on the controller.
 */
public class UploadApUnregisterResultBean {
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
