/*
 * ORMLite row for a monitoring scene. It keeps only a name and a type itself and points to one
 * WifiMonitorChecked and one WifiMonitorTimes row through checked_id and times_id. Because the
 * class is Serializable, serializing a scene also serializes those two linked objects when they
 * are set. This fails if they are not Serializable.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Wi-Fi监控的一个场景：名称、场景类型，以及它的检测项和门限
 */
@DatabaseTable(tableName = "ScenesBean")
public class ScenesBean implements Serializable {
    /**
     * Assigned by the database on create.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * A plain int with no check; callers define what each value means.
     */
    @DatabaseField(columnName = "type")
    private int type;

    /**
     * Saving a scene stores only this object's id, so the WifiMonitorChecked row must be created
     * first to have a real one.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "checked_id")
    private WifiMonitorChecked wifiMonitorChecked;

    /**
     * Both linked objects are loaded in full when a scene is read, because of foreignAutoRefresh.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "times_id")
    private WifiMonitorTimes wifiMonitorTimes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WifiMonitorChecked getWifiMonitorChecked() {
        return wifiMonitorChecked;
    }

    public void setWifiMonitorChecked(WifiMonitorChecked wifiMonitorChecked) {
        this.wifiMonitorChecked = wifiMonitorChecked;
    }

    public WifiMonitorTimes getWifiMonitorTimes() {
        return wifiMonitorTimes;
    }

    public void setWifiMonitorTimes(WifiMonitorTimes wifiMonitorTimes) {
        this.wifiMonitorTimes = wifiMonitorTimes;
    }
}
