/*
 * Holds the outcome of a signal test: maximum, minimum and average signal, the list of sampled
 * values, and a success flag, each set and read through plain accessors.
 */
package com.huawei.acceptance.module.singaltest.testutil;

import java.util.List;

public class SignalTestResult {
    private int maxSignal;

    private double avgSignal;

    private List<Integer> mSignalList;

    private boolean mSignalSuccess;

    private int minSignal;

    public int getMaxSignal() {
        return maxSignal;
    }

    public void setMaxSignal(int maxSignal) {
        this.maxSignal = maxSignal;
    }

    public double getAvgSignal() {
        return avgSignal;
    }

    public void setAvgSignal(double avgSignal) {
        this.avgSignal = avgSignal;
    }

    public List<Integer> getmSignalList() {
        return mSignalList;
    }

    /**
     * The list is stored as passed, so later changes by the caller to that list show through
     * getmSignalList.
     */
    public void setmSignalList(List<Integer> mSignalList) {
        this.mSignalList = mSignalList;
    }

    public boolean ismSignalSuccess() {
        return mSignalSuccess;
    }

    public void setmSignalSuccess(boolean mSignalSuccess) {
        this.mSignalSuccess = mSignalSuccess;
    }

    public int getMinSignal() {
        return minSignal;
    }

    public void setMinSignal(int minSignal) {
        this.minSignal = minSignal;
    }
}
