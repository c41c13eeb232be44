/*
 * Holds one SINR reading as a row of the WifiMonitorSINR table through ORMLite, linked by title_id
 * to a WifiMonitorTitle, and converts itself to and from JSON for the file named by fileName. The
 * JSON methods adjust only the nested title entry and rename no keys.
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
 * SINR测试结果对象
 */
@DatabaseTable(tableName = "WifiMonitorSINR")
public class WifiMonitorSINR implements Serializable, IJSONConverter {
    /**
     * id
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * 是否获得SINR值
     */
    @DatabaseField(columnName = "success", canBeNull = false)
    private boolean success;

    /**
     * SINR值
     */
    @DatabaseField(columnName = "value", canBeNull = false, defaultValue = "0")
    private double value;

    /**
     * title_id
     */
    @DatabaseField(columnName = "title_id", foreign = true, canBeNull = true)
    private WifiMonitorTitle wifiMonitorTitle;

    /**
     * Set by ORMLite from the generated id column when the row is created; 0 until then.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Read this flag before getValue, since value is also 0 on a new object, so a 0 alone does not
     * show that a reading was taken.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The column is non-null with a database default of 0, which applies to rows inserted without
     * this column.
     */
    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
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
        // Same simplifyJSON call as in the other result classes; restoreJSON makes the matching
        // JSONUtils.restoreJSON call.
        JSONUtils.simplifyJSON(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return json;
    }

    /**
     * json恢复处理
     */
    @Override
    public JSONObject restoreJSON(JSONObject json) throws JSONException {
        JSONUtils.restoreJSON(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return json;
    }

    /**
     * 文件名
     */
    @Override
    public String fileName() {
        // Table name plus .txt.
        return "WifiMonitorSINR.txt";
    }
}
