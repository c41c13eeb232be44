/*
 * Treats a string as empty only when it is null or has length zero; whitespace such as a single
 * space counts as not empty.
 */
package com.huawei.operation.module.scan.util;

/**
 * Null-safe emptiness checks of text.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
