/*
 * Holds the server URL list by reference; it is null until setUrlList is called, so callers check
 * before iterating.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.singletest;

import java.util.List;

/**
 * 按距离选出的外网测速服务器地址列表
 */
public class InternetServer {
    private List<String> urlList;

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
