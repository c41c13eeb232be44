package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.StringUtil;

import org.apache.http.HttpEntity;

/**
 * 设备端口 请求实体
 */
public class PortRequestEntity extends RequestEntity
{
    String id;

    /**
     * getter method
     *
     * @return the id
     * @see #id
     */
    public String getId()
    {
        return id;
    }

    /**
     * setter method
     *
     * @param id the id to set
     * @see #id
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * 获取RequestEntity入参
     * <设备ID>
     *
     * @return url
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getConditionUrl()
     */
    @Override
    public String getConditionUrl()
    {
        // With an empty or null id the path is just "/"; with id "D1" it is "/D1/port".
        StringBuilder sbuilder = new StringBuilder("/");
        if (!StringUtil.isEmpty(id))
        {
            sbuilder.append(id).append("/").append("port");
        }
        return sbuilder.toString();
    }

    /**
     * 返回String请求实体
     * <请求实体>
     *
     * @return String请求实体
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getStringEntity()
     */
    @Override
    public String getStringEntity()
    {
        // This request carries no body, so both entity methods return null.
        return null;
    }

    /**
     * 返回HttpEntity请求实体
     * <请求实体>
     *
     * @return HttpEntity请求实体
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getHttpEntity()
     */
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }

}
