/*
 * Serializable holder that pairs a device model name and type with a list of PN strings; it has no
 * logic beyond its getters and setters.
 */
package com.huawei.operation.module.devicebean;

import java.io.Serializable;
import java.util.List;

public class DeviceModelBean implements Serializable {
    String deviceModel;
    /**
     * The setter stores the given list reference as is, so later changes to that list are seen
     * through the getter.
     */
    List<String> devicePN;
    String deviceType;

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public List<String> getDevicePN() {
        return this.devicePN;
    }

    public void setDevicePN(List<String> devicePN) {
        this.devicePN = devicePN;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
