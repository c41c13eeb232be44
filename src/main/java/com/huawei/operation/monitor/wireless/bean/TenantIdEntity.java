/*
 * Builds the condition URL for a tenant or device-group lookup. It sends no request body, because
 * getStringEntity and getHttpEntity both return null. APOptimizationModelImpl passes it with a GET
 * request.
 */
package com.huawei.operation.monitor.wireless.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.StringUtil;

import org.apache.http.HttpEntity;

public class TenantIdEntity extends RequestEntity {
    /**
     * tenantId
     */
    private String tenantId;

    private String deviceGroupId;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    @Override
    public String getConditionUrl() {
        // The two ids are appended with no separator. Tenant "t" with group "g" gives "/tg", one
        // id alone gives "/" plus that id, and neither gives "/".
        StringBuilder sbuilder = new StringBuilder("/");
        if (!StringUtil.isEmpty(tenantId)) {
            sbuilder.append(tenantId);
        }
        if (!StringUtil.isEmpty(deviceGroupId)) {
            sbuilder.append(deviceGroupId);
        }
        return sbuilder.toString();
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

}
