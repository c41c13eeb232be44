package com.huawei.operation.module.controllerbean;

/**
 * <点位设备信息>
 */
public class DeviceStatusPlanPointBean {
	/** 设备部署状态 */
	private int apDeployStatus;

	/** 楼层ID */
	private String floorId;

	/** 点位esn */
	private String planPointEsn;

	/** 点位名称 */
	private String planPointName;

	/** 点位类型 */
	private String planPointStyle;

	/** 点位ID */
	private String planPointId;

	/** 点位状态 */
	private String planpointStatus;

	/** 点位坐标X */
	private double planpointX;

	/** 点位坐标Y */
	private double planpointY;

	/**
	 * @return Returns the apDeployStatus.
	 */
	public int getApDeployStatus() {
		// This is a raw int status code, 0 until set; no meanings are defined for its values here.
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
	 * @return Returns the planPointEsn.
	 */
	public String getPlanPointEsn() {
		return planPointEsn;
	}

	/**
	 * @param planPointEsn
	 *            The planPointEsn to set.
	 */
	public void setPlanPointEsn(String planPointEsn) {
		this.planPointEsn = planPointEsn;
	}

	/**
	 * @return Returns the planPointName.
	 */
	public String getPlanPointName() {
		return planPointName;
	}

	/**
	 * @param planPointName
	 *            The planPointName to set.
	 */
	public void setPlanPointName(String planPointName) {
		this.planPointName = planPointName;
	}

	/**
	 * @return Returns the planPointStyle.
	 */
	public String getPlanPointStyle() {
		return planPointStyle;
	}

	/**
	 * @param planPointStyle
	 *            The planPointStyle to set.
	 */
	public void setPlanPointStyle(String planPointStyle) {
		this.planPointStyle = planPointStyle;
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
	 * @return Returns the planpointStatus.
	 */
	public String getPlanpointStatus() {
		// Note the lowercase "point" in this name; a JSON mapping by property name will follow
		// this exact spelling.
		return planpointStatus;
	}

	/**
	 * @param planpointStatus
	 *            The planpointStatus to set.
	 */
	public void setPlanpointStatus(String planpointStatus) {
		this.planpointStatus = planpointStatus;
	}

	/**
	 * @return Returns the planpointX.
	 */
	public double getPlanpointX() {
		// This coordinate defaults to 0.0 when unset, which cannot be told apart from a real point
		// at the origin.
		return planpointX;
	}

	/**
	 * @param planpointX
	 *            The planpointX to set.
	 */
	public void setPlanpointX(double planpointX) {
		this.planpointX = planpointX;
	}

	/**
	 * @return Returns the planpointY.
	 */
	public double getPlanpointY() {
		// This coordinate defaults to 0.0 when unset, the same as X.
		return planpointY;
	}

	/**
	 * @param planpointY
	 *            The planpointY to set.
	 */
	public void setPlanpointY(double planpointY) {
		this.planpointY = planpointY;
	}

}
