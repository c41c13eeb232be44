/*
 * ORMLite maps each instance to a row of the BanFloorEntity table, read and written through
 * BanFloorDao. Every persisted field has a column of the same name. Buildings and floors are kept
 * as string ids and names, and the floor number is also kept as text.
 */
package com.huawei.operation.module.controllerdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One floor of a building of the current site, kept in the local database; one row per floor.
 */
@DatabaseTable(tableName = "BanFloorEntity", daoClass = BanFloorDao.class)
public class BanFloorEntity {
    /**
     * Assigned by the database when the row is created, hence no setter; it stays 0 on an object
     * not yet stored.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "buildingId")
    private String buildingId;

    @DatabaseField(columnName = "buildingName")
    private String buildingName;

    @DatabaseField(columnName = "floorId")
    private String floorId;

    @DatabaseField(columnName = "floorName")
    private String floorName;

    @DatabaseField(columnName = "floorNumber")
    private String floorNumber;

    /**
     * Stored as a boolean column, false unless set.
     */
    @DatabaseField(columnName = "deployWhole")
    private boolean deployWhole;

    public int getId() {
        return id;
    }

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

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public boolean isDeployWhole() {
        return deployWhole;
    }

    public void setDeployWhole(boolean deployWhole) {
        this.deployWhole = deployWhole;
    }
}
