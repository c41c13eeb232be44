/*
 * Holds one access point entry as a plain mutable bean: identifiers (device ID, MAC, ESN),
 * placement on a map (longitude and latitude strings, floor ID, real X/Y, planned X/Y, plan point
 * ID) and int status codes. Each field is read and written only through its own getter and setter,
 * with no validation or conversion, so any value is kept as given, including null for the strings.
 * ApStatusByFloorIdBean carries a list of these as its pointList.
 */
package com.huawei.operation.module.controllerbean;

/**
 * 根据平面id获取设备列表信息
 * 
 */
public class ApStatusBean {
    private String deviceId; //  设备ID
    /**
     * Longitude and latitude are kept as strings, so nothing here parses them or checks their
     * range; a caller that computes with them has to convert them itself.
     */
    private String gisLon; //  地址经度
    private String gisLat; //  地址纬度
    private String manageVlan; //  管理VLAN
    private String floorId; //  楼层ID
    private String apStyle; //  AP型号
    private String apName; //  AP名称
    /**
     * Deploy status is a raw int code that nothing here maps to a meaning; if the setter is never
     * called it reads as 0, which a caller cannot tell apart from an explicit 0.
     */
    private int apDeployStatus; //  AP部署状态
    private String apRemark; //  AP描述
    private String mac; //  AP MAC
    private String apEsn; //  AP SN
    /**
     * Like apDeployStatus, the run status is an unchecked int code that defaults to 0.
     */
    private int apStatus; //  AP状态
    /**
     * The real coordinates are initialised to 0, the same as the Java default for double, so an
     * entry that was never placed reports the origin (0, 0).
     */
    private double apRealX = 0; //  AP实际位置横坐标
    private double apRealY = 0; //  AP实际位置纵坐标
    /**
     * Plan point ID is the link between this AP entry and a planned position; it stays null until
     * set.
     */
    private String planPointId; //  规划点id
    /**
     * reason defaults to 0 and trunk to false when their setters are not called.
     */
    private int reason;
    private boolean trunk;
    /**
     * The planned position is stored apart from apRealX/apRealY, so one entry can carry both where
     * it was planned and where it actually sits; these have no explicit initialiser but also
     * default to 0.
     */
    private double planPositionX;
    private double planPositionY;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGisLon() {
        return gisLon;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public String getGisLat() {
        return gisLat;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public String getManageVlan() {
        return manageVlan;
    }

    public void setManageVlan(String manageVlan) {
        this.manageVlan = manageVlan;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getApStyle() {
        return apStyle;
    }

    public void setApStyle(String apStyle) {
        this.apStyle = apStyle;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    /**
     * 
     * @return AP部署状态
     */
    public int getApDeployStatus() {
        return apDeployStatus;
    }

    /**
     * 
     * @param apDeployStatus
     *            AP部署状态
     */
    public void setApDeployStatus(int apDeployStatus) {
        this.apDeployStatus = apDeployStatus;
    }

    public String getApRemark() {
        return apRemark;
    }

    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getApEsn() {
        return apEsn;
    }

    public void setApEsn(String apEsn) {
        this.apEsn = apEsn;
    }

    /**
     * @return the apStatus
     */
    public int getApStatus() {
        return apStatus;
    }

    /**
     * @param apStatus the apStatus to set
     */
    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public double getApRealX() {
        return apRealX;
    }

    /**
     * Accepts any double, including negative values or NaN, without checking.
     */
    public void setApRealX(double apRealX) {
        this.apRealX = apRealX;
    }

    public double getApRealY() {
        return apRealY;
    }

    public void setApRealY(double apRealY) {
        this.apRealY = apRealY;
    }

    public String getPlanPointId() {
        return planPointId;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public boolean isTrunk() {
        return trunk;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }

    public double getPlanPositionX() {
        return planPositionX;
    }

    public void setPlanPositionX(double planPositionX) {
        this.planPositionX = planPositionX;
    }

    public double getPlanPositionY() {
        return planPositionY;
    }

    public void setPlanPositionY(double planPositionY) {
        this.planPositionY = planPositionY;
    }
}
