/*
 * Fits one text value into a comma or semicolon separated record.
 */
package mlab.android.speedvideo.sdk.util;

public class DataFormatter {
    /**
     * Makes a value fit one field of a comma separated record: null becomes "", commas,
     * semicolons and line breaks become spaces, and the ends are trimmed.
     */
    public static String format(String value) {
        if (value == null) {
            return "";
        }
        // " a,b;c\r\n" becomes " a b c  " and then "a b c".
        return value.replaceAll("[,;\\r\\n]", " ").trim();
    }
}
