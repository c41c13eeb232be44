/*
 * Serializable so a stored run can be passed between screens. The id is generated on insert, ssid
 * is the only nullable text column, and every other column is declared not null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite table holding one ping run: target, counts, loss, durations and score.
 */
@DatabaseTable(tableName = "PingNewHistory")
public class PingNewHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by ORMLite on insert; it stays 0 on a record that has not been saved.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    /**
     * The only text column that may be null.
     */
    @DatabaseField(columnName = "ssid")
    private String ssid;

    /**
     * Like startTime, continuedTime and the three duration columns, this String column is declared
     * not null, so it must be set before the record is inserted.
     */
    @DatabaseField(columnName = "webSite", canBeNull = false)
    private String webSite;

    /**
     * Primitive columns such as success, score, sendNum, receiveNum and lost always hold a value,
     * defaulting to false or 0, so their not-null flags never reject a row.
     */
    @DatabaseField(columnName = "success", canBeNull = false)
    private boolean success;

    @DatabaseField(columnName = "startTime", canBeNull = false)
    private String startTime;

    @DatabaseField(columnName = "continuedTime", canBeNull = false)
    private String continuedTime;

    @DatabaseField(columnName = "score", canBeNull = false)
    private int score;

    @DatabaseField(columnName = "sendNum", canBeNull = false)
    private int sendNum;

    @DatabaseField(columnName = "receiveNum", canBeNull = false)
    private int receiveNum;

    /**
     * Kept as a double, separate from the send and receive counts. The code itself never derives
     * it from them.
     */
    @DatabaseField(columnName = "lost", canBeNull = false)
    private double lost;

    /**
     * Durations are stored as text exactly as set, so they are not compared as numbers anywhere in
     * this class.
     */
    @DatabaseField(columnName = "minDuration", canBeNull = false)
    private String minDuration;

    @DatabaseField(columnName = "maxDuration", canBeNull = false)
    private String maxDuration;

    @DatabaseField(columnName = "avgDuration", canBeNull = false)
    private String avgDuration;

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

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getContinuedTime() {
        return continuedTime;
    }

    public void setContinuedTime(String continuedTime) {
        this.continuedTime = continuedTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public double getLost() {
        return lost;
    }

    public void setLost(double lost) {
        this.lost = lost;
    }

    public String getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(String minDuration) {
        this.minDuration = minDuration;
    }

    public String getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(String maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getAvgDuration() {
        return avgDuration;
    }

    public void setAvgDuration(String avgDuration) {
        this.avgDuration = avgDuration;
    }
}
