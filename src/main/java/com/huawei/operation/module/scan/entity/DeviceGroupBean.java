/*
 * Plain data holder for one device group. SelectGroupModelImpl passes this class as the result
 * type inside BaseResult when it lists groups. It carries the group's ID, name, type, fault and
 * total device counts and a score, with no logic beyond getters and setters.
 */
package com.huawei.operation.module.scan.entity;

/**
 * 选择组群的返回格式
 */
public class DeviceGroupBean {
    private String deviceGroupId;

    private String name;

    private String groupType;

    /**
     * Both counts are primitive ints, so a value that was never set reads as 0, not null.
     */
    private int faultDeviceNum;

    private int totalDeviceNum;

    private String score;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupType()
    {
        return groupType;
    }

    public void setGroupType(String groupType)
    {
        this.groupType = groupType;
    }

    public int getFaultDeviceNum() {
        return faultDeviceNum;
    }

    public void setFaultDeviceNum(int faultDeviceNum) {
        this.faultDeviceNum = faultDeviceNum;
    }

    public int getTotalDeviceNum() {
        return totalDeviceNum;
    }

    public void setTotalDeviceNum(int totalDeviceNum) {
        this.totalDeviceNum = totalDeviceNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
