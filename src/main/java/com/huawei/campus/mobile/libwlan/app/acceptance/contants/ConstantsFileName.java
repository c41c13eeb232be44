package com.huawei.campus.mobile.libwlan.app.acceptance.contants;

/**
 * [简述]:
 * [详细描述]:日志文件名常量
 */
public class ConstantsFileName {
    /**
     * 中文Wifi Logcat
     */
    public static final String CHINESE_WIFI_LOGCAT_FILE_NAME = "WiFi日志";
    /**
     * 英文Wifi Logcat
     */
    public static final String ENGLISH_WIFI_LOGCAT_FILE_NAME = "WiFi Logcat";
    /**
     * 中文All Logcat
     */
    public static final String CHINESE_ALL_LOGCAT_FILE_NAME = "手机日志";
    /**
     * 英文All Logcat
     */
    public static final String ENGLISH_ALL_LOGCAT_FILE_NAME = "All Logcat";
}
