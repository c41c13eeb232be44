/*
 * Carries the Wi-Fi manager, the Wi-Fi configuration and a static IP setting (address, prefix
 * length, gateway, DNS servers) as one value passed between callers. Only the DNS array is copied
 * on the way in and on the way out.
 */
package com.huawei.operation.model.mine;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

public class SetIpInfo {

    /**
     * WifiManager对象实例
     */
    private WifiManager manager;

    /**
     * wifi配置实例
     */
    private WifiConfiguration config;

    private InetAddress ipAddress;

    private InetAddress gateway;

    private InetAddress[] dns;

    private int prefixLength;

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

    public InetAddress[] getDns() {
        // Never returns null: an unset array yields an empty array, and otherwise a copy is
        // returned so callers cannot alter the stored servers.
        return dns == null ? new InetAddress[0] : dns.clone();
    }

    public void setDns(InetAddress[] dns) {
        if (dns == null) {
            this.dns = null;
        } else {
            // Cloning keeps later edits to the caller's array out of this object.
            this.dns = dns.clone();
        }
    }
}
