package com.huawei.operation.module.controllerbean;

import java.util.List;

/**
 * A controller reply: error code and message, the items of the reply, and the record count of a
 * paged query. remoteServerStats tells whether the controller could be reached.
 *
 * @param <T> the item type
 */
public class BaseResult<T> {
    private String errcode;

    private String errmsg;

    private List<T> data;

    private int totalRecords;

    private boolean remoteServerStats = true;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public boolean isRemoteServerStats() {
        return remoteServerStats;
    }

    public void setRemoteServerStats(boolean remoteServerStats) {
        this.remoteServerStats = remoteServerStats;
    }
}
