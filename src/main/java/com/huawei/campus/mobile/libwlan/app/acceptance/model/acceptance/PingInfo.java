/*
 * Holds one ping reply as four text fields for an address, byte count, time and TTL; no parsing or
 * checking is done, and each value is null until set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance;

public class PingInfo {
    private String pingAddress;
    private String pingByte;
    private String pingTime;
    private String pingTtl;

    public String getPingAddress() {
        return pingAddress;
    }

    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }

    public String getPingByte() {
        return pingByte;
    }

    public void setPingByte(String pingByte) {
        this.pingByte = pingByte;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public String getPingTtl() {
        return pingTtl;
    }

    public void setPingTtl(String pingTtl) {
        this.pingTtl = pingTtl;
    }
}
