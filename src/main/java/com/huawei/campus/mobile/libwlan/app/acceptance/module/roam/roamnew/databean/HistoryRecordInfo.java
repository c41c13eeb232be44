/*
 * Maps one row of the table named HistoryRecordInfo, which HistoryRecordInfoDao reads and writes
 * through ORMLite. The row mixes three long columns (lossBefor, lossDuring, routeTime), a boolean
 * whetherlost and a set of String columns. It links to its HistoryRecordInfoTitle through the
 * title_id foreign column. The getters and setters only pass values in and out, without checks.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite uses this tableName in SQL for the entity, so renaming the class does not change the
 * table it maps to.
 */
@DatabaseTable(tableName = "HistoryRecordInfo")
public class HistoryRecordInfo {
    /**
     * Generated by the database when the row is inserted and written back by ORMLite, so an
     * unsaved object holds 0.
     */
    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;

    @DatabaseField(canBeNull = false, columnName = "bssid")
    private String bssid;

    /**
     * This field and the next two are longs. As primitives they store 0 when never set, unlike the
     * String columns below, which have no default despite canBeNull = false.
     */
    @DatabaseField(canBeNull = false, columnName = "lossBefor")
    private long lossBefor;

    @DatabaseField(canBeNull = false, columnName = "lossDuring")
    private long lossDuring;

    @DatabaseField(canBeNull = false, columnName = "routeTime")
    private long routeTime;

    /**
     * Persisted as the referenced title's id under title_id, the column HistoryRecordInfoDao
     * queries and deletes by. A loaded row's title has only its id set, because foreignAutoRefresh
     * is not enabled.
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;

    /**
     * A primitive boolean, so an unset value is stored as false.
     */
    @DatabaseField(canBeNull = false, columnName = "whetherlost")
    private boolean whetherlost;

    @DatabaseField(canBeNull = false, columnName = "rssiBefor")
    private String rssiBefor;

    @DatabaseField(canBeNull = false, columnName = "rssiAfter")
    private String rssiAfter;

    @DatabaseField(canBeNull = false, columnName = "netGenerationBefor")
    private String netGenerationBefor;

    @DatabaseField(canBeNull = false, columnName = "routeBefor")
    private String routeBefor;

    /**
     * This and every remaining field is a String column declared NOT NULL by canBeNull = false.
     */
    @DatabaseField(canBeNull = false, columnName = "roamcishu")
    private String roamcishu;

    @DatabaseField(canBeNull = false, columnName = "roamDate")
    private String roamDate;

    @DatabaseField(canBeNull = false, columnName = "bssidAfter")
    private String bssidAfter;

    @DatabaseField(canBeNull = false, columnName = "routeAfter")
    private String routeAfter;

    @DatabaseField(canBeNull = false, columnName = "roamTime")
    private String roamTime;

    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public long getLossBefor() {
        return lossBefor;
    }

    public void setLossBefor(long lossBefor) {
        this.lossBefor = lossBefor;
    }

    public long getLossDuring() {
        return lossDuring;
    }

    public void setLossDuring(long lossDuring) {
        this.lossDuring = lossDuring;
    }

    public long getRouteTime() {
        return routeTime;
    }

    public void setRouteTime(long routeTime) {
        this.routeTime = routeTime;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }

    public boolean isWhetherlost() {
        return whetherlost;
    }

    public void setWhetherlost(boolean whetherlost) {
        this.whetherlost = whetherlost;
    }

    public String getRssiBefor() {
        return rssiBefor;
    }

    public void setRssiBefor(String rssiBefor) {
        this.rssiBefor = rssiBefor;
    }

    public String getRssiAfter() {
        return rssiAfter;
    }

    public void setRssiAfter(String rssiAfter) {
        this.rssiAfter = rssiAfter;
    }

    public String getNetGenerationBefor() {
        return netGenerationBefor;
    }

    public void setNetGenerationBefor(String netGenerationBefor) {
        this.netGenerationBefor = netGenerationBefor;
    }

    public String getRouteBefor() {
        return routeBefor;
    }

    public void setRouteBefor(String routeBefor) {
        this.routeBefor = routeBefor;
    }


    public String getRoamcishu() {
        return roamcishu;
    }

    public void setRoamcishu(String roamcishu) {
        this.roamcishu = roamcishu;
    }

    public String getRoamDate() {
        return roamDate;
    }

    public void setRoamDate(String roamDate) {
        this.roamDate = roamDate;
    }

    public String getBssidAfter() {
        return bssidAfter;
    }

    public void setBssidAfter(String bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    public String getRouteAfter() {
        return routeAfter;
    }

    public void setRouteAfter(String routeAfter) {
        this.routeAfter = routeAfter;
    }

    public String getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(String roamTime) {
        this.roamTime = roamTime;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
