/*
 * Serializable holder for one AP connection test. It keeps overall success, max, min and average
 * connect time, per-stage times, a map of durations keyed by integer, related parameters, a score
 * and error messages. It only stores values, and callers fill and read it through the accessors.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.ApRelateParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AP连接测试结果
 *
 */
public class APConnectTestResult implements Serializable {

    private boolean success;

    private long maxTime;

    private long minTime;

    /**
     * A double, unlike maxTime and minTime, so a fractional mean is kept.
     */
    private double avgTime;

    private long errorTime;

    //搜索AP成功标识
    private long scanTime;

    //关联成功标识
    private long asociateTime;

    //认证成功标识
    private long authenTime;

    //获取密钥成功标示
    private long getKeyTime;

    //DHCP成功标示
    private long dhcpTime;

    //其他成功标识
    private long otherTime;

    /**
     * Starts null, unlike the two lists below, and stays null until setConnectUseTimeMap is
     * called.
     */
    private Map<Integer, Long> connectUseTimeMap;

    // 参数列表
    private List<ApRelateParam> paramList = new ArrayList<>(16);

    private int score;

    /**
     * This list and paramList both start empty with capacity 16, so their getters return a
     * non-null list unless a setter passes null.
     */
    private List<String> errorList = new ArrayList<>(16);

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public double getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(double avgTime) {
        this.avgTime = avgTime;
    }

    public Map<Integer, Long> getConnectUseTimeMap() {
        return connectUseTimeMap;
    }

    public void setConnectUseTimeMap(Map<Integer, Long> connectUseTimeMap) {
        this.connectUseTimeMap = connectUseTimeMap;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object.
     */
    public List<ApRelateParam> getParamList() {
        return paramList;
    }

    /**
     * Keeps the caller's list reference. Its ApRelateParam elements must be Serializable for this
     * object to serialize.
     */
    public void setParamList(List<ApRelateParam> paramList) {
        this.paramList = paramList;
    }

    public long getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getAsociateTime() {
        return asociateTime;
    }

    public void setAsociateTime(long asociateTime) {
        this.asociateTime = asociateTime;
    }

    public long getAuthenTime() {
        return authenTime;
    }

    public void setAuthenTime(long authenTime) {
        this.authenTime = authenTime;
    }

    public long getGetKeyTime() {
        return getKeyTime;
    }

    public void setGetKeyTime(long getKeyTime) {
        this.getKeyTime = getKeyTime;
    }

    public long getDhcpTime() {
        return dhcpTime;
    }

    public void setDhcpTime(long dhcpTime) {
        this.dhcpTime = dhcpTime;
    }

    public long getOtherTime() {
        return otherTime;
    }

    public void setOtherTime(long otherTime) {
        this.otherTime = otherTime;
    }

    /**
     * Like getParamList, this returns the live list, not a copy.
     */
    public List<String> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<String> errorList) {
        this.errorList = errorList;
    }
}
