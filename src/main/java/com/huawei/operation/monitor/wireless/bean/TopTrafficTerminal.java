/*
 * Holds one entry of a terminal traffic ranking: a host name and its traffic value, both kept as
 * strings exactly as set, with no parsing or units applied.
 */
package com.huawei.operation.monitor.wireless.bean;

/**
 * A terminal of the top list by traffic.
 */
public class TopTrafficTerminal {
    private String hostName;

    private String traffic;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

}
