package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 设备组信息条件 实体类
 * Condition Entity of Device Group
 * @deviceGroup: class <DeviceGroupEntity> is defined here
 */
public class DeviceGroupEntity extends RequestEntity {
    /**
     * tenantId
     */
    private String tenantId;

    /*
    * 获取 tenantId
    */
    public String getTenantId() {
        return tenantId;
    }

    /*
    * 设置 tenantId
    */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public String getConditionUrl() {
        // Always returns "?tenantId=<value>&" with a trailing "&". A null tenantId is appended as
        // the text "null", and the value is not URL-encoded.
        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append("?");
        //--------- 字符串拼接 ---------//
        sbuilder.append("tenantId").append('=').append(tenantId).append('&');
        return sbuilder.toString();
    }

    @Override
    public String getStringEntity() {
        // Returns an empty string rather than null, unlike the other entities here.
        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
