/*
 * Carries the settings for one acceptance run: a page URL, a ping address, an FTP URL and download
 * file name, two integers, and two booleans named throughput and webpage. All values are stored as
 * given.
 */
package com.huawei.acceptance.model;

public class SingleAcceptSetting {
	
	private String url;
	private String pingAddress;
	private String ftpUrl;
	private String downloadFile;
	/**
	 * There is no range check on number or size. Unset fields keep Java defaults: null strings, 0
	 * ints, false booleans.
	 */
	private int number;
	private int size;
	private boolean throughput;
	private boolean webpage;
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPingAddress() {
		return pingAddress;
	}
	public void setPingAddress(String pingAddress) {
		this.pingAddress = pingAddress;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public boolean isThroughput() {
		return throughput;
	}
	public void setThroughput(boolean throughput) {
		this.throughput = throughput;
	}
	public String getFtpUrl() {
		return ftpUrl;
	}
	public void setFtpUrl(String ftpUrl) {
		this.ftpUrl = ftpUrl;
	}
	public String getDownloadFile() {
		return downloadFile;
	}
	public void setDownloadFile(String downloadFile) {
		this.downloadFile = downloadFile;
	}
	public boolean isWebpage() {
		return webpage;
	}
	public void setWebpage(boolean webpage) {
		this.webpage = webpage;
	}
}
