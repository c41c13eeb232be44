/*
 * Serializable bean for one scanned access point, so it can be passed in an Intent or Bundle.
 * Setters store any value without checks, and fields stay 0, null or false until set.
 */
package com.huawei.campus.mobile.libwlan.util.wifiutil;

import java.io.Serializable;

/**
 * 一个扫描到的AP：SSID、BSSID、信号强度、信道、频宽、频段（1为2.4G，2为5G），以及图表中的颜色和选中状态
 */
public class Signal implements Serializable {
    /**
     * A fixed id keeps instances serialized earlier readable after changes that leave the fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String ssid;

    private String bssid;

    private int rssi;

    private int channel;

    /**
     * Codes other than the two documented ones are stored as given.
     */
    private int freBand;

    private int spectrum;

    private int color;

    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean selected;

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

    public int getFreBand() {
        return freBand;
    }

    public void setFreBand(int freBand) {
        this.freBand = freBand;
    }

    public int getSpectrum() {
        return spectrum;
    }

    public void setSpectrum(int spectrum) {
        this.spectrum = spectrum;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
