/*
 * Holds one set of numeric readings behind plain getters and setters with no validation, so any
 * value, negative or zero, is stored as given.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

/**
*SecondaryTestBean<BR>
*/
public class SecondaryTestBean {
    /**
     * mos, noiseRatio, resend, sendLost and recLost start at -1.0 and keep it until their setters
     * run, so a reading of -1.0 can also come from a field that was never set.
     */
    private double mos = -1.0;
    private int rssi;
    /**
     * noise starts at 1, while rssi and pingGateway start at 0.
     */
    private int noise = 1;
    private double noiseRatio = -1.0;
    private double resend = -1.0; // 重传率
    private double sendLost = -1.0;
    private double recLost = -1.0;
    private double pingGateway;

    public double getMos() {
        return mos;
    }

    public void setMos(double mos) {
        this.mos = mos;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getNoise() {
        return noise;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }

    public double getNoiseRatio() {
        return noiseRatio;
    }

    public void setNoiseRatio(double noiseRatio) {
        this.noiseRatio = noiseRatio;
    }

    public double getResend() {
        return resend;
    }

    public void setResend(double resend) {
        this.resend = resend;
    }

    public double getSendLost() {
        return sendLost;
    }

    public void setSendLost(double sendLost) {
        this.sendLost = sendLost;
    }

    public double getRecLost() {
        return recLost;
    }

    public void setRecLost(double recLost) {
        this.recLost = recLost;
    }

    public double getPingGateway() {
        return pingGateway;
    }

    public void setPingGateway(double pingGateway) {
        this.pingGateway = pingGateway;
    }
}
