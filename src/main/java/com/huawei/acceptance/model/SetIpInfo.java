/*
 * Bundles a Wi-Fi configuration and manager with static IP settings: address, prefix length,
 * gateway and DNS servers. Only the DNS array is defensively copied.
 */
package com.huawei.acceptance.model;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

public class SetIpInfo {
	
	private WifiConfiguration config;
	private int prefixLength;
	private InetAddress ipAddress;
	private InetAddress gateway;
	private InetAddress[] dns;

	private WifiManager manager;

	public WifiManager getManager() {
		return manager;
	}

	public void setManager(WifiManager manager) {
		this.manager = manager;
	}

	public WifiConfiguration getConfig() {
		return config;
	}

	public void setConfig(WifiConfiguration config) {
		this.config = config;
	}

	public InetAddress getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(InetAddress ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getPrefixLength() {
		return prefixLength;
	}

	public void setPrefixLength(int prefixLength) {
		this.prefixLength = prefixLength;
	}

	public InetAddress getGateway() {
		return gateway;
	}

	public void setGateway(InetAddress gateway) {
		this.gateway = gateway;
	}

	/**
	 * Returns the DNS servers.
	 */
	public InetAddress[] getDns() {
		// A null array is reported as empty, so callers can loop over it directly. Returning a
		// clone keeps edits to the result from reaching the stored array.
		return dns == null ? new InetAddress[0] : dns.clone();
	}

	/**
	 * Sets the DNS servers.
	 */
	public void setDns(InetAddress[] dns) {
		// A null argument stays null, and getDns then reports it as an empty array.
		if (dns == null) {
			this.dns = null;
		} else {
			// The clone keeps the caller's later changes to its array out of this object.
			this.dns = dns.clone();
		}
	}
	
}
