/*
 * Holds one wireless terminal's connection record for monitoring: the access point and SSID it
 * joined, radio settings such as channel, band and RSSI, up, down and send rates, traffic totals,
 * loss and retransmission rates, and its identity and online state. Every member is a plain field
 * with a getter and setter, with no checks, conversions or derived values. Times, traffic and
 * speeds are boxed Long and stay null until set, while the coded and small numeric fields are int
 * and read 0 until set. It implements Serializable, so a record can be passed in serialized form.
 */
package com.huawei.operation.monitor.common.bean;

import java.io.Serializable;

/**
 * 终端信息
 */
public class TerminalInfo implements Serializable {
	
    /**
     * 接入时间
     */
	private Long accessTime;
	
	/**
     * 接入设备
     */
	private String ap;
	
	/**
     * 信道
     */
	private int channel;
	
	/**
     * 认证类型:0-开放式;1-PSK;2-802.1x; 3-MAC认证
     */
	private int authType;
	
	/**
     * 累计流量（M）
     */
	private Long cumulativeTraffic;
	
	/**
     * 下行速率（Kbit/s）
     */
	private Long downwardSpeed;
	
	/**
     * 双频合一:0-非双频合一;1-双频合一
     */
	private int dualFrequency;
	
	/**
     * 频段:0-5G;1-2.4G
     */
	private int frequencyBand;
	
	/**
     * 'SSID接入速率S：Standard；A：Access（双频合一）（双频不融合）：2.4G及5G'
     */
	private int mode;
	
	/**
     * RSSI（dB）
     */
	private int rssi;
	
	/**
     *发包速率（Kbit/s）
     */
	private Long sendPackageSpeed;
	
	/**
     *信噪比（dB）
     */
	private int signalNoiseRatio;
	
	/**
     *是否强制粘住:0-不强制粘住，1-强制粘住
     */
	private int stickyTags;
	
	/**
     *时间戳
     */
	private Long timeStamp;
	
	/**
     *上行速率（Kbit/s）
     */
	private Long upwardSpeed;
	
	/**
     *vlan
     */
	private int vlan;
	
	/**
     *接入类型:0-802.11n;1-802.11ac;2-MervtNAC
     */
	private int accessType;
	
	/**
     *接入账号
     */
	private String account;
	
	/**
     *设备名称
     */
	private String hostName;
	
	/**
     *在线状态:0-离线; 1-在线
     */
	private int onlineStatus;
	
	/**
     *在线时长（min）
     */
	private Long onlineTime;
	
	/**
     *丢包率（%）
     */
	private int packageLossRate;
	
	/**
     *端口索引
     */
	private int portIndex;
	
	/**
     *重传速率（%）
     */
	private int retransRate;
	
	/**
     *SSID
     */
	private String ssid;
	
	/**
     *终端IP
     */
	private String terminalIP;
	
	/**
     *终端物理地址
     */
	private String terminalMac;
	
	/**
	 * The no-argument constructor leaves every Long and String field null and every int field 0.
	 * By the codes in the field comments, a fresh record therefore reads as open authentication,
	 * 5G band, offline and not sticky.
	 */
	public TerminalInfo() {
	}
	
	public Long getAccessTime() {
		// Returns the boxed value, which is null when it was never set, so a caller that unboxes
		// it into a long must check for null first.
		return accessTime;
	}
	
	public void setAccessTime(Long accessTime) {
		this.accessTime = accessTime;
	}
	
	public int getAccessType() {
		return accessType;
	}
	
	public void setAccessType(int accessType) {
		this.accessType = accessType;
	}
	
	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
	public String getAp() {
		return ap;
	}
	
	public void setAp(String ap) {
		this.ap = ap;
	}
	
	public int getAuthType() {
		// A record whose auth type was never set reads 0, the open-authentication code, so an
		// unset value cannot be told apart from a real open access.
		return authType;
	}
	
	public void setAuthType(int authType) {
		this.authType = authType;
	}
	
	public int getChannel() {
		return channel;
	}
	
	public void setChannel(int channel) {
		this.channel = channel;
	}
	
	public Long getCumulativeTraffic() {
		return cumulativeTraffic;
	}
	
	public void setCumulativeTraffic(Long cumulativeTraffic) {
		this.cumulativeTraffic = cumulativeTraffic;
	}
	
	public Long getDownwardSpeed() {
		return downwardSpeed;
	}
	
	public void setDownwardSpeed(Long downwardSpeed) {
		this.downwardSpeed = downwardSpeed;
	}
	
	public int getDualFrequency() {
		return dualFrequency;
	}
	
	public void setDualFrequency(int dualFrequency) {
		this.dualFrequency = dualFrequency;
	}
	
	public int getFrequencyBand() {
		// 0 is the 5G code and 1 the 2.4G code, but no range check is made, so any int stored here
		// is returned as is.
		return frequencyBand;
	}
	
	public void setFrequencyBand(int frequencyBand) {
		this.frequencyBand = frequencyBand;
	}
	
	public String getHostName() {
		return hostName;
	}
	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	public int getMode() {
		return mode;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public int getOnlineStatus() {
		// Reads 0, the offline code, until it is set, so a partly filled record looks offline.
		return onlineStatus;
	}
	
	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
	
	public Long getOnlineTime() {
		// Counted in minutes per the field comment, and null when never set, unlike the int
		// fields, which fall back to 0.
		return onlineTime;
	}
	
	public void setOnlineTime(Long onlineTime) {
		this.onlineTime = onlineTime;
	}
	
	public int getPackageLossRate() {
		return packageLossRate;
	}
	
	public void setPackageLossRate(int packageLossRate) {
		this.packageLossRate = packageLossRate;
	}
	
	public int getPortIndex() {
		return portIndex;
	}
	
	public void setPortIndex(int portIndex) {
		this.portIndex = portIndex;
	}
	
	public int getRetransRate() {
		return retransRate;
	}
	
	public void setRetransRate(int retransRate) {
		this.retransRate = retransRate;
	}
	
	public int getRssi() {
		return rssi;
	}
	
	public void setRssi(int rssi) {
		this.rssi = rssi;
	}
	
	public Long getSendPackageSpeed() {
		return sendPackageSpeed;
	}
	
	public void setSendPackageSpeed(Long sendPackageSpeed) {
		this.sendPackageSpeed = sendPackageSpeed;
	}
	
	public int getSignalNoiseRatio() {
		return signalNoiseRatio;
	}
	
	public void setSignalNoiseRatio(int signalNoiseRatio) {
		this.signalNoiseRatio = signalNoiseRatio;
	}
	
	public String getSsid() {
		return ssid;
	}
	
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	
	public int getStickyTags() {
		return stickyTags;
	}
	
	public void setStickyTags(int stickyTags) {
		this.stickyTags = stickyTags;
	}
	
	public String getTerminalIP() {
		return terminalIP;
	}
	
	public void setTerminalIP(String terminalIP) {
		this.terminalIP = terminalIP;
	}
	
	public String getTerminalMac() {
		return terminalMac;
	}
	
	public void setTerminalMac(String terminalMac) {
		this.terminalMac = terminalMac;
	}
	
	public Long getTimeStamp() {
		// Boxed like accessTime, so null marks a missing timestamp rather than zero.
		return timeStamp;
	}
	
	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public Long getUpwardSpeed() {
		return upwardSpeed;
	}
	
	public void setUpwardSpeed(Long upwardSpeed) {
		this.upwardSpeed = upwardSpeed;
	}
	
	public int getVlan() {
		return vlan;
	}
	
	public void setVlan(int vlan) {
		this.vlan = vlan;
	}

}
