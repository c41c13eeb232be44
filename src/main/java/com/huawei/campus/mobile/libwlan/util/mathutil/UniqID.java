/*
 * Makes a random UUID and strips its dashes, leaving 32 lowercase hex digits.
 */
package com.huawei.campus.mobile.libwlan.util.mathutil;

import java.util.UUID;

/**
 * Unique ids.
 */
public final class UniqID {
    private UniqID() {
    }

    /**
     * @return a random UUID as 32 hex digits without dashes
     */
    public static String getUUID32() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
