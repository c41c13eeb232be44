/*
 * Sends the page index and page size in the query string and has no body. getConditionUrl starts
 * from "?" and adds both items through setItem, while both entity methods return null.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * Terminal list query by page.
 */
public class TeminalListEntity extends RequestEntity {
    @Override
    public String getConditionUrl() {
        StringBuilder sbuilder = new StringBuilder("?");
        setItem(sbuilder, "pageIndex", String.valueOf(getPageIndex()));
        setItem(sbuilder, "pageSize", String.valueOf(getPageSize()));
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
