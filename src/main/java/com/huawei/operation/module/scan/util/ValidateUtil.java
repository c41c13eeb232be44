/*
 * Each check returns false for null, trims surrounding whitespace and then requires the whole
 * string to match its pattern. For example, " 12345678 " passes checkPNITEM while "1234567" fails.
 */
package com.huawei.operation.module.scan.util;

import java.util.regex.Pattern;

/**
 * Format checks of what is scanned or typed for a device: its ESN (serial number), its MAC with
 * separators or as twelve bare hex digits, and the part number (item) of a device label.
 */
public final class ValidateUtil {
    /** An ESN: 20 letters and digits, e.g. 2102350DLS10J4000123. */
    private static final Pattern ESN = Pattern.compile("^[A-Za-z0-9]{20}$");

    /** A MAC in six pairs joined by ':' or '-', e.g. 00:E0:FC:12:34:56. */
    private static final Pattern MAC = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");

    /** A MAC in three groups of four joined by '-', e.g. 00E0-FC12-3456, or twelve bare hex digits. */
    private static final Pattern MAC_NUM = Pattern.compile("^([0-9A-Fa-f]{12}|[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4})$");

    /** A part number: eight digits. */
    private static final Pattern PN_ITEM = Pattern.compile("^[0-9]{8}$");

    private ValidateUtil() {
    }

    public static boolean checkEsn(String esn) {
        return esn != null && ESN.matcher(esn.trim()).matches();
    }

    /**
     * Each separator is matched on its own, so a mix such as 00:E0-FC:12:34:56 also passes.
     */
    public static boolean checkMac(String mac) {
        return mac != null && MAC.matcher(mac.trim()).matches();
    }

    /**
     * Separate from checkMac: colon-separated pairs fail here, and the four-digit grouping fails
     * checkMac, so callers that accept both forms test both.
     */
    public static boolean checkMacNum(String mac) {
        return mac != null && MAC_NUM.matcher(mac.trim()).matches();
    }

    public static boolean checkPNITEM(String item) {
        return item != null && PN_ITEM.matcher(item.trim()).matches();
    }
}
