/*
 * Maps one ORMLite row handled by HistoryRecordChartInfoDao: two doubles (rssi and ping), a date
 * string and four further String columns. The row is tied to its HistoryRecordInfoTitle by the
 * title_id foreign column, and the accessors only copy values.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;

public class HistoryRecordChartInfo {
    /**
     * Assigned by the database on insert and written back by ORMLite, so it is 0 until then.
     */
    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;

    /**
     * This field and ping are primitive doubles, so they store 0 when never set. The String
     * columns marked canBeNull = false have no such default.
     */
    @DatabaseField(canBeNull = false, columnName = "rssi")
    private double rssi;

    @DatabaseField(canBeNull = false, columnName = "ping")
    private double ping;

    @DatabaseField(canBeNull = false, columnName = "date")
    private String date;

    /**
     * Holds the referenced title's id in title_id, the column HistoryRecordChartInfoDao filters
     * on. A row read back has a title with only its id set.
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;

    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;

    @DatabaseField(canBeNull = false, columnName = "bssid")
    private String bssid;

    @DatabaseField(canBeNull = false, columnName = "channel")
    private String channel;

    @DatabaseField(canBeNull = false, columnName = "speed")
    private String speed;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getRssi() {
        return rssi;
    }

    public void setRssi(double rssi) {
        this.rssi = rssi;
    }

    public double getPing() {
        return ping;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
