/*
 * Holds one scanned device's number, SN and MAC, set and read through plain accessors;
 * deviceNumber is 0 and both strings are null until set.
 */
package com.huawei.operation.module.scancode.bean;

/**
 * One scanned device: its number in the scan, SN and MAC.
 */
public class ScanResult {
    private int deviceNumber;
    private String deviceSN;
    private String deviceMAC;

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }
}
