/*
 * Collects everything measured at one numbered test point: its x and y position, a status grade,
 * signal strength figures, same- and adjacent-frequency interference figures, intranet and
 * internet upload, download and delay statistics with their raw sample lists, hotspot and web
 * connection times, ping results and a set of per-category scores. The only constructor sets
 * position, status and index. Every other field keeps its Java default (0, 0.0, false or null)
 * until a caller runs its setter. No field is computed from another here: averages, extremes,
 * scores and success flags are all stored exactly as handed in. Getters return the stored
 * references, so lists and maps are shared with callers, not copied.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 针对各热点的marker
 */
public class Marker implements Serializable {
    /**
     * Fixed at 1 so serialized markers still load after compatible changes; every field object
     * that is non-null when the marker is written (WifiMonitor, WifiMonitorResult, each Signal,
     * the lists and maps) must itself be serializable, or writing fails with
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// 0 最差
    /// 1 差
    /// 2 一般
    /// 3 良
    /// 4 优
    /// </summary>
    private int status = -1;
    // 点横坐标
    private float pointX;
    // 点纵坐标
    private float pointY;
    // 所有连接成功下 db的平均值
    private int avgSignal;
    // 所有连接成功下 db的最大值
    private int maxSignal;
    // 所有连接成功下 db的最小值
    private int minSignal;
    // 点的序号
    private int index;
    // 该热点连接速度得分
    private int apScore;
    // 该热点延迟时间得分
    private int webScore;
    // 信号稳定性
    private int signalScore;
    // 相同频率邻居分析得分
    private int sameFreqScore;
    // 邻频干扰得分
    private int adjFreqScore;
    // 内部速率得分
    private int innerScore;
    // 外部速率得分
    private int internetScore;
    // 热点的加密方式描述
    private String capabilities;
    // 该热点wifi监控总数据
    private WifiMonitor wifiMonitor;
    // 单点wifi监控原始数据
    private WifiMonitorResult wifiMonitorResult;
    // 邻近频率集合
    private List<Signal> mAdjacentFrequencyList;
    // 相同频率集合
    private List<Signal> mSameFrequencyList;
    // 信号强度集合
    private List<Integer> mSignalList;
    // 热点是否扫到
    private boolean mSignalSuccess;


    private boolean mConnectNetSuccess;

    // 用来标识是否加密成功
    private boolean encrptSucc;


    // 下行稳定状态
    private boolean innerDownloadSuccess;

    // 上行稳定状态
    private boolean innerUploadSuccess;

    // 延迟稳定状态
    private boolean innerDelaySuccess;

    // 内网稳定状态
    private boolean innerSuccess;

    // 下行稳定评分
    private int innerDownScore;

    // 上行稳定评分
    private int innerUpScore;

    // 延迟时间稳定评分
    private int innerDelayTimeScore;


    // 连接的类型
    private int wifiType;
    /**
     * Integer keys map to Long times; the caller's map instance is stored as is, null until set,
     * and is never checked against the min, max and average fields that follow.
     */
    private Map<Integer, Long> webUseTimeMap; // 每个网络对应的网络连接时间
    private long maxWebConnectTime;// 网络最大连接时间
    private long minWebConnectTime;// 网络最小连接时间
    /**
     * Declared int while the min and max are long; getAvgWebConnectTime widens it to double and
     * setAvgWebConnectTime accepts only int, so a fractional mean must be rounded or truncated by
     * the caller before storing.
     */
    private int avgWebConnectTime; // 网络平均连接时间

    // 外网
    // 下行稳定状态
    private boolean internetDownloadSuccess;

    // 上行稳定状态
    private boolean internetUploadSuccess;

    // 延迟稳定状态
    private boolean internetDelaySuccess;

    // 外网稳定状态
    private boolean internetSuccess;

    // 外网下行评分
    private int intentDownScore;

    // 外网上行评分
    private int intentUpScore;

    // 外网延迟时间评分
    private int intentDelayTimeScore;

    /**
     * Internet delay extremes are long and the average is double, so the mean of long samples can
     * keep a fraction, e.g. samples 10 and 15 give 12.5.
     */
    private long maxInternetDelayTime;

