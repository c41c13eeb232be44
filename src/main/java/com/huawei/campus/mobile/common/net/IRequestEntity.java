package com.huawei.campus.mobile.common.net;

import org.apache.http.HttpEntity;

/**
 * 请求参数接口
 */
public interface IRequestEntity{

    /**
     * 获取HttpEntity方式的请求参数
     * 
     * @return HttpEntity
     */
    HttpEntity getHttpEntity();

    /**
     * 获取地址中传递的请求参数
     * 
     * @return String
     */
    String getConditionUrl();
    
    /**
     * 获取String方式的请求参数
     * 
     * @return String
     */
    String getStringEntity();
}
