/*
 * Request entity for the device-group list query made by SelectGroupModelImpl. Only
 * getConditionUrl carries data, a tenantId query string; the body methods give an empty string and
 * null.
 */
package com.huawei.operation.module.scan.entity;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 
 * 设备群组Entity
 * 
 */
public class DeviceGroupEntity extends RequestEntity
{
    private String tenantId;

    /**
     * 获取租户ID。
     * 
     * @return tenantId 租户ID
     */
    public String getTenantId()
    {
        return tenantId;
    }

    /**
     * 设置租户ID。
     * 
     * @param tenantId 租户ID。
     */
    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }
    
    @Override
    public String getConditionUrl()
    {
        StringBuilder sbuilder = new StringBuilder("?");
        // The tenant ID is appended as is, so a null value yields "?tenantId=null&", and the
        // trailing '&' is kept.
        sbuilder.append("tenantId").append('=').append(tenantId).append('&');
        return sbuilder.toString();
    }

    @Override
    public String getStringEntity()
    {
        return "";
    }

    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
}
