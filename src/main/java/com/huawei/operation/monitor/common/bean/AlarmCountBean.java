/*
 * Plain holder of four alarm counts, one per severity from critical down to notice. Each is a
 * primitive int, so a count that is never set reads as 0 rather than null.
 */
package com.huawei.operation.monitor.common.bean;

/**
 * Alarm counts by severity for a tenant, device group or device.
 */
public class AlarmCountBean {
    private int critical;

    private int major;

    private int warning;

    private int notice;

    public int getCritical() {
        return critical;
    }

    public void setCritical(int critical) {
        this.critical = critical;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getWarning() {
        return warning;
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

}
