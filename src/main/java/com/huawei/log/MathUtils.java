/*
 * Null-safe text checks used by the log file helpers.
 */
package com.huawei.log;

/**
 * Text checks of the log file helpers.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * @return true when text is not null and ends with suffix
     */
    public static boolean endWith(String text, String suffix) {
        // For example, endWith(null, ".log") and endWith("a.log", null) both give false.
        return text != null && suffix != null && text.endsWith(suffix);
    }
}
