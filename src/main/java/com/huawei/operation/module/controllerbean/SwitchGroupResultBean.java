/*
 * Plain holder of a device id and the device group id it is reported in, both kept as strings
 * exactly as set.
 */
package com.huawei.operation.module.controllerbean;

/**
 * Reply to moving a device to another group.
 */
public class SwitchGroupResultBean {
    private String deviceId;
    private String deviceGroupId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }
}
