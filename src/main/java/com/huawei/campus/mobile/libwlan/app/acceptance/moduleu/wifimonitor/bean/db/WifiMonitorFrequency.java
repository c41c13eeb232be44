/*
 * Holds the result of one interference check as a WifiMonitorFrequency row: success, saveType,
 * num, max, score, maxScore and recommendChScore. Each row is linked to a WifiMonitorTitle through
 * title_id. WifiMonitorFrequencySignal rows point back to a row of this table, so the individual
 * signal readings of a check hang off one instance. The JSON methods pass the title link to
 * JSONUtils in the same way as the other beans.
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
 * 功能说明:    WIFI首页干扰检测的实体类
 */
@DatabaseTable(tableName = "WifiMonitorFrequency")
public class WifiMonitorFrequency implements Serializable, IJSONConverter {


    /**
     * The database generates this value on insert and ORMLite writes it back into the field. It
     * stays 0 until then.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(canBeNull = false, columnName = "success")
    private boolean success;

    /**
     * This is a NOT NULL column, and the int field starts at 0 on a new object. A row saved
     * without a call to setSaveType therefore stores 0, which is neither of the two constants
     * below.
     */
    @DatabaseField(canBeNull = false, columnName = "saveType")
    private int saveType;

    @DatabaseField(canBeNull = true, columnName = "num")
    private int num;

    @DatabaseField(canBeNull = true, columnName = "max")
    private int max;

    @DatabaseField(canBeNull = true, columnName = "score")
    private int score;

    @DatabaseField(canBeNull = true, columnName = "maxScore")
    private int maxScore;

    /**
     * The table column is declared with a default of -1, but the Java field still starts at 0 on a
     * new object. For rows built in code, the two values can therefore differ.
     */
    @DatabaseField(canBeNull = true, columnName = "recommendChScore", defaultValue = "-1")
    private int recommendChScore;

    @DatabaseField(canBeNull = true, foreign = true, columnName = "title_id")
    private WifiMonitorTitle wifiMonitorTitle;

    /**
     * Public constants 1 and 2, also returned by the static getters below. They are plain ints, so
     * nothing in this class restricts saveType to them.
     */
    public static final int SAME_FREQUENCY = 1;

    public static final int ADJUEST_FREQUENCY = 2;

    public int getRecommendChScore() {
        return recommendChScore;
    }

    public void setRecommendChScore(int recommendChScore) {
        this.recommendChScore = recommendChScore;
    }

    public static int getSameFrequency() {
        return SAME_FREQUENCY;
    }

    public static int getAdjuestFrequency() {
        return ADJUEST_FREQUENCY;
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

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    /**
     * Passes the wifiMonitorTitle key and its id field to JSONUtils.simplifyJSON and returns the
     * same instance. restoreJSON below uses the identical names and must be kept in step.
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
        return "WifiMonitorFrequency.txt";
    }
}
