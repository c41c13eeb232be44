/*
 * Carries, for one channel, a summed signal power and a separate interference total. The mwSumm
 * field is read and written through getMwSum and setMwSum, and nothing here computes either sum.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

/**
 * 所有同频信号功率之和类
 */
public class MwSum {
    private int channel;
    private double mwSumm;
    private double interferenceSum;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public double getMwSum() {
        return mwSumm;
    }

    public void setMwSum(double mwSum) {
        mwSumm = mwSum;
    }

    public double getInterferenceSum() {
        return interferenceSum;
    }

    public void setInterferenceSum(double interferenceSum) {
        this.interferenceSum = interferenceSum;
    }
}
