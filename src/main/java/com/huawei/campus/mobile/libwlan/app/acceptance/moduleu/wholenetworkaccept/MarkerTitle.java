/*
 * ORMLite entity for the MarkerTitle table, whose rows are the parents that MarkerLast and
 * MarkerSummary rows point to through title_id. It stores picture names and paths, a test time and
 * a group id, and links a WifiMonitorChecked and a WifiMonitorTimes record. For JSON export and
 * import, it passes both links to JSONUtils with their id fields. It renames picName to
 * projectName on export and back again on import. It also drops picSrc2 on export and fills it
 * back in on import.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.IJSONConverter;
import com.huawei.campus.mobile.libwlan.util.fileutil.JSONUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "MarkerTitle")
public class MarkerTitle implements Serializable, IJSONConverter {

    /**
     * Assigned by the database on insert; the DAOs use it as the title_id value that child rows
     * match.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    /**
     * The five String columns are NOT NULL, so each must be set before MarkerTitleDao.add, or the
     * insert fails and is only logged.
     */
    @DatabaseField(columnName = "picName", canBeNull = false)
    private String picName;

    @DatabaseField(columnName = "picSrc", canBeNull = false)
    private String picSrc;

    @DatabaseField(columnName = "picSrc2", canBeNull = false)
    private String picSrc2;

    @DatabaseField(columnName = "testTime", canBeNull = false)
    private String testTime;

    @DatabaseField(columnName = "groupId", canBeNull = false)
    private String groupId;

    /**
     * foreignAutoRefresh makes ORMLite run an extra query, when a title is loaded, to fill the
     * linked WifiMonitorChecked beyond its id; the same holds for times_id below.
     */
    @DatabaseField(columnName = "checked_id", foreign = true, foreignAutoRefresh = true)
    private WifiMonitorChecked wifiMonitorChecked;

    @DatabaseField(columnName = "times_id", foreign = true, foreignAutoRefresh = true)
    private WifiMonitorTimes wifiMonitorTimes;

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

    public String getPicSrc2()
    {
        return picSrc2;
    }

    public void setPicSrc2(String picSrc2)
    {
        this.picSrc2 = picSrc2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException
    {
        JSONUtils.simplifyJSON(jsonObject, "wifiMonitorChecked", "wifiMonitorChecked", "id");
        JSONUtils.simplifyJSON(jsonObject, "wifiMonitorTimes", "wifiMonitorTimes", "id");
        // The exported key is projectName, and restoreJSON renames it back to picName, so the two
        // calls must change together.
        JSONUtils.renameKey(jsonObject, "picName", "projectName");
        // picSrc2 is left out of the export; restoreJSON gives an imported title its picSrc as
        // picSrc2 so that its NOT NULL column is filled.
        jsonObject.remove("picSrc2");
        return jsonObject;
    }

    @Override
    public JSONObject restoreJSON(JSONObject jsonObject) throws JSONException
    {
        JSONUtils.restoreJSON(jsonObject, "wifiMonitorChecked", "wifiMonitorChecked", "id");
        JSONUtils.restoreJSON(jsonObject, "wifiMonitorTimes", "wifiMonitorTimes", "id");
        JSONUtils.renameKey(jsonObject, "projectName", "picName");
        // A picSrc2 that is already present in the incoming JSON is kept; picSrc is copied only
        // when picSrc2 is absent.
        if (!jsonObject.has("picSrc2"))
        {
            jsonObject.put("picSrc2", jsonObject.optString("picSrc"));
        }
        return jsonObject;
    }

    @Override
    public String fileName() {
        return "MarkerTitle.txt";
    }
}
