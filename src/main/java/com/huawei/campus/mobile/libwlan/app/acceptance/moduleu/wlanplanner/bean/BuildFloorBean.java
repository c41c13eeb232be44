package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

import java.util.List;

/**
 * A building with its floors, as the floor pickers show them.
 */
public class BuildFloorBean {
    private BuildingInfo build;

    private List<FloorInfo> floorList;

    public BuildingInfo getBuild() {
        return build;
    }

    public void setBuild(BuildingInfo build) {
        this.build = build;
    }

    public List<FloorInfo> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<FloorInfo> floorList) {
        this.floorList = floorList;
    }
}
