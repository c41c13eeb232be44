/*
 * Thin facade over the libwlan WifiUtil: every static method forwards its arguments and returns
 * the library's result unchanged, so behaviour on null, disconnected or unknown input is whatever
 * the library does.
 */
package com.huawei.operation.util.wifiutil;

/**
 * WLAN状态工具，由libwlan的WifiUtil完成
 */
public final class WifiUtil {
    /**
     * Private so the class is only used through its static methods.
     */
    private WifiUtil() {
    }

    public static boolean isNetConnected() {
        return com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil.isNetConnected();
    }

    public static boolean isOrNotWifi() {
        return com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil.isOrNotWifi();
    }

    public static boolean isManageWifi() {
        return com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil.isManageWifi();
    }

    public static String getWifiSSID() {
        return com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil.getWifiSSID();
    }

    public static String getInitSSID() {
        return com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil.getInitSSID();
    }

    public static void saveWifiInfo() {
        com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil.saveWifiInfo();
    }

    public static String initWifiName(String ssid) {
        return com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil.initWifiName(ssid);
    }

    /**
     * fre is passed straight through, with no range check here.
     */
    public static int getChannelFromFrequency(int fre) {
        return com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil.getChannelFromFrequency(fre);
    }
}
