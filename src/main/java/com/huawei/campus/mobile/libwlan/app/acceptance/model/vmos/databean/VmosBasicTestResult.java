/*
 * Holds one test run's results as a plain Serializable bean with no logic of its own. String
 * fields identify the device, the cell network and the Wi-Fi link, and int, long and double fields
 * hold the measured speeds, delays, durations and scores. Each value is written through its setter
 * and read back unchanged through the matching getter. A number that was never set reads as 0 and
 * a string as null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean;

import java.io.Serializable;

/**
 * Serializable with no custom hooks, so default Java serialization writes every field below. All
 * fields stay mutable and no setter checks its input.
 */
public class VmosBasicTestResult implements Serializable {
    /**
     * These four fields hold identity strings and stay null until set. Their accessors use
     * upper-case spellings (getIMEI, getLAC, getPLMN, getUEModel), so the accessor names do not
     * match the field names.
     */
    private String imei;
    private String lac;
    private String plmn;
    private String ueModel;
    /**
     * For the Wi-Fi fields, bssid and ssid are text, channel, rssi and linkSpeed are ints, and
     * channelWidth is kept as a String rather than a number.
     */
    private String bssid;
    private int channel;
    private String channelWidth;
    /**
     * The four download-speed readings are whole ints, unlike the two peak-speed values below,
     * which are doubles.
     */
    private int dlSpeedForPlay;
    private int dlSpeedForPlayUserPercept;
    private int dlSpeedForTotalProcessFromCreate;
    private int dlSpeedForTotalProcessFromCreateUserPercept;
    private int firstReachableHopAvgRtt;
    /**
     * initPeekDLSpeed and peekDlSpeed are the only speed values kept as double.
     */
    private double initPeekDLSpeed;
    private int initialBufferingDuration;
    private int linkSpeed;
    private String networkOperatorName;
    private String networkType;
    private double peekDlSpeed;
    /**
     * Both round-trip-time fields are ints, so a caller holding a fractional average must round or
     * truncate it before setting.
     */
    private int pingNumBytesVideoServerAvgRTT;
    private int rssi;
    /**
     * The three sub-scores sit beside vMOS as doubles. The bean does not derive vMOS from them or
     * check any range, so whatever the caller sets is returned as is.
     */
    private double sLoading;
    private double sQuality;
    private double sStalling;
    private String ssid;
    private double stallingRatio;
    /**
     * This is the only long field, so it can hold values beyond the int limit of 2147483647.
     */
    private long totalPlayDuration;
    private double vMOS;
    private String videoQuality;

    public String getVideoQuality() {
        return this.videoQuality;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return this.bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getLinkSpeed() {
        return this.linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public int getRssi() {
        return this.rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getChannelWidth() {
        return this.channelWidth;
    }

    public void setChannelWidth(String channelWidth) {
        this.channelWidth = channelWidth;
    }

    /**
     * The accessor keeps the field's lower-case v, giving getvMOS rather than getVMOS. The s-score
     * accessors below follow the same pattern (getsLoading, getsQuality, getsStalling).
     */
    public double getvMOS() {
        return this.vMOS;
    }

    public void setvMOS(double vMOS) {
        this.vMOS = vMOS;
    }

    public double getsLoading() {
        return this.sLoading;
    }

    public void setsLoading(double sLoading) {
        this.sLoading = sLoading;
    }

    public double getsQuality() {
        return this.sQuality;
    }

    public void setsQuality(double sQuality) {
        this.sQuality = sQuality;
    }

    public double getsStalling() {
        return this.sStalling;
    }

    public void setsStalling(double sStalling) {
        this.sStalling = sStalling;
    }

    public int getInitialBufferingDuration() {
        return this.initialBufferingDuration;
    }

    public void setInitialBufferingDuration(int initialBufferingDuration) {
        this.initialBufferingDuration = initialBufferingDuration;
    }

    public double getStallingRatio() {
        return this.stallingRatio;
    }

    public void setStallingRatio(double stallingRatio) {
        this.stallingRatio = stallingRatio;
    }

    public long getTotalPlayDuration() {
        return this.totalPlayDuration;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
    }

    public int getDlSpeedForPlay() {
        return this.dlSpeedForPlay;
    }

    public void setDlSpeedForPlay(int dlSpeedForPlay) {
        this.dlSpeedForPlay = dlSpeedForPlay;
    }

    public int getDlSpeedForPlayUserPercept() {
        return this.dlSpeedForPlayUserPercept;
    }

    public void setDlSpeedForPlayUserPercept(int dlSpeedForPlayUserPercept) {
        this.dlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
    }

    /**
     * The accessor is spelled with DL while the field uses dl. Code that finds this value by
     * method name must use the DL spelling.
     */
    public int getDLSpeedForTotalProcessFromCreate() {
        return this.dlSpeedForTotalProcessFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreate(int dLSpeedForTotalProcessFromCreate) {
        this.dlSpeedForTotalProcessFromCreate = dLSpeedForTotalProcessFromCreate;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return this.dlSpeedForTotalProcessFromCreateUserPercept;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(int dLSpeedForTotalProcessFromCreateUserPercept) {
        this.dlSpeedForTotalProcessFromCreateUserPercept = dLSpeedForTotalProcessFromCreateUserPercept;
    }

    public double getPeekDlSpeed() {
        return this.peekDlSpeed;
    }

    public void setPeekDlSpeed(double peekDlSpeed) {
        this.peekDlSpeed = peekDlSpeed;
    }

    public double getInitPeekDLSpeed() {
        return this.initPeekDLSpeed;
    }

    public void setInitPeekDLSpeed(double initPeekDLSpeed) {
        this.initPeekDLSpeed = initPeekDLSpeed;
    }

    public int getPingNumBytesVideoServerAvgRTT() {
        return this.pingNumBytesVideoServerAvgRTT;
    }

    public void setPingNumBytesVideoServerAvgRTT(int pingNumBytesVideoServerAvgRTT) {
        this.pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
    }

    /**
     * Reads and writes the field named imei. Only the accessors use the IMEI spelling.
     */
    public String getIMEI() {
        return this.imei;
    }

    public void setIMEI(String iMEI) {
        this.imei = iMEI;
    }

    public String getUEModel() {
        return this.ueModel;
    }

    public void setUEModel(String uEModel) {
        this.ueModel = uEModel;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPLMN() {
        return this.plmn;
    }

    public void setPLMN(String pLMN) {
        this.plmn = pLMN;
    }

    public String getNetworkOperatorName() {
        return this.networkOperatorName;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public String getLAC() {
        return this.lac;
    }

    public void setLAC(String lAC) {
        this.lac = lAC;
    }

    public int getFirstReachableHopAvgRtt() {
        return this.firstReachableHopAvgRtt;
    }

    public void setFirstReachableHopAvgRtt(int firstReachableHopAvgRtt) {
        this.firstReachableHopAvgRtt = firstReachableHopAvgRtt;
    }
}
