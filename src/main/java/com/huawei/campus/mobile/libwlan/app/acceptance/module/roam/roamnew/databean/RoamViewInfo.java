/*
 * ORMLite entity for the RoamViewInfo table, with one column per field and column names equal to
 * the field names. The database generates the id, every other column is declared not null, and
 * each field has a plain getter and setter.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RoamViewInfo")
public class RoamViewInfo {
    /**
     * generatedId lets ORMLite assign the key on create and write it back into id; a primitive int
     * can never hold null anyway.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    /**
     * With canBeNull false, inserting a row whose ssid is null makes create throw SQLException.
     */
    @DatabaseField(columnName = "ssid", canBeNull = false)
    private String ssid;

    @DatabaseField(columnName = "bssid", canBeNull = false)
    private String bssid;

    @DatabaseField(columnName = "netGeneration", canBeNull = false)
    private String netGeneration;

    @DatabaseField(columnName = "route", canBeNull = false)
    private String route;

    /**
     * Stored as a String, unlike the int radio values in RoamRecordInfo1.
     */
    @DatabaseField(columnName = "radio", canBeNull = false)
    private String radio;

    /**
     * Primitive long and int fields default to 0 when never set, so their not-null rule is always
     * met.
     */
    @DatabaseField(columnName = "roamTime", canBeNull = false)
    private long roamTime;

    @DatabaseField(columnName = "lossTime", canBeNull = false)
    private int lossTime;

    @DatabaseField(columnName = "diffTime", canBeNull = false)
    private long diffTime;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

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

    public String getNetGeneration() {
        return netGeneration;
    }

    public void setNetGeneration(String netGeneration) {
        this.netGeneration = netGeneration;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public long getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public int getLossTime() {
        return lossTime;
    }

    public void setLossTime(int lossTime) {
        this.lossTime = lossTime;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }
}
