/*
 * Checks device identifiers against precompiled regular expressions. Every check returns false for
 * null instead of throwing.
 */
package com.huawei.campus.mobile.common.util;

import java.util.regex.Pattern;

/**
 * Checks of scanned or typed device codes.
 */
public final class ValidateUtil {
    /**
     * A device serial number (ESN): 20 letters and digits.
     */
    private static final Pattern ESN = Pattern.compile("^[A-Za-z0-9]{20}$");

    /**
     * A MAC address with separators, such as 00:E0:FC:12:34:56 or 00-e0-fc-12-34-56.
     */
    private static final Pattern MAC = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");

    /**
     * A MAC address as twelve hexadecimal digits.
     */
    private static final Pattern MAC_NUM = Pattern.compile("^[0-9A-Fa-f]{12}$");

    private ValidateUtil() {
    }

    /**
     * matches() must cover the whole string, so a code of 21 characters, or one containing a
     * hyphen, fails.
     */
    public static boolean checkEsn(String esn) {
        return esn != null && ESN.matcher(esn).matches();
    }

    /**
     * Each group allows either a colon or a hyphen, so mixed separators such as 00:E0-FC:12-34:56
     * also pass.
     */
    public static boolean checkMac(String mac) {
        return mac != null && MAC.matcher(mac).matches();
    }

    /**
     * Accepts only the form without separators, so a value that passes checkMac fails here, and
     * the reverse.
     */
    public static boolean checkMacNum(String mac) {
        return mac != null && MAC_NUM.matcher(mac).matches();
    }
}
