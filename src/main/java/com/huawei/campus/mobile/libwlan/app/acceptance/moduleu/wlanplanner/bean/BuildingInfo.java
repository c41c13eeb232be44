package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table: one building of the chosen planner project, in the order the server sent it.
 */
@DatabaseTable(tableName = "BuildingInfo")
public class BuildingInfo {
    @DatabaseField(canBeNull = true, generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "building_id")
    private String buildingId;

    @DatabaseField(columnName = "building_name")
    private String buildingName;

    @DatabaseField(columnName = "building_index")
    private int index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
