/*
 * One sample taken during a roam test, holding the connected network and the quality measured at
 * that moment. CombinedMarkerView shows these values, so the field units matter to the display.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.entity;

import java.io.Serializable;

/**
 * 漫游测试的一个结果点：时间、SSID、BSSID、信道、信号、时延与速率
 */
public class NewResultBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized samples readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String date;

    private String ssid;

    private String bssid;

    private String channel;

    /**
     * Shown by the chart marker with a dBm suffix.
     */
    private double rssi;

    /**
     * Shown by the chart marker with an ms suffix.
     */
    private double ping;

    /**
     * The speed is kept as text, not a number, so it cannot be used in sums without parsing.
     */
    private String speed;

    private String filepath;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public double getRssi() {
        return rssi;
    }

    public void setRssi(double rssi) {
        this.rssi = rssi;
    }

    public double getPing() {
        return ping;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
