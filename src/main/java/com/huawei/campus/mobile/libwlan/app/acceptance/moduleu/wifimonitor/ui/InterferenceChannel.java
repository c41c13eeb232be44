/*
 * Holds one Wi-Fi scan result together with a channel number and the interference power stored in
 * mw for that channel. It is a plain mutable holder, with no validation and no derived values.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.net.wifi.ScanResult;

/**
 * 以某频道为中心所受的干扰类
 *
 */
public class InterferenceChannel {
    private ScanResult result;
    private int channel;

    // 某个频道上的干扰功率
    private double mw;

    public ScanResult getResult() {
        return result;
    }

    public void setResult(ScanResult result) {
        this.result = result;
    }

    public double getMw() {
        return mw;
    }

    public void setMw(double mw) {
        this.mw = mw;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
