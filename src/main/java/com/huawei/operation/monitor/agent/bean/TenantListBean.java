/*
 * Data holder for one page of the tenant list reply; the total is kept as a String rather than a
 * number.
 */
package com.huawei.operation.monitor.agent.bean;

import java.util.List;

/**
 * One page of the tenant list: the total count and the tenants of the page.
 */
public class TenantListBean {
    /**
     * Total over all pages, so it can be larger than the size of data.
     */
    private String totalRecords;

    private List<TenantBean> data;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<TenantBean> getData() {
        return data;
    }

    public void setData(List<TenantBean> data) {
        this.data = data;
    }

}
