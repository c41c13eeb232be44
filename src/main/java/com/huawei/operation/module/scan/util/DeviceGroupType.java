package com.huawei.operation.module.scan.util;

/**
 * 设备组类型常量
 * 
 */
public final class DeviceGroupType {

    /** 防火墙 **/
    public static final String FW = "FW";

    /** 交换机 **/
    public static final String LSW = "LSW";

    /** AP **/
    public static final String AP = "AP";

    /** AR **/
    public static final String AR = "AR";

    /** 混合组 **/
    public static final String MIX = "MIX";
}