    private long minInternetDelayTime;

    private double avgInternetDelayTime;

    /**
     * Internet upload speed extremes and average, all double, stored independently of
     * internetUploadSpeedList; setting the list does not refresh them.
     */
    private double maxInternetUploadSpeed;

    private double minInternetUploadSpeed;

    private double avgInternetUploadSpeed;

    /**
     * Download counterparts of the upload figures, likewise never derived from
     * internetDownloadSpeedList.
     */
    private double maxInternetDownloadSpeed;

    private double minInternetDownloadSpeed;

    private double avgInternetDownloadSpeed;

    /**
     * Raw internet delay samples; null until setInternetDelayTimeList runs, so readers must
     * null-check before iterating or taking a size.
     */
    private List<Long> internetDelayTimeList;

    /**
     * Raw internet upload speeds, null until set and shared by reference with the caller.
     */
    private List<Double> internetUploadSpeedList;

    /**
     * Raw internet download speeds, null until set and shared by reference with the caller.
     */
    private List<Double> internetDownloadSpeedList;


    /**
     * Unlike the internet pair, the intranet maximum delay is double while minInnerDelayTime is
     * long; the setters mirror these types, so a long maximum widens implicitly but a double
     * minimum needs an explicit cast.
     */
    private double maxInnerDelayTime;

    private long minInnerDelayTime;

    /**
     * Intranet average delay, a double stored as given, not computed from innerDelayTimeList.
     */
    private double avgInnerDelayTime;

    /**
     * Intranet upload extremes and average are all double and independent of innerUploadSpeedList.
     */
    private double maxInnerUploadSpeed;

    private double minInnerUploadSpeed;

    private double avgInnerUploadSpeed;

    /**
     * Intranet download extremes and average are all double and independent of
     * innerDownloadSpeedList.
     */
    private double maxInnerDownloadSpeed;

    private double minInnerDownloadSpeed;

    private double avgInnerDownloadSpeed;

    /**
     * Intranet delay samples, null until setInnerDelayTimeList is called; the list reference is
     * kept, so later changes by the caller show up here.
     */
    private List<Long> innerDelayTimeList;

    /**
     * Intranet upload samples, null until set.
     */
    private List<Double> innerUploadSpeedList;

    /**
     * Intranet download samples, null until set.
     */
    private List<Double> innerDownloadSpeedList;

    // 是否外网平台
    private boolean internetServerModel;

    /**
     * Integer keys map to Long hotspot connection times; null until set, and the caller's map is
     * stored by reference.
     */
    private Map<Integer, Long> apConnectTimeMap; // 每个网络对应的热点连接时间

    /**
     * Hotspot connection extremes are long, matching the Long values of apConnectTimeMap, but are
     * set separately and never read back from the map.
     */
    private long maxApConnectTime;// 热点最大连接时间
    private long minApConnectTime;// 热点最小连接时间

    /**
     * Double, unlike the long extremes, so a fractional mean survives, e.g. times 100 and 101
     * average to 100.5.
     */
    private double avgApConnectTime; // 热点平均连接时间

    private boolean apTestSuccess; // ap测试是否成功

    // ping测试得到的数据
    // ping的丢包率
    private String pingLost;

    /**
     * Returns the stored reference, so changes made through it alter this marker's per-point
     * monitor data.
     */
    public WifiMonitorResult getWifiMonitorResult() {
        return wifiMonitorResult;
    }

    /**
     * Keeps the given object, null included, without copying it.
     */
    public void setWifiMonitorResult(WifiMonitorResult wifiMonitorResult) {
        this.wifiMonitorResult = wifiMonitorResult;
    }

    // ping的平均值

    private String pingAvg;

    // ping的最小值

    private String pingMin;

    /**
     * Int score, zero until setPingScore; nothing here derives it from the ping strings around it.
     */
    private int pingScore;
    // ping的最大值

    private String pingMax;

    // ping的结果集合
    private List<String> pingTimeList;

    // ping是否成功
    private boolean mPingSuccess;

    // 同频热点信号强度
    private int avgSameRssi;

    /**
     * Same-frequency RSSI extremes beside avgSameRssi, all stored as given and not computed from
     * mSameFrequencyList.
     */
    private int maxSameRssi;

