/*
 * Holds a building's id and display name; buildingId identifies it and buildingName is the text
 * for showing it.
 */
package com.huawei.operation.monitor.common.bean;

/**
 * A building of the indoor map.
 */
public class BuildingBean {
    private String buildingId;

    private String buildingName;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

}
