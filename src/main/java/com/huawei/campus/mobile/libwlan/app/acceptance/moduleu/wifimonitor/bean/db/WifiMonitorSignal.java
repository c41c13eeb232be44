/*
 * Maps one signal measurement (success flag, rssi, score, min and max rssi) to a row of the
 * WifiMonitorSignal table through ORMLite, and links it to a parent WifiMonitorTitle. convertJSON
 * and restoreJSON both work on the title link in the row's JSON form, in opposite directions.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.IJSONConverter;
import com.huawei.campus.mobile.libwlan.util.fileutil.JSONUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorSignal")
public class WifiMonitorSignal implements Serializable, IJSONConverter {

    /**
     * The database assigns this on insert, so new rows leave it 0. ORMLite then writes the
     * assigned value back into this field after create.
     */
    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;

    @DatabaseField(canBeNull = false, columnName = "success")
    private boolean success;

    @DatabaseField(canBeNull = true, columnName = "rssi")
    private int rssi;

    @DatabaseField(canBeNull = true, columnName = "score")
    private int score;

    @DatabaseField(canBeNull = true, columnName = "minRssi")
    private int minRssi;

    @DatabaseField(canBeNull = true, columnName = "maxRssi")
    private int maxRssi;

    /**
     * Only the title's id is stored in title_id. Without foreignAutoRefresh, a queried signal
     * holds a title object with only its id filled in.
     */
    @DatabaseField(canBeNull = true, columnName = "title_id", foreign = true)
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

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMinRssi() {
        return minRssi;
    }

    public void setMinRssi(int minRssi) {
        this.minRssi = minRssi;
    }

    public int getMaxRssi() {
        return maxRssi;
    }

    public void setMaxRssi(int maxRssi) {
        this.maxRssi = maxRssi;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    @Override
    public JSONObject convertJSON(JSONObject src) throws JSONException {
        // Edits src in place through JSONUtils, using the title key and its id key, then returns
        // the same object.
        JSONUtils.simplifyJSON(src, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return src;
    }

    @Override
    public JSONObject restoreJSON(JSONObject dest) throws JSONException {
        // Takes the same key arguments as convertJSON, so renaming the field or the id key means
        // changing both calls together.
        JSONUtils.restoreJSON(dest, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return dest;
    }

    @Override
    public String fileName() {
        // Same as the table name with a .txt suffix.
        return "WifiMonitorSignal.txt";
    }
}
