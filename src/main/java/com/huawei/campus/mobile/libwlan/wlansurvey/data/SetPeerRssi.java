package com.huawei.campus.mobile.libwlan.wlansurvey.data;

/**
 * SetPeerRssi
 */
public class SetPeerRssi {
    // 消息类型
    private int ulMsgType;

    // STA MAC
    private String aucStaMac;

    // 对端AP MAC
    private String aucPeerAPMac;

    // 上报间隔
    private short usRssiInterval;

    // 请求命令
    private byte ucReqCmd;

    // 保留字段
    private String aucRes;

    /**
     * @return the ulMsgType
     */
    public int getUlMsgType() {
        return ulMsgType;
    }

    /**
     * @param ulMsgType the ulMsgType to set
     */
    public void setUlMsgType(int ulMsgType) {
        this.ulMsgType = ulMsgType;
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
     * @return the ucReqCmd
     */
    public byte getUcReqCmd() {
        return ucReqCmd;
    }

    /**
     * @param ucReqCmd the ucReqCmd to set
     */
    public void setUcReqCmd(byte ucReqCmd) {
        this.ucReqCmd = ucReqCmd;
    }

    /**
     * @return the aucRes
     */
    public String getAucRes() {
        return aucRes;
    }

    /**
     * @param aucRes the aucRes to set
     */
    public void setAucRes(String aucRes) {
        this.aucRes = aucRes;
    }

    // 射频
    private byte ucRadioId;

    public byte getUcRadioId() {
        return ucRadioId;
    }

    public void setUcRadioId(byte ucRadioId) {
        this.ucRadioId = ucRadioId;
    }

}
