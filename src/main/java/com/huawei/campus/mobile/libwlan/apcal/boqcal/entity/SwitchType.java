package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

/**
 * Switch Type Info.
 */
public class SwitchType {
	/**
	 * @see Switch Id.
	 */
	private int SwitchTypeId;
	/**
	 * @see Switch Name.
	 */
	private String SwitchTypeName;


	/**
	 * @return switch id.
	 */
	public int getSwitchTypeId() {
		return SwitchTypeId;
	}

	/**
	 * @param switchTypeId Switch Id.
	 */
	public void setSwitchTypeId(int switchTypeId) {
		SwitchTypeId = switchTypeId;
	}

	/**
	 * @return Switch Name.
	 */
	public String getSwitchTypeName() {
		return SwitchTypeName;
	}

	/**
	 * @param switchTypeName Switch name
	 */
	public void setSwitchTypeName(String switchTypeName) {
		SwitchTypeName = switchTypeName;
	}

	/**
	 * Display text is the switch name alone, used when these objects fill a list or spinner; null
	 * until set.
	 */
	@Override
	public String toString() {
		return SwitchTypeName;
	}
}
