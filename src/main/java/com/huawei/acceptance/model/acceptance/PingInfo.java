/*
 * Holds the address, byte count, time and TTL of a ping result as plain strings, set and read
 * through accessors.
 */
package com.huawei.acceptance.model.acceptance;

public class PingInfo {
    /**
     * Every value is stored as text exactly as given; nothing is parsed, checked or defaulted, so
     * unset fields stay null.
     */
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
