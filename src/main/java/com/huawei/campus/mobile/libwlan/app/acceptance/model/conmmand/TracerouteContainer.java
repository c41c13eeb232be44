/*
 * Field-only holder for one hop, with no setters; the two-argument constructor delegates with an
 * empty host name.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.conmmand;

/**
 * One hop of a traceroute: the hop's IP, the three probe times (milliseconds, or "*" for no
 * answer) and the host name resolved for it, empty when none.
 */
public class TracerouteContainer {
    private final String ip;

    private final String[] time;

    private final String hostname;

    public TracerouteContainer(String ip, String[] time) {
        this(ip, time, "");
    }

    public TracerouteContainer(String ip, String[] time, String hostname) {
        this.ip = ip;
        // The array is kept by reference, so later changes by the caller show through getTime.
        this.time = time;
        // Null becomes an empty string, so getHostname never returns null; ip and time are stored
        // as given.
        this.hostname = hostname == null ? "" : hostname;
    }

    public String getIp() {
        return ip;
    }

    public String[] getTime() {
        return time;
    }

    public String getHostname() {
        return hostname;
    }
}
