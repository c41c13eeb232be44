/*
 * Plain holder for the logged-in tenant's identity; all three values, including the type code,
 * stay strings, so callers must compare the type as text rather than as a number.
 */
package com.huawei.operation.user.bean;

/**
 * 当前登录租户：租户类型（1为MSP，2为租户）、租户ID与名称
 */
public class TenantTypeBean {
    private String tenantType;

    private String tenantId;

    private String tenantName;

    public String getTenantType() {
        return tenantType;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

}
