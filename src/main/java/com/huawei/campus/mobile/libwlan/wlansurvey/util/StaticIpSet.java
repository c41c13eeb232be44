/*
 * Builds static addressing for one saved network from the address given at construction, and
 * passes it with the WifiManager to WifiAdmin.setStaticIpConfiguration.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.huawei.campus.mobile.libwlan.wlansurvey.log.LogLevel;
import com.huawei.campus.mobile.libwlan.wlansurvey.log.SurveyLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Gives a network the static address chosen by its caller (WifiAdmin's new bridge network, or the
 * network WifiAutoConnectManager connects with the static option): a /24 on the same prefix, the
 * prefix's .1 as gateway.
 */
public class StaticIpSet {
    private static final int PREFIX_LENGTH = 24;
    private static final String DNS1 = "8.8.8.8";
    private static final String DNS2 = "8.8.4.4";

    private SurveyLogger logger = new SurveyLogger(LogLevel.ERROR, StaticIpSet.class.toString());

    private Context mContext;

    private String mIp;

    /**
     * The address is kept as text and only parsed in saveStaticWifiConfig.
     */
    public StaticIpSet(Context context, String ip) {
        mContext = context;
        mIp = ip;
    }

    public void saveStaticWifiConfig(WifiConfiguration config) {
        try {
            SetIpInfo info = new SetIpInfo();
            info.setManager((WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            info.setConfig(config);
            info.setIpAddress(InetAddress.getByName(mIp));
            info.setPrefixLength(PREFIX_LENGTH);
            info.setGateway(InetAddress.getByName(mIp.substring(0, mIp.lastIndexOf('.') + 1) + "1"));
            info.setDns(new InetAddress[] {InetAddress.getByName(DNS1), InetAddress.getByName(DNS2)});
            WifiAdmin.setStaticIpConfiguration(info);
        } catch (UnknownHostException e) {
            logger.error("StaticIpSet");
        }
    }
}
