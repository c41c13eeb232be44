/*
 * Holds one internet performance run. It groups max, min and average figures for delay, upload and
 * download, the raw sample lists behind them, the run settings (file path, test count, two server
 * URLs, three integer standards) and four result flags. Every getter and setter reads or writes a
 * field directly. Nothing is derived here, so the summary figures stay consistent with the lists
 * only if the caller sets both. The lists are held by reference.
 */
package com.huawei.acceptance.model;

import java.util.List;

public class InternetPerformanceTest {
	
	/**
	 * Delay extremes are longs, but the average is a double, so a mean such as (10 + 15) / 2 can
	 * keep its fraction as 12.5.
	 */
	private long maxDelayTime;
	private long minDelayTime;
	private double avgDelayTime;
	
	/**
	 * Upload figures are doubles. Until a setter runs, each figure reads 0.0, which is
	 * indistinguishable from a real zero.
	 */
	private double maxUploadSpeed;
	private double minUploadSpeed;
	private double avgUploadSpeed;
	
	private double maxDownloadSpeed;
	private double minDownloadSpeed;
	private double avgDownloadSpeed;
	
	/**
	 * The three sample lists are null until set. They are stored as the caller's own list objects,
	 * not copies.
	 */
	private List<Long> delayTimeList;
	private List<Double> uploadSpeedList;
	private List<Double> downloadSpeedList;
	
	private String filePath;
	/**
	 * The test count is not checked against the list sizes, so the two can disagree if the caller
	 * sets them separately.
	 */
	private int testNum;
	private String serverUrl;
	private String serverUrl2;
	/**
	 * The three standards are plain ints with no range check; each defaults to 0 until set.
	 */
	private int delayStandard;
	private int uploadStandard;
	private int downloadStandard;
	
	/**
	 * All four flags default to false. The overall success flag is set on its own and is not
	 * computed from the other three.
	 */
	private boolean uploadSuccess;
	private boolean downloadSuccess;
	private boolean delaySuccess;
	private boolean success;

	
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
	 * Returns the stored list itself, so adding to or clearing the result changes this object's
	 * state.
	 */
	public List<Long> getDelayTimeList() {
		return delayTimeList;
	}
	/**
	 * Keeps the given reference, so later edits the caller makes to that list show up here.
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
	public int getTestNum() {
		return testNum;
	}
	public void setTestNum(int testNum) {
		this.testNum = testNum;
	}
	public String getServerUrl() {
		return serverUrl;
	}
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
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
	/**
	 * The second server URL is independent of the first; either may be null while the other is
	 * set.
	 */
	public String getServerUrl2() {
		return serverUrl2;
	}
	public void setServerUrl2(String serverUrl2) {
		this.serverUrl2 = serverUrl2;
	}
	
}
