/*
 * Serializable model for one Bluetooth device found in a scan, with an optional vendor lookup
 * result.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap;

import java.io.Serializable;

/**
 * 扫描到的蓝牙设备：名称、地址、信号、类型与厂商
 */
public class BluetoothInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    private String address;

    /**
     * The signal strength is kept as text, so any comparison must parse it first.
     */
    private String rssi;

    private int deviceType;

    /**
     * Filled in from a vendor table lookup, so it may be null when nothing matches.
     */
    private FactoryInfo factoryInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public FactoryInfo getFactoryInfo() {
        return factoryInfo;
    }

    public void setFactoryInfo(FactoryInfo factoryInfo) {
        this.factoryInfo = factoryInfo;
    }
}
