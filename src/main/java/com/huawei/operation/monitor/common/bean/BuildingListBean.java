/*
 * Wraps the list of BuildingBean items; the list stays null until setBuildingList is called.
 */
package com.huawei.operation.monitor.common.bean;

import java.util.List;

/**
 * The buildings of a site that have indoor maps.
 */
public class BuildingListBean {
    private List<BuildingBean> buildingList;

    public List<BuildingBean> getBuildingList() {
        return buildingList;
    }

    public void setBuildingList(List<BuildingBean> buildingList) {
        this.buildingList = buildingList;
    }

}
