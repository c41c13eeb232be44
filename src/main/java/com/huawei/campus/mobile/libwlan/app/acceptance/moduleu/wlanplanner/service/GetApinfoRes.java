package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoBean;
import java.util.List;

/**
 * Server answer listing the APs placed on a floor map.
 */
public class GetApinfoRes {
    private List<ApInfoBean> data;

    public List<ApInfoBean> getData() {
        return data;
    }

    public void setData(List<ApInfoBean> data) {
        this.data = data;
    }
}
