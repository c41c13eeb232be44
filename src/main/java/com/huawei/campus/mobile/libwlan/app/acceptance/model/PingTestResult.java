/*
 * Serializable record of ping tests against three targets: the local gateway (fields with no
 * suffix), a first public address (suffix Other) and a second one (suffix Another). Each target
 * has a success flag, an address, and average, max, min and loss figures held as strings, plus a
 * score and a loss score. Only the gateway target also keeps its list of per-ping times. The
 * overall success flag and the two Result scores are stored beside the per-target values, and this
 * class does not combine them.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

import java.io.Serializable;
import java.util.List;

/**
 * PING测试结果
 *
 */
public class PingTestResult implements Serializable {

    /**
     * Set by the caller; it is not derived from successPing, successPingOther and
     * successPingAnother.
     */
    private boolean success;

    /**
     * Flag for the gateway target, whose figures are the fields below that have no suffix.
     */
    private boolean successPing;

    private boolean successPingOther;

    private boolean successPingAnother;

    //本地网关PING
    private String address = "";

    /**
     * The String fields start as "", so their getters return an empty string rather than null
     * until set; only pingTimeList starts null.
     */
    private String pingAvg = "";

    private String pingMax = "";

    private String pingMin = "";

    /**
     * Loss is kept as text like the other figures, so its format is whatever the caller stored.
     */
    private String pingLost = "";

    /**
     * Per-ping times for the gateway target only; the two public targets have no matching list.
     */
    private List<String> pingTimeList;

    //公网一PING
    private String addressOther = "";

    /**
     * The Other and Another figures mirror the gateway ones, with one set per public target.
     */
    private String pingAvgOther = "";

    private String pingMaxOther = "";

    private String pingMinOther = "";

    private String pingLostOther = "";

    //公网二PING
    private String addressAnother = "";

    private String pingAvgAnother = "";

    private String pingMaxAnother = "";

    private String pingMinAnother = "";

    private String pingLostAnother = "";

    //PING分数
    private int pingScore;

    private int pingLostScore;

    private int pingScoreOther;

    private int pingLostScoreOther;

    private int pingScoreAnother;

    private int pingLostScoreAnother;

    /**
     * The combined scores are set by the caller and are not computed from the six per-target
     * scores.
     */
    private int pingScoreResult;

    private int pingLostScoreResult;

    public int getPingScoreResult() {
        return pingScoreResult;
    }

    public void setPingScoreResult(int pingScoreResult) {
        this.pingScoreResult = pingScoreResult;
    }

    public int getPingLostScoreResult() {
        return pingLostScoreResult;
    }

    public void setPingLostScoreResult(int pingLostScoreResult) {
        this.pingLostScoreResult = pingLostScoreResult;
    }

    public boolean isSuccessPing() {
        return successPing;
    }

    public void setSuccessPing(boolean successPing) {
        this.successPing = successPing;
    }

    public boolean isSuccessPingOther() {
        return successPingOther;
    }

    public void setSuccessPingOther(boolean successPingOther) {
        this.successPingOther = successPingOther;
    }

    public boolean isSuccessPingAnother() {
        return successPingAnother;
    }

    public void setSuccessPingAnother(boolean successPingAnother) {
        this.successPingAnother = successPingAnother;
    }

    public String getPingAvgOther() {
        return pingAvgOther;
    }

    public void setPingAvgOther(String pingAvgOther) {
        this.pingAvgOther = pingAvgOther;
    }

    public String getPingMaxOther() {
        return pingMaxOther;
    }

    public void setPingMaxOther(String pingMaxOther) {
        this.pingMaxOther = pingMaxOther;
    }

    public String getPingMinOther() {
        return pingMinOther;
    }

    public void setPingMinOther(String pingMinOther) {
        this.pingMinOther = pingMinOther;
    }

    public String getPingLostOther() {
        return pingLostOther;
    }

    public void setPingLostOther(String pingLostOther) {
        this.pingLostOther = pingLostOther;
    }

    public int getPingScoreOther() {
        return pingScoreOther;
    }

    public void setPingScoreOther(int pingScoreOther) {
        this.pingScoreOther = pingScoreOther;
    }

    public int getPingLostScoreOther() {
        return pingLostScoreOther;
    }

    public void setPingLostScoreOther(int pingLostScoreOther) {
        this.pingLostScoreOther = pingLostScoreOther;
    }

    public String getAddressOther() {
        return addressOther;
    }

    public void setAddressOther(String addressOther) {
        this.addressOther = addressOther;
    }

    public String getPingAvgAnother() {
        return pingAvgAnother;
    }

    public void setPingAvgAnother(String pingAvgAnother) {
        this.pingAvgAnother = pingAvgAnother;
    }

    public String getPingMaxAnother() {
        return pingMaxAnother;
    }

    public void setPingMaxAnother(String pingMaxAnother) {
        this.pingMaxAnother = pingMaxAnother;
    }

    public String getPingMinAnother() {
        return pingMinAnother;
    }

    public void setPingMinAnother(String pingMinAnother) {
        this.pingMinAnother = pingMinAnother;
    }

    public String getPingLostAnother() {
        return pingLostAnother;
    }

    public void setPingLostAnother(String pingLostAnother) {
        this.pingLostAnother = pingLostAnother;
    }

    public int getPingScoreAnother() {
        return pingScoreAnother;
    }

    public void setPingScoreAnother(int pingScoreAnother) {
        this.pingScoreAnother = pingScoreAnother;
    }

    public int getPingLostScoreAnother() {
        return pingLostScoreAnother;
    }

    public void setPingLostScoreAnother(int pingLostScoreAnother) {
        this.pingLostScoreAnother = pingLostScoreAnother;
    }

    public String getAddressAnother() {
        return addressAnother;
    }

    public void setAddressAnother(String addressAnother) {
        this.addressAnother = addressAnother;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPingAvg() {
        return pingAvg;
    }

    public void setPingAvg(String pingAvg) {
        this.pingAvg = pingAvg;
    }

    public String getPingMax() {
        return pingMax;
    }

    public void setPingMax(String pingMax) {
        this.pingMax = pingMax;
    }

    public String getPingMin() {
        return pingMin;
    }

    public void setPingMin(String pingMin) {
        this.pingMin = pingMin;
    }

    public String getPingLost() {
        return pingLost;
    }

    public void setPingLost(String pingLost) {
        this.pingLost = pingLost;
    }

    public List<String> getPingTimeList() {
        return pingTimeList;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setPingTimeList(List<String> pingTimeList) {
        this.pingTimeList = pingTimeList;
    }

    public int getPingScore() {
        return pingScore;
    }

    public void setPingScore(int pingScore) {
        this.pingScore = pingScore;
    }

    public int getPingLostScore() {
        return pingLostScore;
    }

    public void setPingLostScore(int pingLostScore) {
        this.pingLostScore = pingLostScore;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Passing null here replaces the "" default, and getAddress then returns null.
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
