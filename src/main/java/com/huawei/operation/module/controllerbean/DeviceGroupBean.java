/*
 * Builds a request that queries a tenant's device groups: tenantId goes into the query string, the
 * form body is empty and the string body is an empty string. data holds a DeviceBean list through
 * plain accessors.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询设备组信息
 * 
 */
public class DeviceGroupBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private List<DeviceBean> data;
    private String tenantId;

    public List<DeviceBean> getData() {
        return data;
    }

    public void setData(List<DeviceBean> data) {
        this.data = data;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public String getConditionUrl() {
        // Appends the raw value with no URL encoding, so "t1" gives "?tenantId=t1" and a null
        // tenantId gives "?tenantId=null".
        return "?tenantId=" + tenantId;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Empty UTF-8 form; if encoding throws, the error is logged and null is returned.
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", ApStatusByFloorIdBean.class.getName(), "getHttpEntity error");
        }
        return entity;
    }

	@Override
	public String getStringEntity() {
		return "";
	}
}