    private int minSameRssi;
    // 邻频热点信号强度
    private int avgAdjacentRssi;

    /**
     * Adjacent-frequency RSSI extremes beside avgAdjacentRssi, stored as given and not computed
     * from mAdjacentFrequencyList.
     */
    private int maxAdjacentRssi;

    private int minAdjacentRssi;

    // 同频干扰状态的状态
    private boolean sameTestSuccess;

    // 邻频干扰测试成功与否
    private boolean adjacentTestSuccess;

    /**
     * Long, zero until setAcceptanceTime; this class applies no unit or clock to it or to
     * finishTime.
     */
    private long acceptanceTime;

    // 验收完毕
    private long finishTime;

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Any int is accepted; no set of allowed Wi-Fi type values is checked here.
     */
    public int getWifiType() {
        return wifiType;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }


    public boolean isEncrptSucc() {
        return encrptSucc;
    }

    public void setEncrptSucc(boolean encrptSucc) {
        this.encrptSucc = encrptSucc;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public double getAvgApConnectTime() {
        return avgApConnectTime;
    }

    /**
     * Takes a double, matching the field, so a fractional mean is kept without rounding.
     */
    public void setAvgApConnectTime(double avgApConnectTime) {
        this.avgApConnectTime = avgApConnectTime;
    }

    public boolean isApTestSuccess() {
        return apTestSuccess;
    }

    public void setApTestSuccess(boolean apTestSuccess) {
        this.apTestSuccess = apTestSuccess;
    }

    public long getMaxApConnectTime() {
        return maxApConnectTime;
    }

    public void setMaxApConnectTime(long maxApConnectTime) {
        this.maxApConnectTime = maxApConnectTime;
    }

    public long getMinApConnectTime() {
        return minApConnectTime;
    }

    public void setMinApConnectTime(long minApConnectTime) {
        this.minApConnectTime = minApConnectTime;
    }

    public Map<Integer, Long> getApConnectTimeMap() {
        return apConnectTimeMap;
    }

    /**
     * Stores the caller's map itself; later edits to that map are visible through
     * getApConnectTimeMap.
     */
    public void setApConnectTimeMap(Map<Integer, Long> apConnectTimeMap) {
        this.apConnectTimeMap = apConnectTimeMap;
    }

    /**
     * The avg, max and min signal ints are set one by one and are not kept in step with
     * mSignalList; updating the list leaves them unchanged.
     */
    public int getMaxSignal() {
        return maxSignal;
    }

    public void setMaxSignal(int maxSignal) {
        this.maxSignal = maxSignal;
    }

    public int getAvgSignal() {
        return avgSignal;
    }

    public void setAvgSignal(int avgSignal) {
        this.avgSignal = avgSignal;
    }

    public int getMinSignal() {
        return minSignal;
    }

    public void setMinSignal(int minSignal) {
        this.minSignal = minSignal;
    }

    public WifiMonitor getWifiMonitor() {
        return wifiMonitor;
    }

    public void setWifiMonitor(WifiMonitor wifiMonitor) {
        this.wifiMonitor = wifiMonitor;
    }

    /**
     * False until set, like every boolean here, so an unfilled marker reads as not an internet
     * server model.
     */
    public boolean isInternetServerModel() {
        return internetServerModel;
    }

    public void setInternetServerModel(boolean internetServerModel) {
        this.internetServerModel = internetServerModel;
    }

    public boolean isInternetDownloadSuccess() {
        return internetDownloadSuccess;
    }

    public void setInternetDownloadSuccess(boolean internetDownloadSuccess) {
        this.internetDownloadSuccess = internetDownloadSuccess;
    }

    public boolean isInternetUploadSuccess() {
        return internetUploadSuccess;
    }

    public void setInternetUploadSuccess(boolean internetUploadSuccess) {
        this.internetUploadSuccess = internetUploadSuccess;
    }

    public boolean isInternetDelaySuccess() {
        return internetDelaySuccess;
    }

    public void setInternetDelaySuccess(boolean internetDelaySuccess) {
        this.internetDelaySuccess = internetDelaySuccess;
    }

    /**
     * Separate from the internet download, upload and delay flags; setting those three leaves this
     * one unchanged.
     */
    public boolean isInternetSuccess() {
        return internetSuccess;
    }

    public void setInternetSuccess(boolean internetSuccess) {
        this.internetSuccess = internetSuccess;
    }

    public boolean isInnerDownloadSuccess() {
        return innerDownloadSuccess;
    }

    public void setInnerDownloadSuccess(boolean innerDownloadSuccess) {
        this.innerDownloadSuccess = innerDownloadSuccess;
    }

    public boolean isInnerUploadSuccess() {
        return innerUploadSuccess;
    }

    public void setInnerUploadSuccess(boolean innerUploadSuccess) {
        this.innerUploadSuccess = innerUploadSuccess;
    }

    public boolean isInnerDelaySuccess() {
        return innerDelaySuccess;
    }

    public void setInnerDelaySuccess(boolean innerDelaySuccess) {
        this.innerDelaySuccess = innerDelaySuccess;
    }

    /**
     * Separate from the intranet download, upload and delay flags; it changes only through
     * setInnerSuccess.
     */
    public boolean isInnerSuccess() {
        return innerSuccess;
    }

    public void setInnerSuccess(boolean innerSuccess) {
        this.innerSuccess = innerSuccess;
    }

    public long getMaxInternetDelayTime() {
        return maxInternetDelayTime;
    }

    public void setMaxInternetDelayTime(long maxInternetDelayTime) {
        this.maxInternetDelayTime = maxInternetDelayTime;
    }

    public long getMinInternetDelayTime() {
        return minInternetDelayTime;
    }

    public void setMinInternetDelayTime(long minInternetDelayTime) {
        this.minInternetDelayTime = minInternetDelayTime;
    }

    public double getAvgInternetDelayTime() {
        return avgInternetDelayTime;
    }

    public void setAvgInternetDelayTime(double avgInternetDelayTime) {
        this.avgInternetDelayTime = avgInternetDelayTime;
    }

    public double getMaxInternetUploadSpeed() {
        return maxInternetUploadSpeed;
    }

    public void setMaxInternetUploadSpeed(double maxInternetUploadSpeed) {
        this.maxInternetUploadSpeed = maxInternetUploadSpeed;
    }

    public double getMinInternetUploadSpeed() {
        return minInternetUploadSpeed;
    }

    public void setMinInternetUploadSpeed(double minInternetUploadSpeed) {
        this.minInternetUploadSpeed = minInternetUploadSpeed;
    }

    public double getAvgInternetUploadSpeed() {
        return avgInternetUploadSpeed;
    }

    public void setAvgInternetUploadSpeed(double avgInternetUploadSpeed) {
        this.avgInternetUploadSpeed = avgInternetUploadSpeed;
    }

    public double getMaxInternetDownloadSpeed() {
        return maxInternetDownloadSpeed;
    }

    public void setMaxInternetDownloadSpeed(double maxInternetDownloadSpeed) {
        this.maxInternetDownloadSpeed = maxInternetDownloadSpeed;
    }

    public double getMinInternetDownloadSpeed() {
        return minInternetDownloadSpeed;
    }

    public void setMinInternetDownloadSpeed(double minInternetDownloadSpeed) {
        this.minInternetDownloadSpeed = minInternetDownloadSpeed;
    }

    public double getAvgInternetDownloadSpeed() {
        return avgInternetDownloadSpeed;
    }

    public void setAvgInternetDownloadSpeed(double avgInternetDownloadSpeed) {
        this.avgInternetDownloadSpeed = avgInternetDownloadSpeed;
    }

    public List<Long> getInternetDelayTimeList() {
        return internetDelayTimeList;
    }

    public void setInternetDelayTimeList(List<Long> internetDelayTimeList) {
        this.internetDelayTimeList = internetDelayTimeList;
    }

    public List<Double> getInternetUploadSpeedList() {
        return internetUploadSpeedList;
    }

    public void setInternetUploadSpeedList(List<Double> internetUploadSpeedList) {
        this.internetUploadSpeedList = internetUploadSpeedList;
    }

    public List<Double> getInternetDownloadSpeedList() {
        return internetDownloadSpeedList;
    }

    public void setInternetDownloadSpeedList(List<Double> internetDownloadSpeedList) {
        this.internetDownloadSpeedList = internetDownloadSpeedList;
    }

    public double getMaxInnerDelayTime() {
        return maxInnerDelayTime;
    }

    public void setMaxInnerDelayTime(double maxInnerDelayTime) {
        this.maxInnerDelayTime = maxInnerDelayTime;
    }

    public long getMinInnerDelayTime() {
        return minInnerDelayTime;
    }

    public void setMinInnerDelayTime(long minInnerDelayTime) {
        this.minInnerDelayTime = minInnerDelayTime;
    }

    public double getAvgInnerDelayTime() {
        return avgInnerDelayTime;
    }

    public void setAvgInnerDelayTime(double avgInnerDelayTime) {
        this.avgInnerDelayTime = avgInnerDelayTime;
    }

    public double getMaxInnerUploadSpeed() {
        return maxInnerUploadSpeed;
    }

    public void setMaxInnerUploadSpeed(double maxInnerUploadSpeed) {
        this.maxInnerUploadSpeed = maxInnerUploadSpeed;
    }

    public double getMinInnerUploadSpeed() {
        return minInnerUploadSpeed;
    }

    public void setMinInnerUploadSpeed(double minInnerUploadSpeed) {
        this.minInnerUploadSpeed = minInnerUploadSpeed;
    }

    public double getAvgInnerUploadSpeed() {
        return avgInnerUploadSpeed;
    }

    public void setAvgInnerUploadSpeed(double avgInnerUploadSpeed) {
        this.avgInnerUploadSpeed = avgInnerUploadSpeed;
    }

    public double getMaxInnerDownloadSpeed() {
        return maxInnerDownloadSpeed;
    }

    public void setMaxInnerDownloadSpeed(double maxInnerDownloadSpeed) {
        this.maxInnerDownloadSpeed = maxInnerDownloadSpeed;
    }

    public double getMinInnerDownloadSpeed() {
        return minInnerDownloadSpeed;
    }

    public void setMinInnerDownloadSpeed(double minInnerDownloadSpeed) {
        this.minInnerDownloadSpeed = minInnerDownloadSpeed;
    }

    public double getAvgInnerDownloadSpeed() {
        return avgInnerDownloadSpeed;
    }

    public void setAvgInnerDownloadSpeed(double avgInnerDownloadSpeed) {
        this.avgInnerDownloadSpeed = avgInnerDownloadSpeed;
    }

    public List<Long> getInnerDelayTimeList() {
        return innerDelayTimeList;
    }

    public void setInnerDelayTimeList(List<Long> innerDelayTimeList) {
        this.innerDelayTimeList = innerDelayTimeList;
    }

    public List<Double> getInnerUploadSpeedList() {
        return innerUploadSpeedList;
    }

    public void setInnerUploadSpeedList(List<Double> innerUploadSpeedList) {
        this.innerUploadSpeedList = innerUploadSpeedList;
    }

    public List<Double> getInnerDownloadSpeedList() {
        return innerDownloadSpeedList;
    }

    public void setInnerDownloadSpeedList(List<Double> innerDownloadSpeedList) {
        this.innerDownloadSpeedList = innerDownloadSpeedList;
    }

    public long getMaxWebConnectTime() {
        return maxWebConnectTime;
    }

    public void setMaxWebConnectTime(long maxWebConnectTime) {
        this.maxWebConnectTime = maxWebConnectTime;
    }

    public long getMinWebConnectTime() {
        return minWebConnectTime;
    }

    public void setMinWebConnectTime(long minWebConnectTime) {
        this.minWebConnectTime = minWebConnectTime;
    }

    /**
     * Returns the int field widened to double, e.g. a stored 153 reads back as 153.0.
     */
    public double getAvgWebConnectTime() {
        return avgWebConnectTime;
    }

    /**
     * Takes int while the getter returns double, so passing the getter's result straight back in
     * needs a cast.
     */
    public void setAvgWebConnectTime(int avgWebConnectTime) {
        this.avgWebConnectTime = avgWebConnectTime;
    }

    public Map<Integer, Long> getWebUseTimeMap() {
        return webUseTimeMap;
    }

    public void setWebUseTimeMap(Map<Integer, Long> webUseTimeMap) {
        this.webUseTimeMap = webUseTimeMap;
    }


    public boolean isAdjacentTestSuccess() {
        return adjacentTestSuccess;
    }

    public void setAdjacentTestSuccess(boolean adjacentTestSuccess) {
        this.adjacentTestSuccess = adjacentTestSuccess;
    }

    /**
     * Accessor names keep the field's m prefix (ismConnectNetSuccess, setmConnectNetSuccess), as
     * do those for the signal lists, ping success and signal success.
     */
    public boolean ismConnectNetSuccess() {
        return mConnectNetSuccess;
    }

    public void setmConnectNetSuccess(boolean mConnectNetSuccess) {
        this.mConnectNetSuccess = mConnectNetSuccess;
    }


    /**
     * Returns the live list; adding or removing Signal entries through it changes the stored list,
     * and the result is null until set.
     */
    public List<Signal> getmAdjacentFrequencyList() {
        return mAdjacentFrequencyList;
    }

    public void setmAdjacentFrequencyList(List<Signal> mAdjacentFrequencyList) {
        this.mAdjacentFrequencyList = mAdjacentFrequencyList;
    }

    public List<Signal> getmSameFrequencyList() {
        return mSameFrequencyList;
    }

    public void setmSameFrequencyList(List<Signal> mSameFrequencyList) {
        this.mSameFrequencyList = mSameFrequencyList;
    }

    /**
     * Raw signal strength samples as Integers, null until setmSignalList runs.
     */
    public List<Integer> getmSignalList() {
        return mSignalList;
    }

    public void setmSignalList(List<Integer> mSignalList) {
        this.mSignalList = mSignalList;
    }

    public boolean ismSignalSuccess() {
        return mSignalSuccess;
    }

    public void setmSignalSuccess(boolean mSignalSuccess) {
        this.mSignalSuccess = mSignalSuccess;
    }

    /**
     * Ping loss, average, minimum and maximum are kept as strings, so callers must parse them and
     * handle null, the value before any setter runs.
     */
    public String getPingLost() {
        return pingLost;
    }

    public void setPingLost(String pingLost) {
        this.pingLost = pingLost;
    }

    public String getPingAvg() {
        return pingAvg;
    }

    public void setPingAvg(String pingAvg) {
        this.pingAvg = pingAvg;
    }

    public String getPingMin() {
        return pingMin;
    }

    public void setPingMin(String pingMin) {
        this.pingMin = pingMin;
    }

    public String getPingMax() {
        return pingMax;
    }

    public void setPingMax(String pingMax) {
        this.pingMax = pingMax;
    }

    /**
     * Ping results as strings, null until set and shared by reference.
     */
    public List<String> getPingTimeList() {
        return pingTimeList;
    }

    public void setPingTimeList(List<String> pingTimeList) {
        this.pingTimeList = pingTimeList;
    }

    public boolean ismPingSuccess() {
        return mPingSuccess;
    }

    public void setmPingSuccess(boolean mPingSuccess) {
        this.mPingSuccess = mPingSuccess;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    /**
     * Returns the constructor's status or the last value set; the field's summary grades 0 as
     * worst and 4 as best, but any int can be stored.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, including negatives or values above 4, without a range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getAcceptanceTime() {
        return acceptanceTime;
    }

    public void setAcceptanceTime(long acceptanceTime) {
        this.acceptanceTime = acceptanceTime;
    }

    public int getPingScore() {
        return pingScore;
    }

    public void setPingScore(int pingScore) {
        this.pingScore = pingScore;
    }

    public int getSignalScore() {
        return signalScore;
    }

    public void setSignalScore(int signalScore) {
        this.signalScore = signalScore;
    }

    public int getSameFreqScore() {
        return sameFreqScore;
    }

    public void setSameFreqScore(int sameFreqScore) {
        this.sameFreqScore = sameFreqScore;
    }

    public int getAdjFreqScore() {
        return adjFreqScore;
    }

    public void setAdjFreqScore(int adjFreqScore) {
        this.adjFreqScore = adjFreqScore;
    }

    public int getInternetScore() {
        return internetScore;
    }

    public void setInternetScore(int internetScore) {
        this.internetScore = internetScore;
    }

    public int getInnerScore() {
        return innerScore;
    }

    public void setInnerScore(int innerScore) {
        this.innerScore = innerScore;
    }

    public int getApScore() {
        return apScore;
    }

    public void setApScore(int apScore) {
        this.apScore = apScore;
    }

    public int getWebScore() {
        return webScore;
    }

    public void setWebScore(int webScore) {
        this.webScore = webScore;
    }

    public int getAvgSameRssi() {
        return avgSameRssi;
    }

    public int getMaxSameRssi() {
        return maxSameRssi;
    }

    public void setMaxSameRssi(int maxSameRssi) {
        this.maxSameRssi = maxSameRssi;
    }

    public int getMinSameRssi() {
        return minSameRssi;
    }

    public void setMinSameRssi(int minSameRssi) {
        this.minSameRssi = minSameRssi;
    }

    public int getMaxAdjacentRssi() {
        return maxAdjacentRssi;
    }

    public void setMaxAdjacentRssi(int maxAdjacentRssi) {
        this.maxAdjacentRssi = maxAdjacentRssi;
    }

    public int getMinAdjacentRssi() {
        return minAdjacentRssi;
    }

    public void setMinAdjacentRssi(int minAdjacentRssi) {
        this.minAdjacentRssi = minAdjacentRssi;
    }

    /**
     * Setter for avgSameRssi, which unlike the other RSSI setters sits after the
     * adjacent-frequency accessors.
     */
    public void setAvgSameRssi(int avgSameRssi) {
        this.avgSameRssi = avgSameRssi;
    }

    public int getAvgAdjacentRssi() {
        return avgAdjacentRssi;
    }

    public void setAvgAdjacentRssi(int avgAdjacentRssi) {
        this.avgAdjacentRssi = avgAdjacentRssi;
    }

    public boolean isSameTestSuccess() {
        return sameTestSuccess;
    }

    public void setSameTestSuccess(boolean sameTestSuccess) {
        this.sameTestSuccess = sameTestSuccess;
    }

    /**
     * These three intent-prefixed accessors read the internet download, upload and delay scores,
     * so a search for internet alone misses them.
     */
    public int getIntentDownScore() {
        return intentDownScore;
    }

    public void setIntentDownScore(int intentDownScore) {
        this.intentDownScore = intentDownScore;
    }

    public int getIntentUpScore() {
        return intentUpScore;
    }

    public void setIntentUpScore(int intentUpScore) {
        this.intentUpScore = intentUpScore;
    }

    public int getIntentDelayTimeScore() {
        return intentDelayTimeScore;
    }

    public void setIntentDelayTimeScore(int intentDelayTimeScore) {
        this.intentDelayTimeScore = intentDelayTimeScore;
    }

    /**
     * Intranet upload, download and delay scores, each zero until set and independent of
     * innerScore.
     */
    public int getInnerUpScore() {
        return innerUpScore;
    }

    public void setInnerUpScore(int innerUpScore) {
        this.innerUpScore = innerUpScore;
    }

    public int getInnerDownScore() {
        return innerDownScore;
    }

    public void setInnerDownScore(int innerDownScore) {
        this.innerDownScore = innerDownScore;
    }

    public int getInnerDelayTimeScore() {
        return innerDelayTimeScore;
    }

    public void setInnerDelayTimeScore(int innerDelayTimeScore) {
        this.innerDelayTimeScore = innerDelayTimeScore;
    }

    /// <summary>
    /// 初始化Markers
    /// </summary>
    /// <param name="x">点横坐标</param>
    /// <param name="y">点纵坐标</param>
    /// <param name="status">状态</param>
    /// <param name="index">点的序号</param>
    public Marker(float x, float y, int status, int index) {
        // Only these four fields are assigned; the status argument replaces the -1 field
        // initializer, and every other field keeps its default until its setter runs.
        this.pointX = x;
        this.pointY = y;
        this.status = status;
        this.index = index;
    }

}
