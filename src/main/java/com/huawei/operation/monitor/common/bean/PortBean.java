/*
 * Plain holder for one port's name, bandwidth, duplex mode and two status codes. The codes are
 * boxed Integers, so an unset code is null, not 0, and unboxing it throws a NullPointerException.
 */
package com.huawei.operation.monitor.common.bean;

/**
 * A port of a device. mode: 1 full duplex, 2 half duplex; mgrStatus and runStatus: 1 up, 2 down.
 */
public class PortBean {
    private String name;

    /**
     * Bandwidth is kept as text as received, with no unit conversion here.
     */
    private String bandWidth;

    private Integer mode;

    private Integer mgrStatus;

    private Integer runStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(String bandWidth) {
        this.bandWidth = bandWidth;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getMgrStatus() {
        return mgrStatus;
    }

    public void setMgrStatus(Integer mgrStatus) {
        this.mgrStatus = mgrStatus;
    }

    public Integer getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(Integer runStatus) {
        this.runStatus = runStatus;
    }

}
