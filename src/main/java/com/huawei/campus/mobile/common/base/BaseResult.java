/*
 * Bean that a controller's JSON answer is read into: an error code and message, a data list typed
 * by the bean class given when parsing, a total, and a flag telling whether an answer arrived at
 * all.
 */
package com.huawei.campus.mobile.common.base;

import java.util.List;

/**
 * The common part of every controller answer: error code and message, the data list and its
 * total. remoteServerStats stays true for any answer the server gave; RequestHelp sets it to false
 * when the server could not be reached.
 *
 * @param <T> bean type of the data list
 */
public class BaseResult<T> {
    private String errcode;

    private String errmsg;

    private List<T> data;

    /**
     * Stays 0 when the answer carries no total.
     */
    private int totalRecords;

    /**
     * Starts true, so every parsed answer counts as reached. On the failure path, errcode, errmsg
     * and data all stay null, so callers should test this flag before reading them.
     */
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
