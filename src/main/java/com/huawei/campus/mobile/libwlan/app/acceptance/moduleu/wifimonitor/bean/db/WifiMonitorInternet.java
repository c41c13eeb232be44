/*
 * Holds one network speed test result as a row of the WifiMonitorInternet table through ORMLite,
 * linked by its title_id column to a WifiMonitorTitle, and converts itself to and from JSON for
 * the file named by fileName. The averages, extremes and scores are plain doubles and ints set by
 * callers; nothing here computes them. convertJSON and restoreJSON call the same JSONUtils
 * helpers, with the renamed key pair swapped between them, so the exported key and the field name
 * differ only while the object is in its JSON form.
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
 * 网络环境（速率测试结果对象）
 */
@DatabaseTable(tableName = "WifiMonitorInternet")
public class WifiMonitorInternet implements Serializable, IJSONConverter {
    /**
     * ORMLite assigns this key when the row is created, so on a new object it stays 0 until then.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * Declared non-null, but as a primitive boolean it always has a value; false on a new object.
     */
    @DatabaseField(columnName = "success", canBeNull = false)
    private boolean success;

    @DatabaseField(columnName = "serverUrl", canBeNull = true)
    private String serverUrl;

    @DatabaseField(columnName = "serverName", canBeNull = true)
    private String serverName;

    @DatabaseField(columnName = "serverSponsor", canBeNull = true)
    private String serverSponsor;

    /**
     * Field and column keep the spelling dalayAvg; only the JSON form uses delayAvg, as set in
     * convertJSON.
     */
    @DatabaseField(columnName = "dalayAvg", canBeNull = true)
    private double dalayAvg;

    @DatabaseField(columnName = "delayScore", canBeNull = true)
    private int delayScore;

    /**
     * Averages and extremes are doubles and scores are ints, with no range enforced anywhere in
     * this class; any value never set stays 0.
     */
    @DatabaseField(columnName = "upAvg", canBeNull = true)
    private double upAvg;

    @DatabaseField(columnName = "uploadScore", canBeNull = true)
    private int uploadScore;

    @DatabaseField(columnName = "downAvg", canBeNull = true)
    private double downAvg;

    @DatabaseField(columnName = "downloadScore", canBeNull = true)
    private int downloadScore;

    /**
     * uploadMax and uploadMin pair with upAvg, and downMax and downMin pair with downAvg; nothing
     * here checks that the minimum is at most the average or that the average is at most the
     * maximum.
     */
    @DatabaseField(columnName = "uploadMax", canBeNull = true)
    private double uploadMax;

    @DatabaseField(columnName = "uploadMin", canBeNull = true)
    private double uploadMin;

    @DatabaseField(columnName = "downMax", canBeNull = true)
    private double downMax;

    @DatabaseField(columnName = "downMin", canBeNull = true)
    private double downMin;

    /**
     * ORMLite writes only the linked title's id into title_id, and since foreignAutoRefresh is not
     * set, a row read back holds a title object with only its id filled.
     */
    @DatabaseField(columnName = "title_id", foreign = true, canBeNull = true)
    private WifiMonitorTitle wifiMonitorTitle;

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

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerSponsor() {
        return serverSponsor;
    }

    public void setServerSponsor(String serverSponsor) {
        this.serverSponsor = serverSponsor;
    }

    public double getDalayAvg() {
        return dalayAvg;
    }

    public void setDalayAvg(double dalayAvg) {
        this.dalayAvg = dalayAvg;
    }

    public int getDelayScore() {
        return delayScore;
    }

    public void setDelayScore(int delayScore) {
        this.delayScore = delayScore;
    }

    public double getUpAvg() {
        return upAvg;
    }

    public void setUpAvg(double upAvg) {
        this.upAvg = upAvg;
    }

    public int getUploadScore() {
        return uploadScore;
    }

    public void setUploadScore(int uploadScore) {
        this.uploadScore = uploadScore;
    }

    public double getDownAvg() {
        return downAvg;
    }

    public void setDownAvg(double downAvg) {
        this.downAvg = downAvg;
    }

    public int getDownloadScore() {
        return downloadScore;
    }

    public void setDownloadScore(int downloadScore) {
        this.downloadScore = downloadScore;
    }

    public double getUploadMax() {
        return uploadMax;
    }

    public void setUploadMax(double uploadMax) {
        this.uploadMax = uploadMax;
    }

    public double getUploadMin() {
        return uploadMin;
    }

    public void setUploadMin(double uploadMin) {
        this.uploadMin = uploadMin;
    }

    public double getDownMax() {
        return downMax;
    }

    public void setDownMax(double downMax) {
        this.downMax = downMax;
    }

    public double getDownMin() {
        return downMin;
    }

    public void setDownMin(double downMin) {
        this.downMin = downMin;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    /**
     * json转换处理
     */
    @Override
    public JSONObject convertJSON(JSONObject json) throws JSONException {
        // Passes the nested wifiMonitorTitle entry to JSONUtils.simplifyJSON keyed on id;
        // restoreJSON makes the matching JSONUtils.restoreJSON call with the same arguments.
        JSONUtils.simplifyJSON(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        // Exports the field under the key delayAvg rather than under the column spelling dalayAvg.
        JSONUtils.renameKey(json, "dalayAvg", "delayAvg");
        // Returns the argument itself, not a new object.
        return json;
    }

    /**
     * json恢复处理
     */
    @Override
    public JSONObject restoreJSON(JSONObject json) throws JSONException {
        // Same arguments as the simplifyJSON call in convertJSON, so the title entry and the
        // renamed key are handled in the same order as on export.
        JSONUtils.restoreJSON(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        // Turns delayAvg back into dalayAvg so that the key again matches the field name.
        JSONUtils.renameKey(json, "delayAvg", "dalayAvg");
        return json;
    }

    /**
     * 文件名
     */
    @Override
    public String fileName() {
        // Table name plus .txt, the same for every instance.
        return "WifiMonitorInternet.txt";
    }
}
