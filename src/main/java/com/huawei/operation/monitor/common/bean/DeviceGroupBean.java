package com.huawei.operation.monitor.common.bean;

/**
 * 设备组信息 bean 实体
 * Device Group Bean
 * @deviceGroup: class <DeviceGroupBean> is defined here
 */
public class DeviceGroupBean {
    /**
     * deviceGroupId
     * 设备组 Id
     */
    private String deviceGroupId ;
    /**
     * name
     * 设备组名
     */
    private String name ;
    /**
     * groupType
     * 设备组类型
     */
    private String groupType;
    /**
     * faultDeviceNum
     * 故障设备数
     */
    private int faultDeviceNum ;
    /**
     * totalDeviceNum
     * 设备总数
     */
    private int totalDeviceNum ;
    /**
     * score
     * 评分
     */
    private String score ;

    /*
    * 获取 deviceGroupId
    */
    public String getDeviceGroupId() {
        // Plain getter; the id is stored as a String, not a UUID.
        return deviceGroupId;
    }

    /*
    * 设置 deviceGroupId
    */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /*
    * 获取 name
    */
    public String getName() {
        return name;
    }

    /*
    * 设置 name
    */
    public void setName(String name) {
        this.name = name;
    }

    /*
    * 获取 groupType
    */
    public String getGroupType() {
        return groupType;
    }

    /*
    * 设置 groupType
    */
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /*
    * 获取 faultDeviceNum
    */
    public int getFaultDeviceNum() {
        // Primitive int, so an unset count reads as 0.
        return faultDeviceNum;
    }

    /*
    * 设置 faultDeviceNum
    */
    public void setFaultDeviceNum(int faultDeviceNum) {
        this.faultDeviceNum = faultDeviceNum;
    }

    /*
    * 获取 totalDeviceNum
    */
    public int getTotalDeviceNum() {
        // Primitive int defaulting to 0; a ratio against faultDeviceNum must guard against
        // division by zero.
        return totalDeviceNum;
    }

    /*
    * 设置 totalDeviceNum
    */
    public void setTotalDeviceNum(int totalDeviceNum) {
        this.totalDeviceNum = totalDeviceNum;
    }

    /*
    * 获取 score
    */
    public String getScore() {
        // Kept as a String, so it must be parsed before any numeric comparison.
        return score;
    }

    /*
    * 设置 score
    */
    public void setScore(String score) {
        this.score = score;
    }
}
