package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table: one floor of a stored building (title_id is the building row).
 */
@DatabaseTable(tableName = "FloorInfo")
public class FloorInfo {
    @DatabaseField(canBeNull = true, generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "title_id", foreign = true, foreignAutoRefresh = true)
    private BuildingInfo title;

    @DatabaseField(columnName = "floor_id")
    private String floorId;

    @DatabaseField(columnName = "floor_name")
    private String floorName;

    @DatabaseField(columnName = "floor_index")
    private int index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BuildingInfo getTitle() {
        return title;
    }

    public void setTitle(BuildingInfo title) {
        this.title = title;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
