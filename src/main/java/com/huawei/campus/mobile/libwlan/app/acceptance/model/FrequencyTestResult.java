/*
 * Holds a frequency test outcome: RSSI maximum, minimum and average as ints, a list of Signal
 * entries, a success flag and three scores. Nothing is computed here, so the statistics and scores
 * match the list only when the caller keeps them consistent.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;

import java.util.List;

public class FrequencyTestResult {
	
	private int maxRssi;
    private int minRssi;
    private int avgRssi;
    private boolean testSuccess;
    /**
     * The list is null until set and is shared by reference, so edits to the returned list change
     * this result.
     */
    private List<Signal> mFrequencyList;
    /**
     * The three scores are set independently; any relation between score and maxScore is up to the
     * caller.
     */
    private int score;
    private int maxScore;
    private int recommendChannelScore;

	public int getMaxRssi() {
		return maxRssi;
	}

	public void setMaxRssi(int maxRssi) {
		this.maxRssi = maxRssi;
	}

	public int getMinRssi() {
		return minRssi;
	}

	public void setMinRssi(int minRssi) {
		this.minRssi = minRssi;
	}

	public int getAvgRssi() {
		return avgRssi;
	}

	public void setAvgRssi(int avgRssi) {
		this.avgRssi = avgRssi;
	}

	public boolean isTestSuccess() {
		return testSuccess;
	}

	public void setTestSuccess(boolean testSuccess) {
		this.testSuccess = testSuccess;
	}

	public List<Signal> getmFrequencyList() {
		return mFrequencyList;
	}

	public void setmFrequencyList(List<Signal> mFrequencyList) {
		this.mFrequencyList = mFrequencyList;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public int getRecommendChannelScore() {
		return recommendChannelScore;
	}

	public void setRecommendChannelScore(int recommendChannelScore) {
		this.recommendChannelScore = recommendChannelScore;
	}
}
