/*
 * Tests text against a regex of digits with an optional fraction. Signs, exponents, spaces, a
 * leading or trailing dot, and null all fail.
 */
package mlab.android.speedvideo.lite.auth;

import java.util.regex.Pattern;

public class NumberChecker {
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d+)?$");

    /**
     * True for a plain non-negative number such as "32000000" or "2.5"; false for null or empty.
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }
}
