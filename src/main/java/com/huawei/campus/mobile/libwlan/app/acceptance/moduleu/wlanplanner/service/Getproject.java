package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service;

import java.util.List;

/**
 * Server answer listing the planner projects.
 */
public class Getproject {
    private List<ProjectInfoBean> data;

    public List<ProjectInfoBean> getData() {
        return data;
    }

    public void setData(List<ProjectInfoBean> data) {
        this.data = data;
    }
}
