/*
 * Describes a query that sends only URL parameters: getConditionUrl builds a query string from
 * queryType and queryId, and both body methods return null, so the request carries no body.
 */
package com.huawei.operation.monitor.tenant.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.StringUtil;

import org.apache.http.HttpEntity;

/**
 * 用户体验指数bean
 */
public class UserExpirenceEntity extends RequestEntity {
    /**
     * 查询的时间类型
     */
    private String queryType;

    /**
     * 查询ID
     */
    private String queryId;

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    /**
     * Each parameter is added only when StringUtil.isEmpty returns false for it. Examples: "day"
     * and "7" give "?queryType=day&queryId=7"; only queryType gives "?queryType=day&"; neither
     * gives "?". Values are appended as given.
     */
    @Override
    public String getConditionUrl() {
        StringBuilder builder = new StringBuilder("?");

        if (!StringUtil.isEmpty(queryType)) {
            builder.append("queryType").append('=').append(queryType).append('&');
        }

        if (!StringUtil.isEmpty(queryId)) {
            builder.append("queryId").append('=').append(queryId);
        }

        String conditionUrl = builder.toString();
        return conditionUrl;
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
