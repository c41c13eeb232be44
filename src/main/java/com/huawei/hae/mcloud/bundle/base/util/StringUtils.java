/*
 * Static string helpers: blank checks over any number of values, null-to-empty conversion,
 * English-locale formatting, and throwing a formatted IllegalArgumentException.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import java.util.Locale;

public class StringUtils {
    private StringUtils() {
    }

    /**
     * Returns true when the array is null or any element is null or blank after trim, and the
     * first bad element ends the loop. An empty array, as from a call with no arguments, returns
     * false.
     */
    public static boolean isEmpty(String... arg) {
        boolean result = true;
        if (arg != null) {
            for (String st : arg) {
                if (st == null || "".equals(st.trim())) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    public static boolean isNotEmpty(String... arg) {
        return !isEmpty(arg);
    }

    public static String null2String(String value) {
        String returnStr = "";
        if (value != null) {
            returnStr = value;
        }
        return returnStr;
    }

    public static boolean isNotEmptyNorZero(String... arg) {
        return !isEmptyOrZero(arg);
    }

    public static boolean isEmptyOrZero(String... arg) {
        boolean result = true;
        if (arg != null) {
            for (String st : arg) {
                // Same test as isEmpty plus a trimmed "0". For example, (" 0 ", "a") gives true,
                // while ("00") gives false because only the exact text 0 matches.
                if (st == null || "".equals(st.trim()) || "0".equals(st.trim())) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    /**
     * 使用英文locale进行format
     */
    public static String formatWithDefault(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }

}
