/*
 * String helpers that accept null. Unlike stringutil.StringUtils.isEmpty, isEmpty here treats text
 * made only of spaces as not empty.
 */
package com.huawei.campus.mobile.common.util;

/**
 * String helpers that accept null.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * @return true when both are null or both hold the same text
     */
    public static boolean assertEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // Null parts are skipped, so concat("a", null, "b") gives "ab", and a call with no
        // arguments gives an empty string.
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    public static String substring(String str, int start, int end) {
        // Only a null string is tolerated. A start or end out of range still throws
        // StringIndexOutOfBoundsException.
        return str == null ? null : str.substring(start, end);
    }
}
