package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

/**
 * Protocol Type Info.
 */
public class ProtocolType {
	/**
	 * @see protocol Id.
	 */
	private int ProtocolTypeId;
	/**
	 * @see protocol Name.
	 */
	private String ProtocolTypeName;

	/**
	 * @return ProtocolId
	 */
	public int getProtocolTypeId() {
		return ProtocolTypeId;
	}

	/**
	 * @param protocolTypeId ProtocolId
	 */
	public void setProtocolTypeId(int protocolTypeId) {
		ProtocolTypeId = protocolTypeId;
	}

	/**
	 * @return Protocol Name.
	 */
	public String getProtocolTypeName() {
		return ProtocolTypeName;
	}

	/**
	 * @param protocolTypeName Protocol Name.
	 */
	public void setProtocolTypeName(String protocolTypeName) {
		ProtocolTypeName = protocolTypeName;
	}

	/**
	 * Returns the protocol name for display in adapters; null if it was never set, which the
	 * caller must tolerate.
	 */
	@Override
	public String toString() {
		return ProtocolTypeName;
	}
}
