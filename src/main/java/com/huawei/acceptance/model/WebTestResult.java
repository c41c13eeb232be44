/*
 * Holds web timing results: maximum and minimum as longs, the average as an int, and a success
 * flag. Because the average is narrower, a caller must cast or round it from a long sum.
 */
package com.huawei.acceptance.model;

import java.util.Map;

public class WebTestResult {
	
	private boolean success;
	private long maxWebConnectTime;
	private long minWebConnectTime;
	private int avgWebConnectTime;
	/**
	 * The map is null until set and is stored by reference. Its integer keys mean whatever the
	 * caller chooses.
	 */
	private Map<Integer, Long> webUseTimeMap;
	
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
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
	public int getAvgWebConnectTime() {
		return avgWebConnectTime;
	}
	public void setAvgWebConnectTime(int avgWebConnectTime) {
		this.avgWebConnectTime = avgWebConnectTime;
	}
	public Map<Integer, Long> getWebUseTimeMap() {
		return webUseTimeMap;
	}
	public void setWebUseTimeMap(Map<Integer, Long> webUseTimeMap) {
		this.webUseTimeMap = webUseTimeMap;
	}

}
