/*
 * Supplies a request body that is only the text MessageID: followed by the inherited message ID,
 * for example MessageID:5 when messageIdRanNum is 5, and returns null for both the condition URL
 * and the HttpEntity.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 断开设备连接的请求
 *
 */
public class DeviceDisconnectBean extends RequestEntity {
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return "MessageID:" + messageIdRanNum;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
