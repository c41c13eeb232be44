/*
 * Builds the path suffix for a single-device detail request from the device ESN and device id, and
 * carries no request body.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.IRequestEntity;
import com.huawei.campus.mobile.common.util.StringUtil;

import org.apache.http.HttpEntity;

/**
 * 设备详情条件
 * Device Detail Condition
 * @deviceDetail: class <DeviceDetailEntity> is defined here
 */
public class DeviceDetailEntity implements IRequestEntity {
    private String deviceEsn;

    private String deviceId;

    private String deviceMac;

    @Override
    public String getConditionUrl() {
        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append("/");
        // Each part is appended only when StringUtil.isEmpty rejects it, with no separator between
        // them; for ESN "E1" and no id the result is "/E1", and for id "D9" and no ESN it is
        // "/D9".
        sbuilder.append(StringUtil.isEmpty(deviceEsn) ? "" : deviceEsn);
        sbuilder.append(StringUtil.isEmpty(deviceId) ? "" : deviceId);
        return sbuilder.toString();
    }

    @Override
    public String getStringEntity() {
        // No string body is supplied for this request, and getHttpEntity likewise returns null.
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
}
