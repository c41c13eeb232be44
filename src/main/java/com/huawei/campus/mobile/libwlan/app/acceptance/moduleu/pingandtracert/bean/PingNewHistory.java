package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table holding one ping run: target, counts, loss, durations and score.
 */
@DatabaseTable(tableName = "PingNewHistory")
public class PingNewHistory {
    @DatabaseField(canBeNull = true, generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "ssid")
    private String ssid;

    @DatabaseField(columnName = "web_site")
    private String webSite;

    @DatabaseField(columnName = "success")
    private boolean success;

    @DatabaseField(columnName = "start_time")
    private String startTime;

    @DatabaseField(columnName = "continued_time")
    private String continuedTime;

    @DatabaseField(columnName = "score")
    private int score;

    @DatabaseField(columnName = "send_num")
    private int sendNum;

    @DatabaseField(columnName = "receive_num")
    private int receiveNum;

    @DatabaseField(columnName = "lost")
    private double lost;

    @DatabaseField(columnName = "min_duration")
    private String minDuration;

    @DatabaseField(columnName = "max_duration")
    private String maxDuration;

    @DatabaseField(columnName = "avg_duration")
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
