package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

/**
 * 配置IP
 * 
 */
public class SetIpInfo
{
    /**
     * WifiManager
     */
    private WifiManager manager;
    /**
     * config
     */
    private WifiConfiguration config;
    /**
     * ipAddress
     */
    private InetAddress ipAddress;
    /**
     * prefixLength
     */
    private int prefixLength;
    /**
     * gateway
     */
    private InetAddress gateway;
    /**
     * dns
     */
    private InetAddress[] dns;

    /**
     * 
     * @return the manager
     */
    public WifiManager getManager()
    {
        return manager;
    }

    /**
     * 
     * @param manager the manager to set
     */
    public void setManager(WifiManager manager)
    {
        this.manager = manager;
    }

    /**
     * 
     * @return the config
     */
    public WifiConfiguration getConfig()
    {
        return config;
    }

    /**
     * 
     * @param config the config to set
     */
    public void setConfig(WifiConfiguration config)
    {
        this.config = config;
    }

    /**
     * 
     * @return the ipAddress
     */
    public InetAddress getIpAddress()
    {
        return ipAddress;
    }

    /**
     * 
     * @param ipAddress the ipAddress to set
     */
    public void setIpAddress(InetAddress ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    /**
     * 
     * @return the prefixLength
     */
    public int getPrefixLength()
    {
        return prefixLength;
    }

    /**
     * 
     * @param prefixLength the prefixLength to set
     */
    public void setPrefixLength(int prefixLength)
    {
        this.prefixLength = prefixLength;
    }

    /**
     * 
     * @return the gateway
     */
    public InetAddress getGateway()
    {
        return gateway;
    }

    /**
     * 
     * @param gateway the gateway to set
     */
    public void setGateway(InetAddress gateway)
    {
        this.gateway = gateway;
    }

    /**
     * 
     * @return the dns
     */
    public InetAddress[] getDns()
    {
    	// Returns a copy so callers cannot change the stored array, and an empty array instead of
    	// null.
    	return dns == null ? new InetAddress[0] : dns.clone();
    }

    /**
     * 
     * @param recvdns the dns to set
     */
    public void setDns(InetAddress[] recvdns)
    { 
    	// Stores a copy of the array, so later changes to the caller's array are not seen here.
    	// Null stays null.
    	if(recvdns == null)
		{
			this.dns = null;
		}
		else
			this.dns = recvdns.clone();
	}  

}
