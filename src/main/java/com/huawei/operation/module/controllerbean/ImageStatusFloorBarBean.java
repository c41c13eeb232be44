/*
 * Holder for one building's id and name, a deployWholes flag, and its floors as
 * ImageStatusFloorBean items, with getters and setters only.
 */
package com.huawei.operation.module.controllerbean;

import java.util.List;

/**
 * One building with its floors, as the building detail reply lists them.
 */
public class ImageStatusFloorBarBean {
    private String buildingId;
    private String buildingName;
    private boolean deployWholes;
    /**
     * Kept by reference and null until set, so readers must handle a building with no floor list;
     * deployWholes likewise defaults to false.
     */
    private List<ImageStatusFloorBean> floorList;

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

    public boolean isDeployWholes() {
        return deployWholes;
    }

    public void setDeployWholes(boolean deployWholes) {
        this.deployWholes = deployWholes;
    }

    public List<ImageStatusFloorBean> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<ImageStatusFloorBean> floorList) {
        this.floorList = floorList;
    }
}
