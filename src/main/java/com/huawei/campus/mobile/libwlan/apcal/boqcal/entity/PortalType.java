package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

/**
 * Portal Type Info.
 */
public class PortalType {
	/**
	 * @see Portal Id.
	 */
	private int PortalTypeId;
	/**
	 * @see Portal Name
	 */
	private String PortalTypeName;

	/**
	 * @return Portal Id
	 */
	public int getPortalTypeId() {
		return PortalTypeId;
	}

	/**
	 * @param portalTypeId Portal Id
	 */
	public void setPortalTypeId(int portalTypeId) {
		PortalTypeId = portalTypeId;
	}

	/**
	 * @return Get Portal Name
	 */

	public String getPortalTypeName() {
		return PortalTypeName;
	}

	/**
	 * @param portalTypeName Portal Name
	 */
	public void setPortalTypeName(String portalTypeName) {
		PortalTypeName = portalTypeName;
	}

	/**
	 * Only the name is returned, so a spinner or list of these shows the name; it is null until
	 * the setter runs.
	 */
	@Override
	public String toString() {
		return PortalTypeName;
	}
}
