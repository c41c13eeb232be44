/*
 * Holds the outcome of one monitoring run: where and when it ran, its total score, which items
 * were selected, and the result object of each test (gateway and external ping, web connect,
 * throughput, signal strength, co-channel and adjacent-channel interference, AP association count,
 * capabilities, vmos). It has no logic: callers fill it through setters and read it back through
 * getters, and every field stays null or 0 until set. Because it implements Serializable, Java
 * serialization of an instance succeeds only if each non-null field value is serializable too.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.APConnectTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.FrequencyTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.InternetPerformanceTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.PingTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SignalTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.WebTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.CapabilitiesTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;

import java.io.Serializable;

import mlab.android.speedvideo.sdk.SVBasicIndexResult;

/**
 * 基本测试项
 **/

public class WifiMonitor implements Serializable {
    private String province; // 省份
    /**
     * Read and written through getWifiMonitorTime and setWifiMonitorTime, so under JavaBeans
     * naming the property is wifiMonitorTime, not time; address and score follow the same pattern.
     */
    private String time;
    private String address; // 监测的地址
    /**
     * Plain int with no range check; it defaults to 0 when never set, so 0 cannot be told apart
     * from an unset score.
     */
    private int score; // 总分
    /**
     * Both ping results share PingTestResult; only the field they are stored in separates the
     * gateway ping from the external one.
     */
    private PingTestResult pingGatewayResult; // 网关ping
    private PingTestResult pingResult; // 百度ping
    private WifiMonitorChecked checked; // 此技术项是否监测
    private WebTestResult webConnectResult; // web连接测试
    private InternetPerformanceTest internetPerformanceResult; // 速率测试
    private SignalTestResult signalResult; // 信号强度测试
    /**
     * Same-channel and adjacent-channel interference both use FrequencyTestResult, so passing one
     * to the other's setter would not be caught by the compiler.
     */
    private FrequencyTestResult frequencySameResult; // 同频干扰测试
    private FrequencyTestResult frequencyAdjustResult; // 邻频信号干扰测试
    private APConnectTestResult apConnectResult; // AP关联次数
    private CapabilitiesTestResult capabilitiesResult; // wifi能力测试
    private WifiInfoBean wifiInfoBean; // Wifi的地址端口信息
    private WifiMonitorTimes wifiMonitorTimes; // 监测时间数量
    private SVBasicIndexResult svBasicIndexResult; // vmos测试结果

    /**
     * Stores and returns the reference as given, with no copy or null check, as do the other
     * accessors here.
     */
    public WifiMonitorTimes getWifiMonitorTimes() {
        return wifiMonitorTimes;
    }

    public void setWifiMonitorTimes(WifiMonitorTimes wifiMonitorTimes) {
        this.wifiMonitorTimes = wifiMonitorTimes;
    }

    public WifiMonitorChecked getChecked() {
        return checked;
    }

    public void setChecked(WifiMonitorChecked checked) {
        this.checked = checked;
    }

    public PingTestResult getPingGatewayResult() {
        return pingGatewayResult;
    }

    public void setPingGatewayResult(PingTestResult pingGatewayResult) {
        this.pingGatewayResult = pingGatewayResult;
    }

    public String getWifiMonitorTime() {
        return time;
    }

    public void setWifiMonitorTime(String time) {
        this.time = time;
    }

    public String getWifiMonitorAddress() {
        return address;
    }

    public void setWifiMonitorAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored total unchanged; nothing in this class derives it from the individual
     * test results.
     */
    public int getWifiMonitorScore() {
        return score;
    }

    public void setWifiMonitorScore(int score) {
        this.score = score;
    }

    public WifiInfoBean getWifiInfoBean() {
        return wifiInfoBean;
    }

    public void setWifiInfoBean(WifiInfoBean wifiInfoBean) {
        this.wifiInfoBean = wifiInfoBean;
    }

    public SignalTestResult getSignalResult() {
        return signalResult;
    }

    public void setSignalResult(SignalTestResult signalResult) {
        this.signalResult = signalResult;
    }

    public FrequencyTestResult getFrequencySameResult() {
        return frequencySameResult;
    }

    public void setFrequencySameResult(FrequencyTestResult frequencySameResult) {
        this.frequencySameResult = frequencySameResult;
    }

    public FrequencyTestResult getFrequencyAdjustResult() {
        return frequencyAdjustResult;
    }

    public void setFrequencyAdjustResult(FrequencyTestResult frequencyAdjustResult) {
        this.frequencyAdjustResult = frequencyAdjustResult;
    }

    public PingTestResult getPingResult() {
        return pingResult;
    }

    public void setPingResult(PingTestResult pingResult) {
        this.pingResult = pingResult;
    }

    public InternetPerformanceTest getInternetPerformanceResult() {
        return internetPerformanceResult;
    }

    public void setInternetPerformanceResult(InternetPerformanceTest internetPerformanceResult) {
        this.internetPerformanceResult = internetPerformanceResult;
    }

    public WebTestResult getWebConnectResult() {
        return webConnectResult;
    }

    public void setWebConnectResult(WebTestResult webConnectResult) {
        this.webConnectResult = webConnectResult;
    }

    public APConnectTestResult getApConnectResult() {
        return apConnectResult;
    }

    public void setApConnectResult(APConnectTestResult apConnectResult) {
        this.apConnectResult = apConnectResult;
    }

    public CapabilitiesTestResult getCapabilitiesResult() {
        return capabilitiesResult;
    }

    public void setCapabilitiesResult(CapabilitiesTestResult capabilitiesResult) {
        this.capabilitiesResult = capabilitiesResult;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public SVBasicIndexResult getSvBasicIndexResult() {
        return svBasicIndexResult;
    }

    public void setSvBasicIndexResult(SVBasicIndexResult svBasicIndexResult) {
        this.svBasicIndexResult = svBasicIndexResult;
    }
}
