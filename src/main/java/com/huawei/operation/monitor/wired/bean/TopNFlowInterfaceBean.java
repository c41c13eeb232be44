/*
 * Pairs a deviceName with its flowValue for one entry of the top-N flow list. flowValue stays
 * text, so as strings "9" sorts after "10" unless it is parsed first.
 */
package com.huawei.operation.monitor.wired.bean;

/**
 * An interface of the top-N list by flow.
 */
public class TopNFlowInterfaceBean {
    private String deviceName;

    private String flowValue;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFlowValue() {
        return flowValue;
    }

    public void setFlowValue(String flowValue) {
        this.flowValue = flowValue;
    }

}
