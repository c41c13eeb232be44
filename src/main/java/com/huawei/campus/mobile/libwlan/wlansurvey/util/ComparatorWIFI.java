/*
 * Sorts Wi-Fi scan results by SSID in plain String order; being Serializable, it can be kept
 * inside a serializable sorted collection.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.net.wifi.ScanResult;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 按SSID比较扫描结果
 *
 */
public final class ComparatorWIFI implements Comparator<ScanResult>, Serializable
{
    /**
     * 版本
     */
    private static final long serialVersionUID = -6544765030233569740L;

    /**
     * 比较
     * @param object1  object1
     * @param object2  object2
     * @return         int
     */
    @Override
    public int compare(ScanResult object1, ScanResult object2)
    {
        // The comparison is case-sensitive, and a null SSID on the left side throws
        // NullPointerException.
        return object1.SSID.compareTo(object2.SSID);
    }
}
