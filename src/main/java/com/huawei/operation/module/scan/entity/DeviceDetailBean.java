/*
 * Carries one device's identity, group, run and traffic values, and position, as plain fields. It
 * is filled through setters, read through getters and has no checks or logic. Being Serializable,
 * it can be put in an Intent or Bundle whole. No serialVersionUID is declared, so Java derives one
 * from the class shape: adding, removing or retyping a field makes earlier serialized copies
 * unreadable.
 */
package com.huawei.operation.module.scan.entity;

import java.io.Serializable;

/**
 * A device's details as the controller reports them, and as the scan form fills them in.
 */
public class DeviceDetailBean implements Serializable {
    /**
     * deviceId is the only field named as an id of the device itself; esn and mac are separate
     * strings and are not checked against it.
     */
    private String deviceId;
    private String deviceName;
    private String esn;
    private String mac;
    private String type;
    private String neType;
    private String ip;
    private String version;
    private String description;
    /**
     * The group id, name and type are three independent strings; nothing here keeps them
     * consistent with each other.
     */
    private String deviceGroupId;
    private String deviceGroupName;
    private String deviceGroupType;
    /**
     * Times are kept as String, so any parsing or formatting is left to the caller.
     */
    private String startupTime;
    private String runTime;
    /**
     * Status is an int, so it reads 0 until set; a reader cannot tell 0 set on purpose from never
     * set.
     */
    private int status;
    /**
     * The ratio fields, including disdUseRatio, are strings, so callers must parse them before
     * comparing or doing arithmetic, and must allow null.
     */
    private String cpuRatio;
    private String memoryRatio;
    private String disdUseRatio;
    /**
     * The flow values are also strings, and totalFlow is stored on its own, not computed from
     * upFlow and downFlow.
     */
    private String upFlow;
    private String downFlow;
    private String totalFlow;
    private String assSuccessRatio;
    private String offlineRatio;
    /**
     * The 2G and 5G user counts are strings as well, and nothing here adds them up.
     */
    private String userStatisticOf2g;
    private String userStatisticOf5g;
    /**
     * Position is stored as float, about seven significant digits: 121.473701 is held as roughly
     * 121.4737. Unset values read 0.0, which is indistinguishable from a real zero.
     */
    private float gisLat;
    private float gisLon;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNeType() {
        return neType;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }

    public String getDeviceGroupType() {
        return deviceGroupType;
    }

    public void setDeviceGroupType(String deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    public String getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCpuRatio() {
        return cpuRatio;
    }

    public void setCpuRatio(String cpuRatio) {
        this.cpuRatio = cpuRatio;
    }

    public String getMemoryRatio() {
        return memoryRatio;
    }

    public void setMemoryRatio(String memoryRatio) {
        this.memoryRatio = memoryRatio;
    }

    public String getDisdUseRatio() {
        return disdUseRatio;
    }

    public void setDisdUseRatio(String disdUseRatio) {
        this.disdUseRatio = disdUseRatio;
    }

    public String getUpFlow() {
        return upFlow;
    }

    public void setUpFlow(String upFlow) {
        this.upFlow = upFlow;
    }

    public String getDownFlow() {
        return downFlow;
    }

    public void setDownFlow(String downFlow) {
        this.downFlow = downFlow;
    }

    public String getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow;
    }

    public String getAssSuccessRatio() {
        return assSuccessRatio;
    }

    public void setAssSuccessRatio(String assSuccessRatio) {
        this.assSuccessRatio = assSuccessRatio;
    }

    public String getOfflineRatio() {
        return offlineRatio;
    }

    public void setOfflineRatio(String offlineRatio) {
        this.offlineRatio = offlineRatio;
    }

    public String getUserStatisticOf2g() {
        return userStatisticOf2g;
    }

    public void setUserStatisticOf2g(String userStatisticOf2g) {
        this.userStatisticOf2g = userStatisticOf2g;
    }

    public String getUserStatisticOf5g() {
        return userStatisticOf5g;
    }

    public void setUserStatisticOf5g(String userStatisticOf5g) {
        this.userStatisticOf5g = userStatisticOf5g;
    }

    public float getGisLat() {
        return gisLat;
    }

    public void setGisLat(float gisLat) {
        this.gisLat = gisLat;
    }

    public float getGisLon() {
        return gisLon;
    }

    public void setGisLon(float gisLon) {
        this.gisLon = gisLon;
    }
}
