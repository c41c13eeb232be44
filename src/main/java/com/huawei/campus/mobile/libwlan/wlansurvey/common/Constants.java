/*
 * Holds shared constant values for the survey library: separators, numeric defaults and limits,
 * integer codes, a port and port-range values, IP address prefixes, preference and database names,
 * and on-device storage paths. The path constants are built from one another and from the external
 * storage root when the class is first initialized.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.common;

import android.os.Environment;

import java.io.File;

public class Constants {
    public final static String COLON = ":";
    public final static String POINT = ".";
    public final static int EDIT_ONE = 1;
    public final static int DEFAULT_ONE = 1;
    public final static int DEFAULT_PINGNUM = 20;
    public final static int DEFAULT_CYCLE = 500;
    public final static int DEFAULT_CYCLE_MAX = 1000;
    public final static int DEFAULT_CYCLE_MIN = 100;
    public final static String SERVER_IP = "1";
    public final static String UTF_8 = "UTF-8";
    public final static int WIFI_CONNECTED = 1;
    public final static int WIFI_CONNECT_FAILED = 2;
    public final static int WIFI_CONNECTING = 3;

    public final static int STATE_REGISTRING = 17;
    public final static int STATE_REGISTERED = 18;
    public final static int STATE_UNREGISTERING = 19;
    public final static int STATE_UNREGISTERED = 20;
    public final static int PINGNUM_MAX = 100;
    public final static int PINGNUM_PING_CYCLE = 1;
    public final static int RESPONSE = 1;
    public final static int SERVER_PORT = 6610;
    public final static int CONNECT_FAIL = 2;
    public final static int CONNECT_SUCCESS = 3;
    public final static int PING_SUCCESS = 4;
    public final static int PING_TIMEOUT = 5;
    public final static int ALIGN_TIMEOUT = 6;

    public final static int CHANGE_IP = 7;
    public final static String PREFS_NAME = "PrefsFile";
    public final static int PORT_BLOCK = 100;
    public final static int PORT_MIN = 6000;
    public final static int NUM_H_256 = 255;

    /**
     * Both prefixes end in a dot, so only the final octet has to be appended to form a full
     * address.
     */
    public static final String PERFIX_IP = "169.254.2.";
    public static final String PERFIX_IP1 = "169.254.1.";
    /**
     * Read once at class initialization from the Android external storage root, and every path
     * below is derived from it.
     */
    public final static String SDCARDPATH=Environment.getExternalStorageDirectory().getAbsolutePath();
    public final static String TARGETPATH =SDCARDPATH+"/Huawei";
    public final static String WLANSUEVEYPATH =TARGETPATH+ File.separator +"antennaAlignment";
    /**
     * Resolves to SDCARDPATH + "/Huawei" + separator + "antennaAlignment" + separator + "Log/".
     * The trailing slash matters because FileHandler appends the generated file name directly to
     * this path with no separator of its own.
     */
    public static final String LOGPATH =WLANSUEVEYPATH + File.separator +"Log/";

    public static final String DIR_LOG = "Log/";
    public static final String DB_NAME = "WlanSurveyDb";
    public static final int NUM_16 = 16;
    public static final String MANAGE_DEFAULT = "manage";

    public static final double RATE_UNIT = 0.5;
}
