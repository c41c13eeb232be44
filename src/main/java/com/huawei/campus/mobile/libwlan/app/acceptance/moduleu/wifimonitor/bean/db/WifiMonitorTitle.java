/*
 * Maps one monitoring title (type, time, address, score) to a row of the WifiMonitorTitle table,
 * with links to a WifiMonitorTimes row and a WifiMonitorChecked row. WifiMonitorSignal rows point
 * back to a title through their title_id column. convertJSON strips both linked objects from the
 * JSON form. restoreJSON leaves its input unchanged, so neither link is rebuilt from JSON.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.IJSONConverter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorTitle")
public class WifiMonitorTitle implements Serializable, IJSONConverter {

    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;

    /**
     * Declared not null, but a primitive int always has a value (0 by default), so an unset type
     * is stored as 0 rather than rejected.
     */
    @DatabaseField(canBeNull = false, columnName = "titleType")
    private int titleType;

    /**
     * time and address must both be non-null, so inserting a title with either left unset fails at
     * the database.
     */
    @DatabaseField(canBeNull = false, columnName = "time")
    private String time;

    @DatabaseField(canBeNull = false, columnName = "address")
    private String address;

    @DatabaseField(canBeNull = true, columnName = "score")
    private int score;

    /**
     * foreignAutoRefresh makes ORMLite query the referenced times row each time a title is loaded.
     * getWifiMonitorTimes therefore returns a filled object, at the cost of an extra lookup per
     * title; the checked link below works the same way.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "times_id")
    private WifiMonitorTimes wifiMonitorTimes;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "checked_id")
    private WifiMonitorChecked wifiMonitorChecked;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    @Override
    public JSONObject convertJSON(JSONObject src) throws JSONException {
        // Both linked objects are removed entirely rather than reduced to ids, unlike the title
        // link in WifiMonitorSignal.
        src.remove("wifiMonitorChecked");
        src.remove("wifiMonitorTimes");

        return src;
    }

    @Override
    public JSONObject restoreJSON(JSONObject dest) throws JSONException {
        // Returned as is, with nothing added back.
        return dest;
    }

    @Override
    public String fileName() {
        // Follows the table name with a .txt suffix, like WifiMonitorSignal.
        return "WifiMonitorTitle.txt";
    }
}
