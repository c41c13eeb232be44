/*
 * Holds integer signal readings with their maximum, minimum and average and a success flag. The
 * average is an int, so any fraction must be dropped or rounded before it is stored.
 */
package com.huawei.acceptance.model;

import java.util.List;

public class SignalTestResult {

	/**
	 * The list is null until set, and it is stored and returned by reference.
	 */
	private List<Integer> mSignalList;
	private int maxSignal;
    private int minSignal;
    private int avgSignal;
    private boolean mSignalSuccess;
    
    
	public int getMaxSignal() {
		return maxSignal;
	}
	public void setMaxSignal(int maxSignal) {
		this.maxSignal = maxSignal;
	}
	public int getMinSignal() {
		return minSignal;
	}
	public void setMinSignal(int minSignal) {
		this.minSignal = minSignal;
	}
	public int getAvgSignal() {
		return avgSignal;
	}
	public void setAvgSignal(int avgSignal) {
		this.avgSignal = avgSignal;
	}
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
    
}
