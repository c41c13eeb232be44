/*
 * Gathers one stored monitoring record for display and JSON parsing: the header title, address and
 * port info, selection flags, run counts, per-test score entities, raw interference signal lists,
 * a local SINR reading and the vmos title and result. It is a plain holder with getters and
 * setters only. Every field starts null or 0 except frequencySignalList, which starts as an empty
 * list, so callers must null-check the other lists and entities before use. As a Serializable
 * type, serializing an instance needs every non-null field value to be serializable as well.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSINR;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 检测结果
 */
public class WifiMonitorResult implements Serializable {
    private WifiMonitorTitle title; //五行头部数据
    private WifiInfoBean infoBean; //五行地址和端口信息
    private WifiMonitorChecked checked; // 此技术项是否监测
    private WifiMonitorTimes times; // 监测的次数
    /**
     * The explicit null matches the default; the field stays null until setSignal is called.
     */
    private WifiMonitorSignal signal = null; //信号强度
    /**
     * Raw Signal lists for co-channel and adjacent-channel interference; unlike
     * frequencySignalList they start null, so iterating them before the setter runs throws
     * NullPointerException.
     */
    private List<Signal> sameList; // 同频干扰
    private List<Signal> frequentList; // 邻频干扰
    /**
     * Both interference scores share WifiMonitorFrequency; only the field name separates
     * co-channel from adjacent-channel.
     */
    private WifiMonitorFrequency sameFrequency; // 同频干扰得分
    private WifiMonitorFrequency adjustanceFrequency; // 邻频干扰得分
    // Json解析使用的为WifiMonitorFrequencySignal格式
    private List<WifiMonitorFrequencySignal> frequencySignalList = new ArrayList<>(16);
    private WifiMonitorPing ping; // ping
    private WifiMonitorInternet internet; // 速率
    private WifiMonitorWeb webConnect; // web测试
    private WifiMonitorApRelate apRelate; // AP关联
    private WifiMonitorSafety safety; // 安全认证
    /**
     * Two SINR values live side by side: this entity, and the sinr double below holding a local
     * reading.
     */
    private WifiMonitorSINR wifiMonitorSINR; // SINR测试

    /**
     * Defaults to 0.0 when never set, so a real 0.0 reading cannot be told apart from an unset
     * one.
     */
    private double sinr; // 本地SINR测试结果

    /**
     * Vmos header and result, null until set and independent of the monitoring title above.
     */
    private VmosHistoryInfoTitle vmosHistoryInfoTitle;

    private VmosBasicTestResult vmosBasicTestResult;

    public WifiMonitorTitle getTitle() {
        return title;
    }

    public void setTitle(WifiMonitorTitle title) {
        this.title = title;
    }

    public WifiInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(WifiInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public WifiMonitorChecked getChecked() {
        return checked;
    }

    public void setChecked(WifiMonitorChecked checked) {
        this.checked = checked;
    }

    public WifiMonitorSignal getSignal() {
        return signal;
    }

    public void setSignal(WifiMonitorSignal signal) {
        this.signal = signal;
    }

    public WifiMonitorFrequency getSameFrequency() {
        return sameFrequency;
    }

    public void setSameFrequency(WifiMonitorFrequency sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    public WifiMonitorFrequency getAdjustanceFrequency() {
        return adjustanceFrequency;
    }

    public void setAdjustanceFrequency(WifiMonitorFrequency adjustanceFrequency) {
        this.adjustanceFrequency = adjustanceFrequency;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this result; it begins empty,
     * since the 16 is only the initial capacity and the size is 0.
     */
    public List<WifiMonitorFrequencySignal> getFrequencySignalList() {
        return frequencySignalList;
    }

    /**
     * Replaces the list wholesale; passing null makes later getFrequencySignalList calls return
     * null.
     */
    public void setFrequencySignalList(List<WifiMonitorFrequencySignal> frequencySignalList) {
        this.frequencySignalList = frequencySignalList;
    }

    public WifiMonitorPing getPing() {
        return ping;
    }

    public void setPing(WifiMonitorPing ping) {
        this.ping = ping;
    }

    public WifiMonitorInternet getInternet() {
        return internet;
    }

    public void setInternet(WifiMonitorInternet internet) {
        this.internet = internet;
    }

    public WifiMonitorWeb getWebConnect() {
        return webConnect;
    }

    public void setWebConnect(WifiMonitorWeb webConnect) {
        this.webConnect = webConnect;
    }

    public WifiMonitorApRelate getApRelate() {
        return apRelate;
    }

    public void setApRelate(WifiMonitorApRelate apRelate) {
        this.apRelate = apRelate;
    }

    public WifiMonitorSafety getSafety() {
        return safety;
    }

    public void setSafety(WifiMonitorSafety safety) {
        this.safety = safety;
    }

    public WifiMonitorSINR getWifiMonitorSINR() {
        return wifiMonitorSINR;
    }

    public void setWifiMonitorSINR(WifiMonitorSINR wifiMonitorSINR) {
        this.wifiMonitorSINR = wifiMonitorSINR;
    }

    public WifiMonitorTimes getTimes() {
        return times;
    }

    public void setTimes(WifiMonitorTimes times) {
        this.times = times;
    }

    /**
     * Returns the stored reference, which is null until setSameList is called.
     */
    public List<Signal> getSameList() {
        return sameList;
    }

    public void setSameList(List<Signal> sameList) {
        this.sameList = sameList;
    }

    public List<Signal> getFrequentList() {
        return frequentList;
    }

    public void setFrequentList(List<Signal> frequentList) {
        this.frequentList = frequentList;
    }

    public double getSinr() {
        return sinr;
    }

    /**
     * Overwrites the local reading only; wifiMonitorSINR is left as it was.
     */
    public void setSinr(double sinr) {
        this.sinr = sinr;
    }

    public VmosHistoryInfoTitle getVmosHistoryInfoTitle() {
        return vmosHistoryInfoTitle;
    }

    public void setVmosHistoryInfoTitle(VmosHistoryInfoTitle vmosHistoryInfoTitle) {
        this.vmosHistoryInfoTitle = vmosHistoryInfoTitle;
    }

    public VmosBasicTestResult getVmosBasicTestResult() {
        return vmosBasicTestResult;
    }

    public void setVmosBasicTestResult(VmosBasicTestResult vmosBasicTestResult) {
        this.vmosBasicTestResult = vmosBasicTestResult;
    }
}
