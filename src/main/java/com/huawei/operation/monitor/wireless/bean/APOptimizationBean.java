/*
 * Holds five device counts, a total and counts for fault, normal, offline and prompt devices, as
 * plain int fields with getters and setters and no other logic. A new instance starts with every
 * count at zero.
 */
package com.huawei.operation.monitor.wireless.bean;

public class APOptimizationBean {

    /**
     * Stored independently of the four status counts; no setter here updates another field, so
     * nothing checks that the parts add up to this total.
     */
    private int deviceNum;

    private int faultDeviceNum;

    private int normalDeviceNum;

    private int offlineDeviceNum;

    private int promptDeviceNum;

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getFaultDeviceNum() {
        return faultDeviceNum;
    }

    public void setFaultDeviceNum(int faultDeviceNum) {
        this.faultDeviceNum = faultDeviceNum;
    }

    public int getOfflineDeviceNum() {
        return offlineDeviceNum;
    }

    public void setOfflineDeviceNum(int offlineDeviceNum) {
        this.offlineDeviceNum = offlineDeviceNum;
    }

    public int getPromptDeviceNum() {
        return promptDeviceNum;
    }

    public void setPromptDeviceNum(int promptDeviceNum) {
        this.promptDeviceNum = promptDeviceNum;
    }

    public int getNormalDeviceNum() {
        return normalDeviceNum;
    }

    public void setNormalDeviceNum(int normalDeviceNum) {
        this.normalDeviceNum = normalDeviceNum;
    }
}
