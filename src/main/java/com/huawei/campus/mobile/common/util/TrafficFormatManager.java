/*
 * Turns a byte count into a short string with a binary unit. The count is divided by the largest
 * power of 1024 not above it, capped at the fourth power. It is then formatted with thousands
 * grouping and at most two decimals, and suffixed with KB, MB, GB or TB. Values under 1 MB are
 * still shown in KB.
 */
package com.huawei.campus.mobile.common.util;

import java.text.DecimalFormat;

/**
 * <p>
 * TrafficFormatManager.java
 * </p>
 * <p>
 * description:流量格式化工具类
 * </p>
 */

public abstract class TrafficFormatManager {

    /**
     * The binary step between units, kept as a double so the divisions below keep their fractions.
     */
    private static final double ONEZEROTWOFOUR = 1024.0;
    private static final String KB = "KB";
    private static final String GB = "GB";
    private static final String MB = "MB";
    private static final String TB = "TB";

    /**
     * getTrafficFormattedValue
     * 
     * @param value 字节数
     * @return String
     */
    public static String getTrafficFormattedValue(long value) {
        // 1、使用DecimalFormat格式化
        DecimalFormat mFormat = new DecimalFormat("###,###,###,###.##");
        
        /* value < 1 MB */
        if (value >= 0 && value < ONEZEROTWOFOUR * ONEZEROTWOFOUR) {
            // Example: 1536 bytes divided by 1024 gives 1.5, formatted as 1.5KB.
            double kilobytes = value / ONEZEROTWOFOUR;
            String result = mFormat.format(kilobytes);
            return result + KB;

        /* 1 MB <= value < 1 GB */
        } else if (value >= ONEZEROTWOFOUR * ONEZEROTWOFOUR
                && value < ONEZEROTWOFOUR * ONEZEROTWOFOUR * ONEZEROTWOFOUR) {
            // Example: 1572864 bytes is 1.5 times 1024 squared, giving 1.5MB.
            double megabytes = value
                    / (ONEZEROTWOFOUR * ONEZEROTWOFOUR);
            String result = mFormat.format(megabytes);
            return result + MB;

        /* 1 GB <= value < 1 TB */
        } else if (value >= ONEZEROTWOFOUR * ONEZEROTWOFOUR
                * ONEZEROTWOFOUR
                && value < ONEZEROTWOFOUR * ONEZEROTWOFOUR
                        * ONEZEROTWOFOUR
                        * ONEZEROTWOFOUR) {
            double gigabytes = value / (ONEZEROTWOFOUR
                    * ONEZEROTWOFOUR * ONEZEROTWOFOUR);
            String result = mFormat.format(gigabytes);
            return result + GB;
        } else {
            // Anything at or above 1024 to the fourth power lands here, so no unit larger than TB
            // is produced.
            double terabytes = value / (ONEZEROTWOFOUR
                    * ONEZEROTWOFOUR * ONEZEROTWOFOUR * ONEZEROTWOFOUR);
            String result = mFormat.format(terabytes);
            return result + TB;
        }
    }

}
