/*
 * Data holder for one test section of the report compare: a list of CompareItemBean entries plus a
 * header text and an int type, whose values are set and read by the compare screens.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean;

import java.util.ArrayList;

/**
 * One test of the report compare (signal, same frequency, ping, ...): its header, its type and
 * the compared items under it.
 */
public class CompareViewBean extends ArrayList<CompareItemBean> {
    private static final long serialVersionUID = 1L;

    private String header;

    private int type;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
