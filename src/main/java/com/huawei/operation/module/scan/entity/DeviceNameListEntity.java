/*
 * Request entity for listing the devices of one group, sent by SelectBindNameListImpl in a POST.
 * The condition URL is a fixed query for the first page of 120 devices sorted by status. The body
 * is JSON holding the group ID, an empty keyWord and screenNo "device".
 */
package com.huawei.operation.module.scan.entity;

import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能详细描述： 绑定过设备的Entity
 *
 */
public class DeviceNameListEntity extends RequestEntity
{
    private static final OperationLogger LOGGER = OperationLogger
            .getInstence();
    private String deviceGroupId;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    @Override
    public String getConditionUrl()
    {
        // Page index, page size and sort field are literals, and deviceGroupId has no effect on
        // the URL.
        StringBuilder sbuilder = new StringBuilder("?pageIndex=1&pageSize=120&sortField=status");
        return sbuilder.toString();
    }

    @Override
    public String getStringEntity()
    {
        JSONObject json = new JSONObject();
        try {
            // Both calls log at "error" level on every invocation; the second logs the raw group
            // ID as its message.
            LOGGER
            .log("error",
                    "DeviceNameListEntity",
                    "getStringEntity");
            LOGGER
            .log("error",
                    "DeviceNameListEntity",
                    deviceGroupId);
            json.put("deviceGroupId", deviceGroupId);
            json.put("keyWord", "");
            json.put("screenNo", "device");
        } catch (JSONException e) {
            // The failure is logged under ImageStatusByIdBean's class name, and the JSON built so
            // far is still returned.
            LOGGER.log("error", ImageStatusByIdBean.class.getName(), "getStringEntity error");
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
}
