package com.huawei.operation.module.controllerbean;

/**
 * <在位设备信息>
 */
public class DeviceStatusRealPointBean {

	/** 设备esn */
	private String apEsn;

	/** 设备ID */
	private String deviceId;

	/** ap备注 */
	private String apRemark;

	/** AP设备状态 */
	private int apStatus;

	/** ap类型 */
	private String apStyle;

	/** ap名称 */
	private String apName;

	/** ap位置坐标 */
	private double apRealX;

	/** ap位置坐标Y */
	private double apRealY;

	/** 经度 */
	private String gisLon;

	/** 纬度 */
	private String gisLat;

	/** 点位id */
	private String planPointId;

	/**
	 * 离线原因 =0 新添设备，没有绑定点位,默认就是离线 =1 老化不在位 =2 MAC不在位 =3 成员设备不在位 =4 设备未指定频率 =5
	 * 设备版本与频率对应不支持 =6 国家码不一致
	 */
	private int reason;

	/** 管理vlan */
	private String manageVlan;

	/** 是否trunk */
	private boolean trunk;

	/** mac */
	private String mac;

	/** 楼层ID */
	private String floorId;

	/** 设备部署状态 */
	private int apDeployStatus;

	/** 平面点位X */
	private double planPositionX;

	/** 平面点位Y */
	private double planPositionY;

	/**
	 * @return Returns the apDeployStatus.
	 */
	public int getApDeployStatus() {
		// Both plain int fields default to 0 when absent; for reason, 0 also means a new device
		// with no bound point.
		return apDeployStatus;
	}

	/**
	 * @param apDeployStatus
	 *            The apDeployStatus to set.
	 */
	public void setApDeployStatus(int apDeployStatus) {
		this.apDeployStatus = apDeployStatus;
	}

	/**
	 * @return Returns the planPositionX.
	 */
	public double getPlanPositionX() {
		// This defaults to 0.0 when unset, which cannot be told apart from a real coordinate at
		// the origin.
		return planPositionX;
	}

	/**
	 * @param planPositionX
	 *            The planPositionX to set.
	 */
	public void setPlanPositionX(double planPositionX) {
		this.planPositionX = planPositionX;
	}

	/**
	 * @return Returns the planPositionY.
	 */
	public double getPlanPositionY() {
		return planPositionY;
	}

	/**
	 * @param planPositionY
	 *            The planPositionY to set.
	 */
	public void setPlanPositionY(double planPositionY) {
		this.planPositionY = planPositionY;
	}

	/**
	 * @return Returns the floorId.
	 */
	public String getFloorId() {
		return floorId;
	}

	/**
	 * @param floorId
	 *            The floorId to set.
	 */
	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	/**
	 * @return Returns the mac.
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * @param mac
	 *            The mac to set.
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * @return Returns the apEsn.
	 */
	public String getApEsn() {
		return apEsn;
	}

	/**
	 * @param apEsn
	 *            The apEsn to set.
	 */
	public void setApEsn(String apEsn) {
		this.apEsn = apEsn;
	}

	/**
	 * @return Returns the deviceId.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @param deviceId
	 *            The deviceId to set.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return Returns the apRemark.
	 */
	public String getApRemark() {
		return apRemark;
	}

	/**
	 * @param apRemark
	 *            The apRemark to set.
	 */
	public void setApRemark(String apRemark) {
		this.apRemark = apRemark;
	}

	/**
	 * @return Returns the apStatus.
	 */
	public int getApStatus() {
		return apStatus;
	}

	/**
	 * @param apStatus
	 *            The apStatus to set.
	 */
	public void setApStatus(int apStatus) {
		this.apStatus = apStatus;
	}

	/**
	 * @return Returns the apStyle.
	 */
	public String getApStyle() {
		return apStyle;
	}

	/**
	 * @param apStyle
	 *            The apStyle to set.
	 */
	public void setApStyle(String apStyle) {
		this.apStyle = apStyle;
	}

	/**
	 * @return Returns the apName.
	 */
	public String getApName() {
		return apName;
	}

	/**
	 * @param apName
	 *            The apName to set.
	 */
	public void setApName(String apName) {
		this.apName = apName;
	}

	/**
	 * @return Returns the apRealX.
	 */
	public double getApRealX() {
		// These are the device's actual position, separate from planPositionX/Y, which hold the
		// planned point.
		return apRealX;
	}

	/**
	 * @param apRealX
	 *            The apRealX to set.
	 */
	public void setApRealX(double apRealX) {
		this.apRealX = apRealX;
	}

	/**
	 * @return Returns the apRealY.
	 */
	public double getApRealY() {
		return apRealY;
	}

	/**
	 * @param apRealY
	 *            The apRealY to set.
	 */
	public void setApRealY(double apRealY) {
		this.apRealY = apRealY;
	}

	/**
	 * @return Returns the gisLon.
	 */
	public String getGisLon() {
		// Longitude and latitude are kept as strings, so callers must parse them before doing
		// arithmetic.
		return gisLon;
	}

	/**
	 * @param gisLon
	 *            The gisLon to set.
	 */
	public void setGisLon(String gisLon) {
		this.gisLon = gisLon;
	}

	/**
	 * @return Returns the gisLat.
	 */
	public String getGisLat() {
		return gisLat;
	}

	/**
	 * @param gisLat
	 *            The gisLat to set.
	 */
	public void setGisLat(String gisLat) {
		this.gisLat = gisLat;
	}

	/**
	 * @return Returns the planPointId.
	 */
	public String getPlanPointId() {
		return planPointId;
	}

	/**
	 * @param planPointId
	 *            The planPointId to set.
	 */
	public void setPlanPointId(String planPointId) {
		this.planPointId = planPointId;
	}

	/**
	 * @return Returns the reason.
	 */
	public int getReason() {
		// The value follows the codes in the field comment, 0 to 6; other values have no meaning
		// defined here.
		return reason;
	}

	/**
	 * @param reason
	 *            The reason to set.
	 */
	public void setReason(int reason) {
		this.reason = reason;
	}

	/**
	 * @return Returns the manageVlan.
	 */
	public String getManageVlan() {
		return manageVlan;
	}

	/**
	 * @param manageVlan
	 *            The manageVlan to set.
	 */
	public void setManageVlan(String manageVlan) {
		this.manageVlan = manageVlan;
	}

	/**
	 * @return Returns the trunk.
	 */
	public boolean isTrunk() {
		// This is a primitive boolean, so a missing value reads as false, not unknown.
		return trunk;
	}

	/**
	 * @param trunk
	 *            The trunk to set.
	 */
	public void setTrunk(boolean trunk) {
		this.trunk = trunk;
	}

}
