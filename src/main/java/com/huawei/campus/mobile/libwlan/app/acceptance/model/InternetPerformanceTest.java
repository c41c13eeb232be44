/*
 * Serializable record of an internet performance test covering delay, upload speed and download
 * speed. For each of these it keeps min, max and average, the list of samples, a success flag, a
 * standard and a score. It also carries a test file path, two server URLs, sponsor text, a test
 * count and a link speed. Nothing is computed here: whoever runs the test sets every value and
 * reads it back through the accessors.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上网性能测试
 *
 */
public class InternetPerformanceTest implements Serializable {

    /**
     * Overall result, kept apart from uploadSuccess, downloadSuccess and delaySuccess; this class
     * does not derive one from the others.
     */
    private boolean success;

    // 延时时间
    private long minDelayTime;

    /**
     * The delay extremes are longs while the average is a double, so a mean such as 12.5 is not
     * truncated.
     */
    private long maxDelayTime;

    private double avgDelayTime;

    // 上传速率
    private double minUploadSpeed;

    /**
     * Speed values are doubles throughout, and their unit is whatever the caller stores.
     */
    private double maxUploadSpeed;

    private double avgUploadSpeed;

    //下载速率
    private double minDownloadSpeed;

    private double maxDownloadSpeed;

    private double avgDownloadSpeed;

    //延时时间
    private List<Long> delayTimeList;

    // 上传速率
    private List<Double> uploadSpeedList;

    // 下载速率
    private List<Double> downloadSpeedList;

    // 临时验证文件路径
    private String filePath;

    // 服务器url
    private String serverUrl;

    // 服务器url
    private String serverUrl2;

    // 服务器赞助商信息
    private String sponsor;

    // 测试次数
    private int testNum;

    // 上行速率是否成功
    private boolean uploadSuccess;

    // 下行速率是否成功
    private boolean downloadSuccess;

    // 延时是否成功
    private boolean delaySuccess;

    // 上行速率标准
    private int uploadStandard;

    // 下行速率标准
    private int downloadStandard;

    // 延时标准
    private int delayStandard;

    //连接速率
    private int linkSpeed;

    // 上行速率分数
    private int uploadScore;

    // 下行速率分数
    private int downloadScore;

    // 延时分数
    private int delayScore;

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public long getMaxDelayTime() {
        return maxDelayTime;
    }

    public void setMaxDelayTime(long maxDelayTime) {
        this.maxDelayTime = maxDelayTime;
    }

    public long getMinDelayTime() {
        return minDelayTime;
    }

    public void setMinDelayTime(long minDelayTime) {
        this.minDelayTime = minDelayTime;
    }

    public double getAvgDelayTime() {
        return avgDelayTime;
    }

    public void setAvgDelayTime(double avgDelayTime) {
        this.avgDelayTime = avgDelayTime;
    }

    public double getMaxUploadSpeed() {
        return maxUploadSpeed;
    }

    public void setMaxUploadSpeed(double maxUploadSpeed) {
        this.maxUploadSpeed = maxUploadSpeed;
    }

    public double getMinUploadSpeed() {
        return minUploadSpeed;
    }

    public void setMinUploadSpeed(double minUploadSpeed) {
        this.minUploadSpeed = minUploadSpeed;
    }

    public double getAvgUploadSpeed() {
        return avgUploadSpeed;
    }

    public void setAvgUploadSpeed(double avgUploadSpeed) {
        this.avgUploadSpeed = avgUploadSpeed;
    }

    public double getMaxDownloadSpeed() {
        return maxDownloadSpeed;
    }

    public void setMaxDownloadSpeed(double maxDownloadSpeed) {
        this.maxDownloadSpeed = maxDownloadSpeed;
    }

    public double getMinDownloadSpeed() {
        return minDownloadSpeed;
    }

    public void setMinDownloadSpeed(double minDownloadSpeed) {
        this.minDownloadSpeed = minDownloadSpeed;
    }

    public double getAvgDownloadSpeed() {
        return avgDownloadSpeed;
    }

    public void setAvgDownloadSpeed(double avgDownloadSpeed) {
        this.avgDownloadSpeed = avgDownloadSpeed;
    }

    /**
     * None of the three sample lists has an initializer, so each getter returns null until its
     * setter runs.
     */
    public List<Long> getDelayTimeList() {
        return delayTimeList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setDelayTimeList(List<Long> delayTimeList) {
        this.delayTimeList = delayTimeList;
    }

    public List<Double> getUploadSpeedList() {
        return uploadSpeedList;
    }

    public void setUploadSpeedList(List<Double> uploadSpeedList) {
        this.uploadSpeedList = uploadSpeedList;
    }

    public List<Double> getDownloadSpeedList() {
        return downloadSpeedList;
    }

    public void setDownloadSpeedList(List<Double> downloadSpeedList) {
        this.downloadSpeedList = downloadSpeedList;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Only stored; nothing here checks it against the sizes of the sample lists.
     */
    public int getTestNum() {
        return testNum;
    }

    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }

    /**
     * serverUrl and serverUrl2 are separate fields with separate accessors, and neither falls back
     * to the other when null.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * The standards and scores are plain ints that stay 0 until set; no comparison against them
     * happens in this class.
     */
    public int getDelayStandard() {
        return delayStandard;
    }

    public void setDelayStandard(int delayStandard) {
        this.delayStandard = delayStandard;
    }

    public int getUploadStandard() {
        return uploadStandard;
    }

    public void setUploadStandard(int uploadStandard) {
        this.uploadStandard = uploadStandard;
    }

    public int getDownloadStandard() {
        return downloadStandard;
    }

    public void setDownloadStandard(int downloadStandard) {
        this.downloadStandard = downloadStandard;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public boolean isDelaySuccess() {
        return delaySuccess;
    }

    public void setDelaySuccess(boolean delaySuccess) {
        this.delaySuccess = delaySuccess;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getServerUrl2() {
        return serverUrl2;
    }

    public void setServerUrl2(String serverUrl2) {
        this.serverUrl2 = serverUrl2;
    }

    public int getDelayScore() {
        return delayScore;
    }

    public void setDelayScore(int delayScore) {
        this.delayScore = delayScore;
    }

    public int getDownloadScore() {
        return downloadScore;
    }

    public void setDownloadScore(int downloadScore) {
        this.downloadScore = downloadScore;
    }

    public int getUploadScore() {
        return uploadScore;
    }

    public void setUploadScore(int uploadScore) {
        this.uploadScore = uploadScore;
    }

    /**
     * Sponsor text for the server, null until set, like the other String fields here.
     */
    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }
}
