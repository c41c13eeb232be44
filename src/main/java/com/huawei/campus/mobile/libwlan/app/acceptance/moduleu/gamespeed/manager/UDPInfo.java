/*
 * Holds one packet's text, a time whose meaning depends on the map holding it (send time in millis
 * when cached, delay in ms as a result), and a high-delay flag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.manager;

/**
 * UDPInfo for game speed.
 *
 */

public class UDPInfo {
    private String packet;
    private long packetTime;
    private boolean highKPIFlag = false;

    /**
     * An empty result that the parser fills through the setters.
     */
    public UDPInfo() {
        packet = "";
        packetTime = -1;
    }

    public UDPInfo(String msg, long time) {
        packet = msg;
        packetTime = time;
    }

    public void setPacket(String msg) {
        packet = msg;
    }

    public String getPacket() {
        return packet;
    }

    public void setPacketTime(long time) {
        packetTime = time;
    }

    public long getPacketTime() {
        return packetTime;
    }

    public boolean isHighKPI() {
        return highKPIFlag;
    }

    public void setHighKPI(boolean highKPI) {
        this.highKPIFlag = highKPI;
    }
}
