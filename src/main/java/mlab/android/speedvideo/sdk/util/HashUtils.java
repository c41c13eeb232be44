/*
 * Makes text and number fingerprints: an MD5 hex digest of a string, and a non-negative int taken
 * from such a digest. Also maps TelephonyManager network type numbers to names and names to
 * generation labels, so toNetworkDetail(toNetworkType("13")) gives "4G".
 */
package mlab.android.speedvideo.sdk.util;

import android.telephony.TelephonyManager;

import java.security.MessageDigest;

/**
 * Hashes for the records (ids are stored hashed) and names of network types.
 */
public class HashUtils {
    /** Lower-case hex MD5 of the text; null is hashed as "". */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a negative byte into 0–255, so the byte -1 prints "ff" and the
                // digest is always 32 lower-case digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Reached only when MD5 or UTF-8 is unavailable; the fallback is the decimal hashCode,
            // which can be negative and is not hex.
            return String.valueOf(text == null ? 0 : text.hashCode());
        }
    }

    /** A non-negative int from a hash: its first seven hex digits, or the text's hash code. */
    public static int hashToInt(String hash) {
        if (hash == null) {
            return 0;
        }
        try {
            // Seven hex digits reach at most 0xfffffff = 268435455, which fits a positive int,
            // while eight could pass Integer.MAX_VALUE and throw. For "" the substring is empty,
            // parseInt throws, and the result is "".hashCode() = 0.
            return Integer.parseInt(hash.substring(0, Math.min(7, hash.length())), 16);
        } catch (NumberFormatException e) {
            // Clearing the sign bit keeps the result non-negative for text that is not hex.
            return hash.hashCode() & 0x7fffffff;
        }
    }

    /**
     * Name of a TelephonyManager network type given as its number, for example "13" gives "LTE";
     * a name is returned as it is, and null gives "null".
     */
    public static String toNetworkType(String type) {
        if (type == null) {
            return "null";
        }
        int code;
        try {
            // Surrounding spaces are ignored, so " 13 " also gives "LTE".
            code = Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return type;
        }
        switch (code) {
            case TelephonyManager.NETWORK_TYPE_GPRS: return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE: return "EDGE";
            case TelephonyManager.NETWORK_TYPE_CDMA: return "CDMA";
            case TelephonyManager.NETWORK_TYPE_1xRTT: return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_GSM: return "GSM";
            case TelephonyManager.NETWORK_TYPE_UMTS: return "UMTS";
            case TelephonyManager.NETWORK_TYPE_EVDO_0: return "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A: return "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B: return "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_HSDPA: return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA: return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA: return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSPAP: return "HSPAP";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA: return "TD_SCDMA";
            case TelephonyManager.NETWORK_TYPE_LTE: return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR: return "NR";
            // Any number without a case, 0 included, gives "UNKNOWN".
            default: return "UNKNOWN";
        }
    }

    /** Generation of a network type name: "2G", "3G", "4G", "5G", "WiFi" or "UNKNOWN". */
    public static String toNetworkDetail(String typeName) {
        if (typeName == null) {
            return "UNKNOWN";
        }
        // Upper-casing is why "1xRTT" is matched as "1XRTT" and why "wifi" and "WiFi" both count.
        String t = typeName.toUpperCase();
        if (t.contains("WIFI")) {
            return "WiFi";
        }
        if (t.equals("GPRS") || t.equals("EDGE") || t.equals("CDMA") || t.equals("1XRTT") || t.equals("GSM")) {
            return "2G";
        }
        // startsWith("HS") covers HSDPA, HSUPA, HSPA and HSPAP.
        if (t.startsWith("EVDO") || t.startsWith("HS") || t.equals("UMTS") || t.equals("TD_SCDMA")) {
            return "3G";
        }
        if (t.equals("LTE")) {
            return "4G";
        }
        if (t.equals("NR")) {
            return "5G";
        }
        return "UNKNOWN";
    }
}
