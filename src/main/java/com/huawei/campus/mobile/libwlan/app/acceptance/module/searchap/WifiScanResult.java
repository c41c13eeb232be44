/*
 * Serializable model for one Wi-Fi access point in the AP search list. It holds radio details from
 * the scan, vendor data found for the BSSID, and two flags the list uses for display.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap;

import java.io.Serializable;

/**
 * 扫描到的AP
 */
public class WifiScanResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ssid;

    private String bssid;

    private String capabilities;

    /**
     * Boxed, so the value can be null when it is unknown; unboxing it without a check will throw.
     */
    private Integer level;

    private Integer channel;

    /**
     * The frequency is stored as text, while freBand holds the band as an integer code.
     */
    private String frequency;

    private int freBand;

    private String gateway;

    /**
     * Marks the AP the device is connected to now.
     */
    private boolean connect;

    /**
     * View state only: whether the list row is open to show details.
     */
    private boolean expand;

    /**
     * Vendor lookup result for the BSSID prefix; it stays null when no prefix matches.
     */
    private FactoryInfo factoryInfo;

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

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public int getFreBand() {
        return freBand;
    }

    public void setFreBand(int freBand) {
        this.freBand = freBand;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public FactoryInfo getFactoryInfo() {
        return factoryInfo;
    }

    public void setFactoryInfo(FactoryInfo factoryInfo) {
        this.factoryInfo = factoryInfo;
    }
}
