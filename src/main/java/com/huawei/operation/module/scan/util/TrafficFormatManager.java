/*
 * Turns a count into text with at most two decimals and a unit suffix, dividing by 1024 once,
 * twice or three times for KB, MB or GB.
 */
package com.huawei.operation.module.scan.util;

import java.text.DecimalFormat;

/**
 * 流量转换工具类
 * 
 */
public abstract class TrafficFormatManager {
    private static final String KB = "KB";

    private static final String MB = "MB";

    private static final String GB = "GB";

    private static final double ONEZEROTWOFOUR = 1024.0;

    /**
     * 获取保留小数点后两位的流量值
     * 
     * @param value
     * @return String 流量数值,带单位
     */
    public static String getTrafficFormattedValue(long value) {
        DecimalFormat mFormat = new DecimalFormat("###,###,###,###.##");
        // Example: 1536 gives 1.5KB and 5242880 gives 5MB. Negative values fail both range checks
        // and go to the GB branch.
        if (value >= 0 && value < ONEZEROTWOFOUR * ONEZEROTWOFOUR) {
            return mFormat.format(value / ONEZEROTWOFOUR) + KB;
        }
        else if (value >= ONEZEROTWOFOUR * ONEZEROTWOFOUR
                && value < ONEZEROTWOFOUR * ONEZEROTWOFOUR * ONEZEROTWOFOUR) {
            return mFormat.format(value / (ONEZEROTWOFOUR * ONEZEROTWOFOUR)) + MB;
        }
        else {
            return mFormat.format(value / (ONEZEROTWOFOUR * ONEZEROTWOFOUR * ONEZEROTWOFOUR)) + GB;
        }
    }
}
