/*
 * Holds one web page test result: a time string, the elapsed time as a long, and whether it met
 * the standard, each with a plain getter and setter.
 */
package com.huawei.acceptance.module.singaltest.testutil;

public class WebPageTest {
    private String mTime;

    private long mUseTime;

    private boolean mReachStandard;

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public long getmUseTime() {
        return mUseTime;
    }

    public void setmUseTime(long mUseTime) {
        this.mUseTime = mUseTime;
    }

    public boolean ismReachStandard() {
        return mReachStandard;
    }

    public void setmReachStandard(boolean mReachStandard) {
        this.mReachStandard = mReachStandard;
    }

}
