/*
 * Plain holder of tenant id, name and type as strings. The type is kept as text, so it is compared
 * as a string, not as a number.
 */
package com.huawei.operation.module.controllerbean;

/**
 * The current tenant of the session: id, name and type ("1" a managed service provider, "2" a tenant).
 */
public class TenantTypeBean {
    private String tenantId;
    private String tenantName;
    private String tenantType;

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

    public String getTenantType() {
        return tenantType;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }
}
