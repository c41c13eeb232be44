/*
 * Holds the summary of one device group: group ID, name, type, a string score, and long counts of
 * total and faulty devices. DeviceGroupBean carries a list of these as data. The two counts are
 * independent fields, and nothing here checks that faultDeviceNum stays at or below
 * totalDeviceNum.
 */
package com.huawei.operation.module.controllerbean;

public class DeviceBean{
    private long totalDeviceNum;//总设备数
    private String deviceGroupId;
    private String name;
    private String groupType;
    private long faultDeviceNum;//故障设备数
    /**
     * The score is a string, so any numeric use has to parse it first.
     */
    private String score;

    public long getTotalDeviceNum(){
        return totalDeviceNum;
    }

    public void setTotalDeviceNum(long totalDeviceNum){
        this.totalDeviceNum = totalDeviceNum;
    }

    public String getDeviceGroupId(){
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId){
        this.deviceGroupId = deviceGroupId;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getGroupType(){
        return groupType;
    }

    public void setGroupType(String groupType){
        this.groupType = groupType;
    }

    public long getFaultDeviceNum(){
        return faultDeviceNum;
    }

    public void setFaultDeviceNum(long faultDeviceNum){
        this.faultDeviceNum = faultDeviceNum;
    }

    public String getScore(){
        return score;
    }

    public void setScore(String score){
        this.score = score;
    }

}
