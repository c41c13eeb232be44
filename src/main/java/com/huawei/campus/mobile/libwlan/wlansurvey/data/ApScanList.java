package com.huawei.campus.mobile.libwlan.wlansurvey.data;

/**
 * ApScanList
 */
public class ApScanList {
    // BSSID MAC
    private String aucBssidMac;

    // Ap Base Mac
    private String aucApBaseMac;

    // SSID
    private String aucSsid;

    // VAP Type
    private byte ucVapType;

    // 射频信号
    private byte ucRssi;

    // 信道
    private byte ucChannel;

    /**
     * @return the aucBssidMac
     */
    public String getAucBssidMac() {
        return aucBssidMac;
    }

    /**
     * @param aucBssidMac the aucBssidMac to set
     */
    public void setAucBssidMac(String aucBssidMac) {
        this.aucBssidMac = aucBssidMac;
    }

    /**
     * @return the aucApBaseMac
     */
    public String getAucApBaseMac() {
        return aucApBaseMac;
    }

    /**
     * @param aucApBaseMac the aucApBaseMac to set
     */
    public void setAucApBaseMac(String aucApBaseMac) {
        this.aucApBaseMac = aucApBaseMac;
    }

    /**
     * @return the aucSsid
     */
    public String getAucSsid() {
        return aucSsid;
    }

    /**
     * @param aucSsid the aucSsid to set
     */
    public void setAucSsid(String aucSsid) {
        this.aucSsid = aucSsid;
    }

    /**
     * @return the ucVapType
     */
    public byte getUcVapType() {
        return ucVapType;
    }

    /**
     * @param ucVapType the ucVapType to set
     */
    public void setUcVapType(byte ucVapType) {
        this.ucVapType = ucVapType;
    }

    /**
     * @return the ucRssi
     */
    public int getUcRssi() {
        // Returns int, widening the signed byte, so a stored value of 0xC4 is returned as -60
        // rather than 196.
        return ucRssi;
    }

    /**
     * @param ucRssi the ucRssi to set
     */
    public void setUcRssi(byte ucRssi) {
        this.ucRssi = ucRssi;
    }

    /**
     * @return the ucChannel
     */
    public byte getUcChannel() {
        return ucChannel;
    }

    /**
     * @param ucChannel the ucChannel to set
     */
    public void setUcChannel(byte ucChannel) {
        this.ucChannel = ucChannel;
    }
}
