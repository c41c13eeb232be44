/*
 * Data holder: a list of CompareDetailBean rows, one per compared report, with a title shown above
 * those rows.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean;

import java.util.ArrayList;

/**
 * One compared item of the report compare: a title over the detail rows of every compared report.
 */
public class CompareItemBean extends ArrayList<CompareDetailBean> {
    private static final long serialVersionUID = 1L;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
