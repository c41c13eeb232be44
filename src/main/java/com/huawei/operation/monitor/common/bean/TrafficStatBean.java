package com.huawei.operation.monitor.common.bean;

import java.util.List;

/**
 * 无线流量统计
 */
public class TrafficStatBean {
	private List<TimeValue> wirelessUpDistribution;

	private List<TimeValue> wirelessDownDistribution;

	/**
	 * Current and peak rates are held as strings, left exactly as received, with no parsing or
	 * unit conversion.
	 */
	private String wirelessUpNow;
	private String wirelessUpMax;
	private String wirelessDownNow;
	private String wirelessDownMax;

	/**
	 * @return 发
	 */
	public List<TimeValue> getWirelessUpDistribution() {
		return wirelessUpDistribution;
	}

	/**
	 * @param wirelessDistribution
	 *            发
	 */
	public void setWirelessDistribution(
			List<TimeValue> wirelessDistribution) {
		this.wirelessUpDistribution = wirelessDistribution;
	}


	/**
	 * @return 收
	 */
	public List<TimeValue> getWirelessDownDistribution() {
		// May be null if it was never set; the list is returned as stored, without a copy.
		return wirelessDownDistribution;
	}

	/**
	 * @param wirelessDistribution
	 *            收
	 */
	public void setWirelessDownDistribution(
			List<TimeValue> wirelessDistribution) {
		this.wirelessDownDistribution = wirelessDistribution;
	}

	/**
	 * @return 发 实时
	 */
	public String getWirelessUpNow() {
		return wirelessUpNow;
	}

	/**
	 * @param wirelessUpNow
	 *            发 实时
	 */
	public void setWirelessUpNow(String wirelessUpNow) {
		this.wirelessUpNow = wirelessUpNow;
	}

	/**
	 * @return 发 峰值
	 */
	public String getWirelessUpMax() {
		return wirelessUpMax;
	}

	/**
	 * @param wirelessUpMax
	 *            发 峰值
	 */
	public void setWirelessUpMax(String wirelessUpMax) {
		this.wirelessUpMax = wirelessUpMax;
	}

	/**
	 * @return 收实时
	 */
	public String getWirelessDownNow() {
		return wirelessDownNow;
	}

	/**
	 * @param wirelessDownNow
	 *            收实时
	 */
	public void setWirelessDownNow(String wirelessDownNow) {
		this.wirelessDownNow = wirelessDownNow;
	}

	/**
	 * @return 收 峰值
	 */
	public String getWirelessDownMax() {
		return wirelessDownMax;
	}

	/**
	 * @param wirelessDownMax
	 *            收 峰值
	 */
	public void setWirelessDownMax(String wirelessDownMax) {
		this.wirelessDownMax = wirelessDownMax;
	}

}
