package com.huawei.operation.util.httpclient;

import org.apache.http.HttpEntity;

/**
 * 请求接口
 */
public interface IRequestEntity
{
    /**
     * 获取http请求的entity对象
     * 
     * @return HttpEntity
     */
    HttpEntity getHttpEntity();
    
    /**
     * 获取xml或者json格式的的请求报文，二选一，设备侧用json，服务器侧用xml
     * 
     * @return String 请求报文
     */
    String getStringEntity();
    
    /**
     * 获取Url后面的query对象
     * 
     * @return String
     */
    String getConditionUrl();
}
