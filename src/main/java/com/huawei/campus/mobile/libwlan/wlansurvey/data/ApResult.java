package com.huawei.campus.mobile.libwlan.wlansurvey.data;

/**
 * ApResult
 */
public class ApResult {
    // STA MAC
    private String aucStaMac;

    // 对端AP MAC
    private String aucPeerAPMac;

    // 测试结果
    private byte ucResult;

    // 对端AP的信号值
    private byte ucPeerApRssiValue;

    // 本端AP的信号值
    private byte ucLocalApRssiValue;

    /**
     * Reserved byte, stored and returned unchanged.
     */
    private byte ucRes;

    // 上报信号数
    private short usListNum;

    /**
     * @return the usRssiInterval
     */
    public short getUsRssiInterval() {
        return usRssiInterval;
    }

    /**
     * @param usRssiInterval the usRssiInterval to set
     */
    public void setUsRssiInterval(short usRssiInterval) {
        this.usRssiInterval = usRssiInterval;
    }

    /**
     * @return the ucResult
     */
    public byte getUcResult() {
        return ucResult;
    }

    /**
     * @param ucResult the ucResult to set
     */
    public void setUcResult(byte ucResult) {
        this.ucResult = ucResult;
    }

    /**
     * @return the ucPeerApRssiValue
     */
    public byte getUcPeerApRssiValue() {
        return ucPeerApRssiValue;
    }

    /**
     * @param ucPeerApRssiValue the ucPeerApRssiValue to set
     */
    public void setUcPeerApRssiValue(byte ucPeerApRssiValue) {
        this.ucPeerApRssiValue = ucPeerApRssiValue;
    }

    /**
     * @return the ucLocalApRssiValue
     */
    public byte getUcLocalApRssiValue() {
        return ucLocalApRssiValue;
    }

    /**
     * @param ucLocalApRssiValue the ucLocalApRssiValue to set
     */
    public void setUcLocalApRssiValue(byte ucLocalApRssiValue) {
        this.ucLocalApRssiValue = ucLocalApRssiValue;
    }

    /**
     * @return the ucRes
     */
    public byte getUcRes() {
        return ucRes;
    }

    /**
     * @param ucRes the ucRes to set
     */
    public void setUcRes(byte ucRes) {
        this.ucRes = ucRes;
    }

    // 上报间隔
    private short usRssiInterval;

    /**
     * @return the usListNum
     */
    public short getUsListNum() {
        return usListNum;
    }

    /**
     * @param usListNum the usListNum to set
     */
    public void setUsListNum(short usListNum) {
        this.usListNum = usListNum;
    }

    /**
     * @return the aucStaMac
     */
    public String getAucStaMac() {
        return aucStaMac;
    }

    /**
     * @param aucStaMac the aucStaMac to set
     */
    public void setAucStaMac(String aucStaMac) {
        this.aucStaMac = aucStaMac;
    }

    /**
     * @return the aucPeerAPMac
     */
    public String getAucPeerAPMac() {
        return aucPeerAPMac;
    }

    /**
     * @param aucPeerAPMac the aucPeerAPMac to set
     */
    public void setAucPeerAPMac(String aucPeerAPMac) {
        this.aucPeerAPMac = aucPeerAPMac;
    }
}
