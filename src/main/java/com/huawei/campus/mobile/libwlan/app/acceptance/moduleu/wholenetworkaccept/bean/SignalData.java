/*
 * Serializable holder with no logic for one scan entry: seq, sid, ssid and bssid identify it, rssi
 * and channel are ints, and frequency and bandwidth are kept as text.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean;

import java.io.Serializable;

/**
 * One scanned Wi-Fi signal at a hot map point.
 */
public class SignalData implements Serializable {
    /**
     * Fixed version id for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    private int seq;

    private String sid;

    private String ssid;

    private String bssid;

    /**
     * Stored exactly as given, with no range check.
     */
    private int rssi;

    private int channel;

    /**
     * Kept as a String, so any unit or format comes from whoever sets it, and comparisons on it
     * are textual.
     */
    private String frequency;

    private String bandwidth;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }
}
