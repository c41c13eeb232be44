package com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name is given explicitly, so renaming the class does not change the table.
 */
@DatabaseTable(tableName = "RoamRecordInfo")
public class RoamRecordInfo {
    /**
     * With generatedId the database assigns the id when a row is created; a new object keeps 0
     * here until then.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    @DatabaseField(columnName = "netGeneration", canBeNull = false)
    private String netGeneration;

    @DatabaseField(columnName = "bssid", canBeNull = false)
    private String bssid;

    /**
     * Stored as an int column while the radio column is a String; column names are spelled as in
     * the code, and changing one would stop existing rows from mapping to this field.
     */
    @DatabaseField(columnName = "radioBefor", canBeNull = false)
    private int radioBefor;

    @DatabaseField(columnName = "route", canBeNull = false)
    private String route;

    @DatabaseField(columnName = "roamTime", canBeNull = false)
    private long roamTime;

    @DatabaseField(columnName = "radio", canBeNull = false)
    private String radio;

    /**
     * diffTime and roamTime are separate long columns, both filled only by callers.
     */
    @DatabaseField(columnName = "diffTime", canBeNull = false)
    private long diffTime;

    @DatabaseField(columnName = "lossTime", canBeNull = false)
    private int lossTime;

    public int getRadioBefor() {
        return radioBefor;
    }

    public void setRadioBefor(int radioBefor) {
        this.radioBefor = radioBefor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNetGeneration() {
        return netGeneration;
    }

    public void setNetGeneration(String netGeneration) {
        this.netGeneration = netGeneration;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public long getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public int getLossTime() {
        return lossTime;
    }

    public void setLossTime(int lossTime) {
        this.lossTime = lossTime;
    }
}
