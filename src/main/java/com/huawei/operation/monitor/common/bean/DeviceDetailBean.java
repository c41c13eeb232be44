/*
 * Carries one device's details in a single flat object, made Serializable so screens can pass it
 * along as is. Every field goes through a plain accessor with no checks or conversion, so values
 * keep the form they arrived in. Most measures, including ratios, flows and times, are Strings,
 * while status, userNum and the map coordinates are numbers. Primitive fields read as 0 when never
 * set.
 */
package com.huawei.operation.monitor.common.bean;

import java.io.Serializable;

/**
 * Device detail as the controller reports it and as the screens pass it on between each other.
 * status: 0 normal, 1 tips, 2 abnormal, 3 offline, 4 unregistered.
 */
public class DeviceDetailBean implements Serializable {
    /**
     * Fixed at 1; changing it, or removing or retyping fields, can stop copies serialized earlier
     * from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String deviceName;

    private String esn;

    private String mac;

    private String type;

    private String deviceCategory;

    private String version;

    private String ip;

    private String lanIp;

    private String description;

    /**
     * Not checked against the codes 0 to 4; a value that is never set reads as 0, the code for
     * normal, so an empty bean looks like a normal device.
     */
    private int status;

    /**
     * Both times are text as sent; runTime is not computed from startupTime here.
     */
    private String startupTime;

    private String runTime;

    /**
     * Group id, name and type are copied along with the device and not looked up again, so a
     * passed copy keeps the values it had when it was made.
     */
    private String deviceGroupId;

    private String deviceGroupName;

    private String deviceGroupType;

    /**
     * Longitude and latitude are floats, which hold about seven significant digits: 113.9512345 is
     * kept as roughly 113.95123.
     */
    private float gisLon;

    private float gisLat;

    private String building;

    private String floor;

    /**
     * X and Y are separate strings, set independently, so one can be present without the other.
     */
    private String indoorMapPathX;

    private String indoorMapPathY;

    /**
     * Kept as text, while userNum just below is an int, so the two counts need different handling.
     */
    private String terminalNumbers;

    private int userNum;

    private String userStatisticOf2g;

    private String userStatisticOf5g;

    private String cpuRatio;

    private String memoryRatio;

    /**
     * The name is kept as it stands; the getter and setter use the same spelling, and renaming the
     * field changes the serialized form.
     */
    private String disdUseRatio;

    /**
     * Total, up and down flow are independent strings; nothing here derives totalFlow from upFlow
     * and downFlow or checks that they agree.
     */
    private String totalFlow;

    private String upFlow;

    private String downFlow;

    /**
     * Both ratios stay text as received, with no conversion to a number here.
     */
    private String assSuccessRatio;

    private String offlineRatio;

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

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLanIp() {
        return lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int, including values outside the codes 0 to 4.
     */
    public void setStatus(int status) {
        this.status = status;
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

    public float getGisLon() {
        return gisLon;
    }

    public void setGisLon(float gisLon) {
        this.gisLon = gisLon;
    }

    public float getGisLat() {
        return gisLat;
    }

    public void setGisLat(float gisLat) {
        this.gisLat = gisLat;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getIndoorMapPathX() {
        return indoorMapPathX;
    }

    public void setIndoorMapPathX(String indoorMapPathX) {
        this.indoorMapPathX = indoorMapPathX;
    }

    public String getIndoorMapPathY() {
        return indoorMapPathY;
    }

    public void setIndoorMapPathY(String indoorMapPathY) {
        this.indoorMapPathY = indoorMapPathY;
    }

    public String getTerminalNumbers() {
        return terminalNumbers;
    }

    public void setTerminalNumbers(String terminalNumbers) {
        this.terminalNumbers = terminalNumbers;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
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

    public String getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow;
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

}
