package com.huawei.campus.mobile.libwlan.wlansurvey.data;

/**
 * PingResult
 */
public class PingResult {
    // 消息类型
    private int ulMsgType;

    // 测试结果
    private byte ucResult;

    // 是否回复
    private byte ucHadReply;

    // 保留字段
    private short aucRev;

    // 吞吐速率
    private int ulTxRate;

    // 时延
    private int ulTime;

    // 接收信号值
    private int lRssi;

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
     * @return the ucHadReply
     */
    public byte getUcHadReply() {
        return ucHadReply;
    }

    /**
     * @param ucHadReply the ucHadReply to set
     */
    public void setUcHadReply(byte ucHadReply) {
        this.ucHadReply = ucHadReply;
    }

    /**
     * @return the aucRev
     */
    public short getAucRev() {
        return aucRev;
    }

    /**
     * @param aucRev the aucRev to set
     */
    public void setAucRev(short aucRev) {
        this.aucRev = aucRev;
    }

    /**
     * @return the ulTxRate
     */
    public int getUlTxRate() {
        return ulTxRate;
    }

    /**
     * @param ulTxRate the ulTxRate to set
     */
    public void setUlTxRate(int ulTxRate) {
        this.ulTxRate = ulTxRate;
    }

    /**
     * @return the ulTime
     */
    public int getUlTime() {
        return ulTime;
    }

    /**
     * @param ulTime the ulTime to set
     */
    public void setUlTime(int ulTime) {
        this.ulTime = ulTime;
    }

    /**
     * @return the lRssi
     */
    public int getlRssi() {
        return lRssi;
    }

    /**
     * @param lRssi the lRssi to set
     */
    public void setlRssi(int lRssi) {
        this.lRssi = lRssi;
    }
}
