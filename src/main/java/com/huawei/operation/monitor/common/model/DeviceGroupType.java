/*
 * Declares string constants for device group types; the two AR values are phrases containing
 * spaces rather than short codes.
 */
package com.huawei.operation.monitor.common.model;

/**
 * Group Type
 */
public class DeviceGroupType {

    public static final String AP = "AP";
    public static final String FW = "FW";
    public static final String LSW = "LSW";
    public static final String WIREDAR = "AR without WLAN";
    public static final String WIRELESSAR = "AR with WLAN";
    public static final String MIX = "MIX";
}
