/*
 * Turns an optional device group id into a query string for a request that carries no body.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.IRequestEntity;
import com.huawei.campus.mobile.common.util.StringUtil;

import org.apache.http.HttpEntity;

/**
 * Device Group Id Condition
 * 设备组 Id 条件 Entity
 * @deviceGroup: class <DeviceGroupIdEntity> is defined here
 */
public class DeviceGroupIdEntity implements IRequestEntity {
    private String deviceGroupId;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    @Override
    public String getConditionUrl() {
        StringBuilder sbuilder = new StringBuilder();
        // The question mark is written even without an id, so a missing id yields "?" and id "g7"
        // yields "?deviceGroupId=g7".
        sbuilder.append("?");
        if (!StringUtil.isEmpty(deviceGroupId)) {
            sbuilder.append("deviceGroupId").append('=').append(deviceGroupId);
        }
        return sbuilder.toString();
    }

    @Override
    public String getStringEntity() {
        // Neither a string body nor an HTTP entity is supplied.
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
