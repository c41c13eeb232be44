/*
 * Parses strings into int or float and returns -100 when parsing fails instead of throwing.
 */
package com.huawei.campus.mobile.libwlan.util.mathutil;

/**
 * 通用转换类
 */

public final class ConvertedUtil {
    private ConvertedUtil() {
    }

    /**
     * 将String转换为Int
     *
     * @param inputValue 需要转换的String值
     * @return int 返回Int值
     */
    public static int stringToInt(String inputValue) {
        // -100 is the failure value, so the input "-100" cannot be told apart from bad input.
        // "12.5" and null both give -100, because Integer.parseInt reports null as
        // NumberFormatException.
        int outputValue = -100;
        try {
            outputValue = Integer.parseInt(inputValue);
        } catch (NumberFormatException ignore) {
            outputValue = -100;
        }
        return outputValue;
    }

    /**
     * 将String转换为float
     *
     * @param inputValue 需要转换的String值
     * @return float 返回float值
     */
    public static float stringToFloat(String inputValue) {
        float outputValue = -100f;
        try {
            // Float.parseFloat throws NullPointerException on null, hence the wider catch; "abc"
            // also gives -100f.
            outputValue = Float.parseFloat(inputValue);
        } catch (NumberFormatException | NullPointerException ignore) {
            outputValue = -100f;
        }
        return outputValue;
    }
}
