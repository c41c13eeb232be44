/*
 * Holds the outcome of a signal test as plain fields: the maximum, minimum and average readings,
 * the list of samples behind them, a pass flag and a score. Nothing here computes these values;
 * callers fill them through the setters and read them back, and the class can be serialized with
 * whatever list it holds.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

import java.io.Serializable;
import java.util.List;

public class SignalTestResult implements Serializable {
    private int maxSignal;

    private int minSignal;

    private int avgSignal;

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * this object; it is null until set.
     */
    private List<Integer> mSignalList;

    private boolean mSignalSuccess;

    private int score;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
