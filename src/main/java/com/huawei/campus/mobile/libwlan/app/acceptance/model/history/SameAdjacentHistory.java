/*
 * ORMLite row for one neighbouring AP recorded during a single-point test: network name, BSSID,
 * signal, channel and spectrum. Same-channel and adjacent-channel APs share this one table. Every
 * row of a history carries the same title_id, which links it to its SingleHistoryTitle. Nothing
 * here checks the values, so the table holds whatever the caller sets.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 单点验收历史中同频或邻频（按 type 区分）的一个AP
 */
@DatabaseTable(tableName = "SameAdjacentHistory")
public class SameAdjacentHistory {
    /**
     * Assigned by the database on create; rows are told apart only by this id, so duplicate BSSIDs
     * are allowed.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "ssid")
    private String ssid;

    @DatabaseField(columnName = "bssid")
    private String bssid;

    /**
     * Stored as given, with no range check.
     */
    @DatabaseField(columnName = "rssi")
    private int rssi;

    @DatabaseField(columnName = "channel")
    private int channel;

    @DatabaseField(columnName = "spectrum")
    private int spectrum;

    /**
     * A plain int; the mapping from number to list lives in the callers, so readers and writers
     * must use the same values.
     */
    @DatabaseField(columnName = "type")
    private int type;

    /**
     * The foreign key stores only the title's id; the full title is loaded with a further lookup
     * whenever this row is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "title_id")
    private SingleHistoryTitle title;

    @DatabaseField(columnName = "time")
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSpectrum() {
        return spectrum;
    }

    public void setSpectrum(int spectrum) {
        this.spectrum = spectrum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SingleHistoryTitle getTitle() {
        return title;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
