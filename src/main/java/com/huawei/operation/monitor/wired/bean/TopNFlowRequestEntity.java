/*
 * Collects a device group id, a result count and a period, all as strings, and turns them into the
 * path and query suffix of a top-N flow request. It builds no request body, so every field travels
 * in the URL.
 */
package com.huawei.operation.monitor.wired.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.StringUtil;

import org.apache.http.HttpEntity;

/**
 * Top device flow request entity
 *
 */
public class TopNFlowRequestEntity extends RequestEntity
{
    String deviceGroupId;
    
    String num;
    
    String period;
    
    public String getDeviceGroupId()
    {
        return deviceGroupId;
    }
    
    public void setDeviceGroupId(String deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }
    
    public String getNum()
    {
        return num;
    }
    
    public void setNum(String num)
    {
        this.num = num;
    }
    
    public String getPeriod()
    {
        return period;
    }
    
    public void setPeriod(String period)
    {
        this.period = period;
    }
    
    /**
     * get this value is "/" + deviceGroupId + "?num=" + num + "&period=" + period
     */
    @Override
    public String getConditionUrl()
    {
        // Each part is added only when StringUtil.isEmpty rejects it. With group "g1", num "10"
        // and period "day", the result is "/g1?num=10&period=day".
        StringBuilder sbuilder = new StringBuilder("/");
        if (!StringUtil.isEmpty(deviceGroupId))
        {
            sbuilder.append(deviceGroupId).append("?");
        }
        if (!StringUtil.isEmpty(num))
        {
            sbuilder.append("num").append('=').append(num);
        }
        if (!StringUtil.isEmpty(period))
        {
            sbuilder.append('&').append("period").append('=').append(period);
        }
        return sbuilder.toString();
    }
    
    @Override
    public String getStringEntity()
    {
        // No string body is built; the fields reach the server only through getConditionUrl.
        return null;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
}
