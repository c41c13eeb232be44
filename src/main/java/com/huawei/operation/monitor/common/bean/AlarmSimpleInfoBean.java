/*
 * Holds only the serial number, the one field by which the alarm is named.
 */
package com.huawei.operation.monitor.common.bean;

/**
 * An alarm named in the reply to a clear request, by its serial number.
 */
public class AlarmSimpleInfoBean {
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

}
