/*
 * Pairs a deviceName with its traffic as a long, so counts above 2147483647 fit; traffic that is
 * never set reads as 0.
 */
package com.huawei.operation.monitor.wireless.bean;

/**
 * A device of the top list by traffic.
 */
public class TopTrafficDevice {
    private String deviceName;

    private long traffic;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getTraffic() {
        return traffic;
    }

    public void setTraffic(long traffic) {
        this.traffic = traffic;
    }

}
