/*
 * Plain holder for one radio entry of an access point: band, channel and frequency as strings and
 * power as an int; the strings start null and apPower starts at 0 until set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

public class ApInfoFrequency {
    private String freband;
    private String apChannel;
    private int apPower;
    private String apFrequency;

    public String getFreband() {
        return freband;
    }

    public void setFreband(String freband) {
        this.freband = freband;
    }

    public String getApChannel() {
        return apChannel;
    }

    public void setApChannel(String apChannel) {
        this.apChannel = apChannel;
    }

    public int getApPower() {
        return apPower;
    }

    public void setApPower(int apPower) {
        this.apPower = apPower;
    }

    public String getApFrequency() {
        return apFrequency;
    }

    public void setApFrequency(String apFrequency) {
        this.apFrequency = apFrequency;
    }
}
