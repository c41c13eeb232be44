/*
 * Holds an int that getStringEntity sends as the plain-text body "MessageID:" plus its decimal
 * value, so 42 gives MessageID:42.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 下发给IT设备握手指令请求消息的消息体
 * 
 */
public class HandShakeBean extends RequestEntity
{
    
    /**
     * Stays 0 until setRan is called, which gives MessageID:0.
     */
    private int ran;
    
    public int getRan()
    {
        return this.ran;
    }
    
    public void setRan(int ran)
    {
        this.ran = ran;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    @Override
    public String getStringEntity()
    {
        return "MessageID:" + ran;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
}
