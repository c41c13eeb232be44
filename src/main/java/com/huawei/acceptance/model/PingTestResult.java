/*
 * Holds a ping summary as text (average, maximum, minimum, loss) plus a success flag and the
 * per-reply times. Keeping the values as strings leaves any number parsing to the caller.
 */
package com.huawei.acceptance.model;

import java.util.List;

public class PingTestResult {
	
	private boolean success;
	private String pingAvg;
	private String pingMax;
	private String pingMin;
	private String pingLost;
	/**
	 * The list is null until set, and it is stored and returned as the same object, not a copy.
	 */
	private List<String> pingTimeList;
	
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
	public void setPingTimeList(List<String> pingTimeList) {
		this.pingTimeList = pingTimeList;
	}
}
