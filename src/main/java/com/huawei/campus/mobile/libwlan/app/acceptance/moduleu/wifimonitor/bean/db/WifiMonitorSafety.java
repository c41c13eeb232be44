/*
 * Holds one security check result, the capabilities text and its score, as a row of the
 * WifiMonitorSafety table through ORMLite, linked by title_id to a WifiMonitorTitle. It converts
 * itself to and from JSON for the file named by fileName, adjusting only the nested title entry
 * and renaming no keys.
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
 * 安全检查对象
 */
@DatabaseTable(tableName = "WifiMonitorSafety")
public class WifiMonitorSafety implements Serializable, IJSONConverter {

    /**
     * Generated by ORMLite when the row is created; 0 until then.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * 是否获得验证结果
     **/
    @DatabaseField(columnName = "address", canBeNull = false)
    private boolean success;

    /**
     * 加密类型
     **/
    @DatabaseField(columnName = "capabilities", canBeNull = true)
    private String capabilities;

    /**
     * 检查得分
     **/
    @DatabaseField(columnName = "score", canBeNull = true)
    private int score;

    /**
     * title_id
     **/
    @DatabaseField(columnName = "title_id", foreign = true, canBeNull = true)
    private WifiMonitorTitle wifiMonitorTitle;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The success flag is stored in the column named address, so raw queries on this flag must use
     * that column name.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Capabilities kept as free text with no parsing or validation here.
     */
    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Plain int with no bounds checked here; 0 when never set.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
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
        // Same title handling as in the other result classes; restoreJSON makes the matching
        // JSONUtils.restoreJSON call with the same arguments.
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
        return "WifiMonitorSafety.txt";
    }
}
