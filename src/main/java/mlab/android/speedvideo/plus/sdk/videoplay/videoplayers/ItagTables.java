/*
 * Holds fixed lookup data keyed by itag strings: eight lists group them by vertical resolution
 * from 144 to 2160, and one map gives a codec name for each. Every itag in the lists also has an
 * entry in the map, while the map holds six further keys (6, 13, 38, 127, 128, 151) that appear in
 * no list. Nothing here computes anything; callers read the public static fields directly, and the
 * map is complete once the class has been initialised.
 */
package mlab.android.speedvideo.plus.sdk.videoplay.videoplayers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItagTables {

    /**
     * Arrays.asList gives fixed-size lists, so set works but add or remove throws
     * UnsupportedOperationException. Matching is by exact string, so "017" would not match "17".
     * No itag appears in more than one of these lists, so one itag maps to at most one resolution.
     */
    public static List<String> res144Itags = Arrays.asList("17", "160", "278");
    public static List<String> res240Itags = Arrays.asList("5", "36", "83", "133", "242", "92", "132");
    public static List<String> res360Itags = Arrays.asList("18", "34", "43", "82", "100", "101", "134", "243", "93");
    public static List<String> res480Itags = Arrays.asList("35", "44", "135", "244", "94");
    public static List<String> res720Itags = Arrays.asList("22", "45", "84", "102", "136", "247", "298", "302", "95", "120");
    public static List<String> res1080Itags = Arrays.asList("37", "46", "85", "137", "248", "299", "303", "96");
    public static List<String> res1440Itags = Arrays.asList("264", "271", "308");
    public static List<String> res2160Itags = Arrays.asList("138", "266", "272", "313", "315");

    /**
     * Filled once by the static block below when the class is initialised. get returns null for
     * any itag not put there, so a caller looking up an unlisted itag must handle a missing codec
     * name.
     */
    public static Map<String, String> itagCodecNames = new HashMap<>();

    static{
        // Keys are put in no particular order, and each key is put once, so no later put
        // overwrites an earlier one.
        itagCodecNames.put("5", "Sorenson H.263");
        itagCodecNames.put("6", "Sorenson H.263");
        itagCodecNames.put("13", "MPEG-4 Visual");
        itagCodecNames.put("17", "MPEG-4 Visual");
        itagCodecNames.put("18", "H.264");
        itagCodecNames.put("22", "H.264");
        itagCodecNames.put("34", "H.264");
        itagCodecNames.put("35", "H.264");
        itagCodecNames.put("36", "MPEG-4 Visual");
        itagCodecNames.put("37", "H.264");
        itagCodecNames.put("38", "H.264");
        itagCodecNames.put("43", "VP8");
        itagCodecNames.put("44", "VP8");
        itagCodecNames.put("45", "VP8");
        itagCodecNames.put("46", "VP8");
        itagCodecNames.put("82", "H.264");
        itagCodecNames.put("83", "H.264");
        itagCodecNames.put("84", "H.264");
        itagCodecNames.put("85", "H.264");
        itagCodecNames.put("100", "VP8");
        itagCodecNames.put("101", "VP8");
        itagCodecNames.put("102", "VP8");
        itagCodecNames.put("133", "H.264");
        itagCodecNames.put("134", "H.264");
        itagCodecNames.put("135", "H.264");
        itagCodecNames.put("136", "H.264");
        itagCodecNames.put("137", "H.264");
        itagCodecNames.put("138", "H.264");
        itagCodecNames.put("160", "H.264");
        itagCodecNames.put("242", "VP9");
        itagCodecNames.put("243", "VP9");
        itagCodecNames.put("244", "VP9");
        itagCodecNames.put("247", "VP9");
        itagCodecNames.put("248", "VP9");
        itagCodecNames.put("264", "H.264");
        itagCodecNames.put("266", "H.264");
        itagCodecNames.put("271", "VP9");
        itagCodecNames.put("272", "VP9");
        itagCodecNames.put("278", "VP9");
        itagCodecNames.put("298", "H.264");
        itagCodecNames.put("299", "H.264");
        itagCodecNames.put("302", "VP9");
        itagCodecNames.put("303", "VP9");
        itagCodecNames.put("308", "VP9");
        itagCodecNames.put("313", "VP9");
        itagCodecNames.put("315", "VP9");
        itagCodecNames.put("92", "H.264");
        itagCodecNames.put("93", "H.264");
        itagCodecNames.put("94", "H.264");
        itagCodecNames.put("95", "H.264");
        itagCodecNames.put("96", "H.264");
        itagCodecNames.put("120", "H.264");
        // These two keys map to the placeholder "N/A" rather than a codec name, and neither
        // appears in any of the resolution lists.
        itagCodecNames.put("127", "N/A");
        itagCodecNames.put("128", "N/A");
        itagCodecNames.put("132", "H.264");
        itagCodecNames.put("151", "H.264");
    }
}
