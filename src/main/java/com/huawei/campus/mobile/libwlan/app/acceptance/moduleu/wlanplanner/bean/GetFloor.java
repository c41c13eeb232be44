/*
 * Wraps a list of FloorInfoBean under the name prjFloorList; null until set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

import java.util.List;

public class GetFloor {
    private List<FloorInfoBean> prjFloorList;

    public List<FloorInfoBean> getPrjFloorList() {
        return prjFloorList;
    }

    public void setPrjFloorList(List<FloorInfoBean> prjFloorList) {
        this.prjFloorList = prjFloorList;
    }
}
