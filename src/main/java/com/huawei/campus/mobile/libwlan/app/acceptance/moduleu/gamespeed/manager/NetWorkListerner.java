/*
 * Reports the device's network state for the game speed feature: whether an active network is
 * available, a coarse type label, and the local IPv4 address. getNetworkType asks
 * ConnectivityManager first. For mobile links it checks the default proxy host before falling back
 * to TelephonyManager's radio type in mobileNetworkType. The IP helpers read either every network
 * interface or the current Wi-Fi connection info, and they return an empty string when the needed
 * service or data is missing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * net work listenrner for game speed,3 network type: wap wifi 2g/3g/4g.
 *
 */
public class NetWorkListerner
{

    /**
     * wap is network type
     */
    public static final String NETWORKTYPE_WAP = "WAP";

    /**
     * wifi is network type
     */
    public static final String NETWORKTYPE_WIFI = "WIFI";

    /**
     * Invalid network
     */
    public static final String NETWORKTYPE_INVALID = "UNKNOWN";

    /**
     * check net work is ok
     *
     * @param context context parameter
     * @return boolean value
     */
    public static Boolean isNetWorkConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as not connected.
        if (cm == null)
        {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Uses isAvailable rather than isConnected, so a network that is available but not yet
        // connected counts as connected here, unlike in getNetworkType.
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable();
        return isConnected;
    }

    /**
     * get network type
     *
     * @param context context parameter
     * @return string value
     */
    public String getNetworkType(Context context)
    {
        // Stays null when the active network is neither WIFI nor MOBILE, so callers can get null
        // back as well as the constants and message strings.
        String netType = null;
        // first:wifiType or mobileType
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
        {
            // Error cases return a descriptive message instead of a type constant, so callers that
            // compare against the constants match none of them.
            netType = "Can not found ConnectivityManager";
            return netType;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected())
        {
            netType = NETWORKTYPE_INVALID;
            return netType;
        }

        String nType = networkInfo.getTypeName();
        if (NETWORKTYPE_WIFI.equalsIgnoreCase(nType))
        {
            netType = NETWORKTYPE_WIFI;
        } else if ("MOBILE".equalsIgnoreCase(nType))
        {
            // second:wap or 2G，3G，4G
            String proxyHost = Proxy.getDefaultHost();
            // A non-empty default proxy host marks the link as WAP, and the radio generation is
            // looked up only when there is no proxy host.
            netType = TextUtils.isEmpty(proxyHost) ? mobileNetworkType(context) : NETWORKTYPE_WAP;
        }
        return netType;
    }

    private static String mobileNetworkType(Context context)
    {
        String netType;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null)
        {
            netType = "TelephonyManager is null";
            return netType;
        }
        int networkType = tm.getNetworkType();
        // Radio type codes are grouped into 2G, 3G and 4G labels, and NETWORK_TYPE_UNKNOWN gives
        // UNKNOWN.
        switch (networkType)
        {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netType = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                netType = NETWORKTYPE_INVALID;
                break;
            // Any code not listed above, including types added in later platform releases, is
            // reported as 4G.
            default:
                netType = "4G";
                break;
        }
        return netType;
    }

    /**
     * get first non-loopback ipv4 address of the device
     *
     * @return string value
     */
    public static String getLocalIp()
    {
        try
        {
            // get ip
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when no interfaces are found, which is why en
            // is checked.
            while (en != null && en.hasMoreElements())
            {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                InetAddress inetAddress;
                while (enumIpAddr.hasMoreElements())
                {
                    inetAddress = enumIpAddr.nextElement();

                    // Returns the first non-loopback IPv4 address in enumeration order, so on
                    // devices with several interfaces the result depends on that order; IPv6
                    // addresses are skipped.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                    {
                        // ipv4
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("ly", "get local ip exception : " + e.getMessage());
        }
        // Reached when no address matches or after an exception has been logged.
        return "";
    }

    /**
     * get ip by wifi
     *
     * @param context content parameter
     * @return string value
     */
    public static String getLocalIpByWifi(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager == null){
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if(info == null){
            return "";
        }
        // The int holds the address with its first octet in the lowest byte, so it is unpacked low
        // byte first: 0x0A01A8C0 becomes 192.168.1.10. With no address assigned the value is 0 and
        // the result is 0.0.0.0.
        int ipAddress = info.getIpAddress();
        return String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
    }

}
