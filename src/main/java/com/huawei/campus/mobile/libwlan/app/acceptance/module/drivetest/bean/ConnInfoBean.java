/*
 * A Serializable holder of one sample's link figures: four ints that read 0 until set and two
 * strings that read null. Nothing is validated, so an unset value of 0 cannot be told apart from a
 * measured 0.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

import java.io.Serializable;

/**
 * 漂移测试中一个采样点的连接信息
 */
public class ConnInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given, with no range check.
     */
    private int rssi;

    private int channel;

    private int bandWidth;

    private int linkSpeed;

    /**
     * Kept as text, so the address format is whatever the caller supplies.
     */
    private String ip;

    private String gateway;

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(int bandWidth) {
        this.bandWidth = bandWidth;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
}
