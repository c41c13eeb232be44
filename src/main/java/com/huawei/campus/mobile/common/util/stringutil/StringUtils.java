/*
 * isEmpty trims the text first, so "  " counts as empty, unlike StringUtil.isEmpty.
 */
package com.huawei.campus.mobile.common.util.stringutil;

/**
 * String checks used by the preference helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
