/*
 * Records one AP association test as an ORMLite row in WifiMonitorApRelate. The row holds a
 * success flag, an int time and a score, minimum and maximum times, and separate durations for the
 * error, scan, associate, authen, getkey, DHCP and other phases. It also holds an error list kept
 * as a single text value. Like the other beans here, each row links to a WifiMonitorTitle through
 * title_id. The IJSONConverter methods hand that link to JSONUtils during JSON export and import.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.IJSONConverter;
import com.huawei.campus.mobile.libwlan.util.fileutil.JSONUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明:    WIFI首页AP关联的实体对象
 */
@DatabaseTable(tableName = "WifiMonitorApRelate")
public class WifiMonitorApRelate implements Serializable, IJSONConverter {

    /**
     * The database generates this value on insert and ORMLite writes it back into the field. It
     * stays 0 until then.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * Persisted in the column named address, not success, so any raw query or column-based filter
     * on this flag must use address. The column is declared NOT NULL; an unset flag is saved as
     * false.
     */
    @DatabaseField(canBeNull = false, columnName = "address")
    private boolean success;

    @DatabaseField(canBeNull = true, columnName = "time")
    private int time;

    @DatabaseField(canBeNull = true, columnName = "score")
    private int score;

    @DatabaseField(canBeNull = true, columnName = "minTime")
    private long minTime;

    @DatabaseField(canBeNull = true, columnName = "maxTime")
    private long maxTime;

    /**
     * Several column names here differ from their field names in case, such as ErrorTime, DHCPTime
     * and OtherTime. Raw queries must use the exact column names.
     */
    @DatabaseField(canBeNull = true, columnName = "ErrorTime")
    private long errorTime;

    @DatabaseField(canBeNull = true, columnName = "scanTime")
    private long scanTime;

    @DatabaseField(canBeNull = true, columnName = "associateTime")
    private long associateTime;

    @DatabaseField(canBeNull = true, columnName = "authenTime")
    private long authenTime;

    @DatabaseField(canBeNull = true, columnName = "getkeyTime")
    private long getkeyTime;

    @DatabaseField(canBeNull = true, columnName = "DHCPTime")
    private long dhcpTime;

    @DatabaseField(canBeNull = true, columnName = "OtherTime")
    private long otherTime;

    /**
     * Starts as an empty string on a newly constructed object. Code that reads it before any
     * setter call therefore gets an empty string rather than null.
     */
    @DatabaseField(canBeNull = true, columnName = "errorList")
    private String errorList = "";

    /**
     * Holds the parent title's id in column title_id. A plain query fills in only that id.
     */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "title_id")
    private WifiMonitorTitle wifiMonitorTitle;

    public long getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getAssociateTime() {
        return associateTime;
    }

    public void setAssociateTime(long associateTime) {
        this.associateTime = associateTime;
    }

    public long getAuthenTime() {
        return authenTime;
    }

    public void setAuthenTime(long authenTime) {
        this.authenTime = authenTime;
    }

    public long getGetkeyTime() {
        return getkeyTime;
    }

    public void setGetkeyTime(long getkeyTime) {
        this.getkeyTime = getkeyTime;
    }

    /**
     * The accessors spell DHCP in capitals while the field is dhcpTime. Both accessors read and
     * write that single field.
     */
    public long getDHCPTime() {
        return dhcpTime;
    }

    public void setDHCPTime(long DHCPTime) {
        this.dhcpTime = DHCPTime;
    }

    public long getOtherTime() {
        return otherTime;
    }

    public void setOtherTime(long otherTime) {
        this.otherTime = otherTime;
    }

    public String getErrorList() {
        return errorList;
    }

    public void setErrorList(String errorList) {
        this.errorList = errorList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    /**
     * Hands the wifiMonitorTitle key and its id field to JSONUtils.simplifyJSON and returns the
     * instance it received. restoreJSON below must keep the same names.
     */
    @Override
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        JSONUtils.simplifyJSON(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }

    @Override
    public JSONObject restoreJSON(JSONObject jsonObject) throws JSONException {
        JSONUtils.restoreJSON(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }

    /**
     * The per-class file name: the class name plus .txt.
     */
    @Override
    public String fileName() {
        return "WifiMonitorApRelate.txt";
    }

}
