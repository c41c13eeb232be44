/*
 * Describes one planned AP point on a floor: the AP's serial number and name, point type, floor
 * ID, point ID, status and X/Y position. It holds values only: setters fill it and getters read it
 * back. WlanStatusByFloorIdBean keeps a list of these as planPointList. Type and status are free
 * strings with no validation, and coordinates that are never set read as 0.0.
 */
package com.huawei.operation.module.controllerbean;

/**
 * 点位信息查询
 * 
 */
public class WlanStatusBean {

    /**
     * AP的SOFT ESN号
     */
    private String planPointEsn;

    /**
     * AP的名字
     */
    private String planPointName;

    /**
     * 点位的类型
     */
    private String planPointStyle;

    /**
     * 点位所在的楼层ID
     */
    private String floorId;

    /**
     * 点位的id
     */
    private String planPointId;

    /**
     * 点位的状态
     */
    private String planpointStatus;

    /**
     * 点位的位置 X轴
     */
    private double planpointX;

    /**
     * 点位的位置 Y轴
     */
    private double planpointY;

    /**
     * 返回对应AP的ESN号
     */
    public String getPlanPointEsn() {
        return planPointEsn;
    }

    public void setPlanPointEsn(String planPointEsn) {
        this.planPointEsn = planPointEsn;
    }

    /**
     * 返回宣传点位的人为设定的AP名称
     */
    public String getPlanPointName() {
        return planPointName;
    }

    public void setPlanPointName(String planPointName) {
        this.planPointName = planPointName;
    }

    /**
     * 返回宣传点位类型
     */
    public String getPlanPointStyle() {
        return planPointStyle;
    }

    public void setPlanPointStyle(String planPointStyle) {
        this.planPointStyle = planPointStyle;
    }

    /**
     * 返回宣传点位所在楼层ID
     */
    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    /**
     * 返回宣传点位id
     */
    public String getPlanPointId() {
        return planPointId;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    /**
     * 返回点位状态
     */
    public String getPlanpointStatus() {
        // Status is kept as the raw string, so callers do any comparison or mapping themselves.
        return planpointStatus;
    }

    public void setPlanpointStatus(String planpointStatus) {
        this.planpointStatus = planpointStatus;
    }

    /**
     * 返回点位的位置 <X轴>
     */
    public double getPlanpointX() {
        // The coordinates are doubles with no unit or origin fixed here; a point never given a
        // position reads as 0.0, 0.0 and looks the same as a real point at the origin.
        return planpointX;
    }

    public void setPlanpointX(double planpointX) {
        this.planpointX = planpointX;
    }

    /**
     * 返回点位的位置 <Y轴>
     */
    public double getPlanpointY() {
        return planpointY;
    }

    public void setPlanpointY(double planpointY) {
        this.planpointY = planpointY;
    }

}
