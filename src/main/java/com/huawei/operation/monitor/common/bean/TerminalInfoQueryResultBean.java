/*
 * Plain holder for a terminal query reply, keeping errcode and errmsg as text next to the total
 * count and one page of TerminalInfo items.
 */
package com.huawei.operation.monitor.common.bean;

import java.util.List;

/**
 * Reply to a terminal query: the error code and message, the total count and the terminals of the page.
 */
public class TerminalInfoQueryResultBean {
    private String errcode;

    private String errmsg;

    /**
     * Boxed, so it is null when the reply carries no total; it counts all matches, not just the
     * size of data.
     */
    private Integer total;

    private List<TerminalInfo> data;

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

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<TerminalInfo> getData() {
        return data;
    }

    public void setData(List<TerminalInfo> data) {
        this.data = data;
    }

}
