/*
 * Maps one row of an ORMLite-managed table, with its columns defined by the @DatabaseField
 * annotations below, and carries it between HistoryHorizontalInfoDao and the code that fills or
 * reads it. Each row links to a HistoryRecordInfoTitle through the title_id foreign column, and
 * the DAO uses that column to select or delete all rows of one title. The class has no
 * @DatabaseTable annotation, so ORMLite derives the table name from the class. The getters and
 * setters only copy values, and no field is validated here.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;

public class HistoryHorizontalInfo {
    /**
     * The database assigns this key on insert and ORMLite writes it back into the object after
     * create. An object that has not been saved holds 0, and deleteAll deletes each row by this
     * value.
     */
    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;

    /**
     * canBeNull = false here and on the fields below declares NOT NULL columns. An int field that
     * is never set is simply 0, whereas a String field left null has no such default.
     */
    @DatabaseField(canBeNull = false, columnName = "lostbag")
    private int lostbag;

    @DatabaseField(canBeNull = false, columnName = "wastetime")
    private String wastetime;

    @DatabaseField(canBeNull = false, columnName = "routecount")
    private int routecount;

    @DatabaseField(canBeNull = false, columnName = "routetimepoint")
    private int routetimepoint;

    @DatabaseField(canBeNull = false, columnName = "bssidbefor")
    private String bssidbefor;

    @DatabaseField(canBeNull = false, columnName = "channelbefor")
    private String channelbefor;

    @DatabaseField(canBeNull = false, columnName = "rssibefor")
    private String rssibefor;

    @DatabaseField(canBeNull = false, columnName = "bssidafter")
    private String bssidafter;

    @DatabaseField(canBeNull = false, columnName = "channelafter")
    private String channelafter;

    @DatabaseField(canBeNull = false, columnName = "rssiafter")
    private String rssiafter;

    @DatabaseField(canBeNull = false, columnName = "tag")
    private int tag;

    /**
     * Stored as the referenced title's id in title_id, which is the column both title-scoped DAO
     * methods filter on. A row read back gets a title object with only that id filled, because
     * foreignAutoRefresh is not set.
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;

    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;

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

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getRoutecount() {
        return routecount;
    }

    public void setRoutecount(int routecount) {
        this.routecount = routecount;
    }

    public int getRoutetimepoint() {
        return routetimepoint;
    }

    public void setRoutetimepoint(int routetimepoint) {
        this.routetimepoint = routetimepoint;
    }

    public String getBssidbefor() {
        return bssidbefor;
    }

    public void setBssidbefor(String bssidbefor) {
        this.bssidbefor = bssidbefor;
    }

    public String getChannelbefor() {
        return channelbefor;
    }

    public void setChannelbefor(String channelbefor) {
        this.channelbefor = channelbefor;
    }

    public String getRssibefor() {
        return rssibefor;
    }

    public void setRssibefor(String rssibefor) {
        this.rssibefor = rssibefor;
    }

    public String getBssidafter() {
        return bssidafter;
    }

    public void setBssidafter(String bssidafter) {
        this.bssidafter = bssidafter;
    }

    public String getChannelafter() {
        return channelafter;
    }

    public void setChannelafter(String channelafter) {
        this.channelafter = channelafter;
    }

    public String getRssiafter() {
        return rssiafter;
    }

    public void setRssiafter(String rssiafter) {
        this.rssiafter = rssiafter;
    }

    public String getWastetime() {
        return wastetime;
    }

    public void setWastetime(String wastetime) {
        this.wastetime = wastetime;
    }

    public int getLostbag() {
        return lostbag;
    }

    public void setLostbag(int lostbag) {
        this.lostbag = lostbag;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }
}
