/*
 * One export row that bundles scalar sample facts with nested AP, connection, terminal, test and
 * chart-point beans. For each sample, RoamNewActivity fills number, time, pingValue, apInfo and
 * connInfo, then passes the row with a roamed flag to CreateRoamXLS.addCell; the other fields keep
 * their defaults there. Because the row is Serializable, every non-null nested bean must also be
 * Serializable or serializing the row fails.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

import java.io.Serializable;

/**
 * 漂移测试导出Excel的一行
 */
public class ExcelDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 1-based sample sequence number; RoamNewActivity sets it from its running sample count, so
     * the first row is 1.
     */
    private int number;

    private String time;

    private String address;

    private boolean change;

    /**
     * Latency in ms as written to the sheet; RoamNewActivity stores 1000 for a lost or unanswered
     * ping instead of a negative value.
     */
    private double pingValue;

    private APInfoBean apInfo;

    private ConnInfoBean connInfo;

    private EndInfoBean endInfo;

    private MainTestBean mainBean;

    private SecondaryTestBean secondBean;

    private DriveShowBean driveShowBean;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public double getPingValue() {
        return pingValue;
    }

    public void setPingValue(double pingValue) {
        this.pingValue = pingValue;
    }

    public APInfoBean getApInfo() {
        return apInfo;
    }

    public void setApInfo(APInfoBean apInfo) {
        this.apInfo = apInfo;
    }

    public ConnInfoBean getConnInfo() {
        return connInfo;
    }

    public void setConnInfo(ConnInfoBean connInfo) {
        this.connInfo = connInfo;
    }

    public EndInfoBean getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(EndInfoBean endInfo) {
        this.endInfo = endInfo;
    }

    public MainTestBean getMainBean() {
        return mainBean;
    }

    public void setMainBean(MainTestBean mainBean) {
        this.mainBean = mainBean;
    }

    public SecondaryTestBean getSecondBean() {
        return secondBean;
    }

    public void setSecondBean(SecondaryTestBean secondBean) {
        this.secondBean = secondBean;
    }

    public DriveShowBean getDriveShowBean() {
        return driveShowBean;
    }

    public void setDriveShowBean(DriveShowBean driveShowBean) {
        this.driveShowBean = driveShowBean;
    }
}
