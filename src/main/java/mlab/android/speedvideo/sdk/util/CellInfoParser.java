/*
 * Turns a cell reading into text, with null for the two values treated as unknown.
 */
package mlab.android.speedvideo.sdk.util;

public class CellInfoParser {
    /** A cell reading as text; the radio's "unknown" markers give null. */
    public static String parse(int value) {
        if (value == Integer.MAX_VALUE || value == 65535) {
            return null;
        }
        return String.valueOf(value);
    }
}
