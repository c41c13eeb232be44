package com.huawei.operation.module.controllerbean;

/**
 * <楼层图片和楼层详细信息的bean>
 */
public class ImageStatusFloorBean {

	/** 设备类型 */
	private String deviceType;

	/** 部署状态 */
	private boolean isDeployWhole;

	/** 楼层图号 */
	private String floorNumber;

	/** 楼层id */
	private String floorId;

	/** 楼层名称 */
	private String floorName;

	/** banid */
	private String buildingId;

	/** 比例尺 */
	private String scale;

	/** 图片的更新时间 */
	private String imgTime;

	/** floorImg */
	private String floorImg;

	/** 路径的点集合 */
	private String paths;

	/** 信号强度 */
	private String fieldStrengthMap;

	/**
	 * @return Returns the deviceType.
	 */
	public String getDeviceType() {
		return deviceType;
	}

	/**
	 * @param deviceType
	 *            The deviceType to set.
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * This and isDeployWholes return the same field, and setDeployWhole writes it.
	 */
	public boolean isDeployWhole() {
		return isDeployWhole;
	}

	/**
	 * This is a duplicate accessor; it returns exactly what isDeployWhole returns.
	 */
	public boolean isDeployWholes() {
		return isDeployWhole;
	}

	/**
	 * Bean introspection derives the property "deployWhole" from this setter, not "isDeployWhole".
	 */
	public void setDeployWhole(boolean isDeployWhole) {
		this.isDeployWhole = isDeployWhole;
	}

	/**
	 * @return Returns the floorNumber.
	 */
	public String getFloorNumber() {
		return floorNumber;
	}

	/**
	 * @param floorNumber
	 *            The floorNumber to set.
	 */
	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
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
	 * @return Returns the floorName.
	 */
	public String getFloorName() {
		return floorName;
	}

	/**
	 * @param floorName
	 *            The floorName to set.
	 */
	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	/**
	 * @return Returns the buildingId.
	 */
	public String getBuildingId() {
		return buildingId;
	}

	/**
	 * @param buildingId
	 *            The buildingId to set.
	 */
	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	/**
	 * @return Returns the scale.
	 */
	public String getScale() {
		return scale;
	}

	/**
	 * @param scale
	 *            The scale to set.
	 */
	public void setScale(String scale) {
		this.scale = scale;
	}

	/**
	 * @return Returns the imgTime.
	 */
	public String getImgTime() {
		return imgTime;
	}

	/**
	 * @param imgTime
	 *            The imgTime to set.
	 */
	public void setImgTime(String imgTime) {
		this.imgTime = imgTime;
	}

	/**
	 * @return Returns the floorImg.
	 */
	public String getFloorImg() {
		return floorImg;
	}

	/**
	 * @param floorImg
	 *            The floorImg to set.
	 */
	public void setFloorImg(String floorImg) {
		this.floorImg = floorImg;
	}

	/**
	 * @return Returns the paths.
	 */
	public String getPaths() {
		return paths;
	}

	/**
	 * @param paths
	 *            The paths to set.
	 */
	public void setPaths(String paths) {
		this.paths = paths;
	}

	/**
	 * This is held as a plain string; any structure inside it is parsed elsewhere.
	 */
	public String getFieldStrengthMap() {
		return fieldStrengthMap;
	}

	public void setFieldStrengthMap(String fieldStrengthMap) {
		this.fieldStrengthMap = fieldStrengthMap;
	}
}
