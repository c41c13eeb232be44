/*
 * Process-wide switches and settings held as public static non-final fields, so any code can
 * change them at runtime and every later reader sees the current value; by default GPS location
 * and OBTAIN_PERMISSION_LOCATION are on and the other flags are off.
 */
package mlab.android.speedvideo.sdk;

public class SVConfig {

    public static boolean DEBUG = false;

    public static boolean ENABLE_FIRST_REACHABLE_HOP_MEASURE = false;

    public static boolean ENABLE_USER_IMSI_DATA_OBTAIN = false;

    public static boolean ENABLE_DATA_UPLOAD = false;

    public static boolean ENABLE_GPS_LOCATION = true;

    public static boolean ENABLE_BAIDU_LOCATION = false;

    public static boolean ENABLE_AMAP_LOCATION = false;

    public static boolean OBTAIN_PERMISSION_LOCATION = true;

    public static boolean ENABLE_DATA_FILTER = false;

    /**
     * host:port of the licence server that LiteAuth and PlusAuth ask; empty means no server, and
     * every licence check refuses.
     */
    public static String LICENSE_SERVER_ADDRESS = "";

    @Deprecated
    public static boolean ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP = false;

    @Deprecated
    public static String ALTERNATE_SERVER_ADDRESS = "";

    @Deprecated
    public static String DB_TABLE_NAME = "clean_videoinfocollection_export";

    @Deprecated
    public static String DB_NAME = "remoteqoe";
}
