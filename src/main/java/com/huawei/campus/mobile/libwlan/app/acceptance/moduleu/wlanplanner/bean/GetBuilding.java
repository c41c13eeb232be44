/*
 * Wraps a list of BulidingInfoBean under the name prjFloorList; the list stays null until set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

import java.util.List;

public class GetBuilding {
    private List<BulidingInfoBean> prjFloorList;

    public List<BulidingInfoBean> getPrjFloorList() {
        return prjFloorList;
    }

    public void setPrjFloorList(List<BulidingInfoBean> prjFloorList) {
        this.prjFloorList = prjFloorList;
    }
}
