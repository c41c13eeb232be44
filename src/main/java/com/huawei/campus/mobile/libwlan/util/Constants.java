/*
 * Gathers the WLAN library's shared values in one holder: Intent and preference keys, numeric
 * message, state and request codes, display strings, date patterns, regular expressions, cipher
 * names and channel tables. Nearly every member is a compile-time constant, which Java copies into
 * each class that reads it, so a changed value reaches a caller only after that caller is
 * recompiled. Only SDCARDPATH and TARGETPATH are computed, once, when the class is initialized.
 * Many numeric codes in different groups share values, so a code means something only within the
 * group its caller compares it against.
 */
package com.huawei.campus.mobile.libwlan.util;

import android.os.Environment;

/**
 * Every member is static and no instance state exists; the two non-final ints DEFAULT_TWENTY and
 * DEFAULT_FIFTY and the elements of the channel arrays are the only writable state.
 */
public class Constants {

    /**
     * Held as an int, so it never equals the String "1003" in INTENT_TO_OPEN even though the
     * digits match; comparing the two needs a conversion such as String.valueOf first.
     */
    public static final int GET_NEED_SERVER = 1003;
    public static final int IMPORT_LOCAL_IMAGE = 1001;

    /**
     * SQLiteDataBaseName
     */
    public static final String ACCEPTANCE_DB_NAME = "sqlite-acceptance.db";

    /**
     * SQLiteDataBaseName
     */
    public static final String ACCEPTANCE_DB_NAME_2 = "sqlite-acceptance-2.db";
    /**
     * String keys are matched exactly and case-sensitively, so writer and reader must both use
     * this constant rather than retype the text.
     */
    public static final String ACCEPTANCE_MAP_TYPE = "map_key";


    /**
     * Matches the platform's connectivity-change broadcast action, so a receiver filtering on this
     * string gets the system's network-change notifications.
     */
    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Differs from the platform action only by its prefix, so an IntentFilter naming one never
     * matches the other; broadcasts under this name come only from senders using this exact
     * string.
     */
    public static final String TA_ANDROID_NET_CHANGE_ACTION = "ta.android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * The origin codes FROM_SCAN 0, FROM_SSID 1, FROM_CHECKWHOLLES 3, LOGIN_TO_CHOOSESSID 5,
     * FROM_BUSINESS_SSID 7, FROM_CHECKWHOLLES_SSID 8 and FROM_CHECKWHOLLES_SCAN 9 are all
     * different, so they can share one switch without clashing labels.
     */
    public static final int FROM_CHECKWHOLLES = 3;
    public static final int FROM_CHECKWHOLLES_SCAN = 9;
    public static final int FROM_CHECKWHOLLES_SSID = 8;

    /**
     * SCAN_CASE
     */
    public static final int CASE_ZERO = 0;
    /**
     * The CASE values run 0, 1, 2, 3, 5, 6 with no entry for 4, so a switch over them has no label
     * for 4 and such a value reaches only a default branch.
     */
    public static final int CASE_ONE = 1;
    public static final int CASE_TWO = 2;
    public static final int CASE_THREE = 3;
    public static final int CASE_FIVE = 5;
    public static final int CASE_SIX = 6;
    /**
     * FLAG_ONE and FLAG_TWO equal CASE_ONE and CASE_TWO numerically, so a variable holding 1
     * cannot tell which group it came from.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    /**
     * FROM_WIFILIST
     */
    public static final int FROM_SCAN = 0;
    public static final int FROM_SSID = 1;

    /**
     * An int 5, while CHOOSESSID_TO_LOGIN is the String "5"; the two are different types and never
     * equal under equals.
     */
    public static final int LOGIN_TO_CHOOSESSID = 5;
    public static final int FROM_BUSINESS_SSID = 7;

    /**
     * SINGLEACCEPT_SETTING_URL
     */
    public static final int SINGLEACCEPT_SETTING_INPUT = -1;
    public static final int SINGLEACCEPT_SETTING_BAIDU = 0;
    public static final int SINGLEACCEPT_SETTING_WEB = 2;
    public static final int SINGLEACCEPT_SETTING_GOOGLE = 1;
    /**
     * Reuses the value 1 of the entry declared just above it, so a stored 1 cannot say which of
     * the two was meant, and both cannot be case labels in one switch.
     */
    public static final int SINGLEACCEPT_SETTING_PING = 1;

    public static final String SCANSTATE = "ScanState";

    /**
     * SSURINTENT
     */
    public static final int GETISSUREDSTATUS = 5;
    public static final int ISSUREDSUCCESS = 2;
    /**
     * ISSUREDFAIL is 1 and ISSUREDFAILS is 3; the names differ by one letter, so picking the wrong
     * one silently changes the compared value.
     */
    public static final int ISSUREDFAILS = 3;
    public static final int ISSUREDFAIL = 1;

    /**
     * FLASH_DELAY_TIME
     */
    public static final long DEPLY = 10;

    /**
     * AP_LOCATION_TYPE
     */
    public static final int AP_LOCATION_WLAN = 0;
    public static final int AP_LOCATION_REAL = 1;
    /**
     * AP_UNBIND_ONLINEREALAP 3, AP_UNBIND_OFFLINEREALAP 4 and AP_BIND_ONLINEREAL_AP 5 equal
     * AP_LOCATION_FREEAP, AP_REAL_BING_NOT_REPEAT and AP_WLAN_BING_NOT_REPEAT respectively, so
     * these groups must not share one switch or one stored field.
     */
    public static final int AP_UNBIND_ONLINEREALAP = 3;
    public static final int AP_UNBIND_OFFLINEREALAP = 4;
    public static final int AP_BIND_ONLINEREAL_AP = 5;
    public static final int AP_BIND_OFFLINEREAL_AP = 6;
    /**
     * Shares the value 6 with AP_BIND_OFFLINEREAL_AP, so the two cannot both be case labels in one
     * switch and a stored 6 cannot be traced back to one of them.
     */
    public static final int AP_CHOOSEID_REAL_AP = 6;
    public static final int AP_UNINSTALL_WALL_AP = 7;
    public static final int AP_INSTALL_WALL_AP = 8;
    public static final int CHOOSE_ID_REAL = 101;



    /**
     * AP_LOCATION_OVERLAP equals AP_OFFLINE_OVERLAP at 2, and AP_ONLINE_OVERLAP equals
     * AP_LOCATION_REAL at 1, so overlap codes and location codes need separate fields.
     */
    public static final int AP_LOCATION_OVERLAP = 2;
    public static final int AP_LOCATION_FREEAP = 3;
    public static final int UNREGISTER_REPEAT_AP = 11;
    public static final int UNREGISTER_AP = 12;
    public static final int AP_REAL_BING_NOT_REPEAT = 4;
    public static final int AP_WLAN_BING_NOT_REPEAT = 5;
    public static final int AP_OFFLINE_OVERLAP = 2;
    public static final int AP_ONLINE_OVERLAP = 1;

    /**
     * SSID
     */
    public static final String SSID = "SSID";
    /**
     * WIFIPASS_MIN
     */
    public static final int WIFIPASS_MIN = 8;
    /**
     * WIFIPASS_MAX
     */
    public static final int WIFIPASS_MAX = 16;
    public static final String CLOSEACTIVITY = "CloseReceiver";
    public static final String CLOSEACTIVITYFLAGE = "DeviceManagerActivity_to_SwitchEquipmentGroupActivity";
    public static final String ALADING_LOGIN_USERNAME = "aladingusername";
    public static final String UNIPORTAL_LOGIN_USERNAME = "login_username";
    public static final String OPEN_LOGIN_USERINFO = "open_login_userinfo";
    /**
     * The keys are spelled "conmmand" and "conmmandid" as written; a lookup under "command" finds
     * nothing, so always go through these constants.
     */
    public static final String CONMMAND = "conmmand";
    public static final String CONMMANDID = "conmmandid";
    public static final String EXTRA = "extra";
    /**
     * EQUIPMENT_GROUPID is "groupid" while DEVICE_GROUP_ID is "device_group_id"; a value stored
     * under one is not visible under the other.
     */
    public static final String EQUIPMENT_GROUPID = "groupid";
    public static final String FLOORNAME = "floorname";
    /**
     * FLOORID and FLOOR_ID hold the same text "floorId" and so address one entry, while
     * INTENT_FLOOR_ID is "floorid" and addresses a different one, because Bundle and preference
     * keys are case-sensitive.
     */
    public static final String FLOORID = "floorId";
    public static final String FLOOR = "F";
    public static final String BANNAME = "banname";
    /**
     * BANID is "banid" and BAN_ID is "banID"; like the floor keys they differ only in case and are
     * distinct keys.
     */
    public static final String BANID = "banid";
    public static final String DEFAULTHOSTNAME = "naas.vendor.example";
    /**
     * Kept as text; Integer.parseInt turns it into 18008, which lies inside the TCP port range of
     * 0 to 65535.
     */
    public static final String DEFAULTPORT = "18008";
    /**
     * The login origins are Strings: LOGIN_FIRST and RELOGIN_TO_LOGIN are both "2",
     * CONNECTSSID_TO_LOGIN "3", DIAGNOSE_TO_LOGIN "4", this one "5" and OPEN_TO_LOGIN "6"; compare
     * with equals, and note that "2" alone cannot tell first login from relogin.
     */
    public static final String CHOOSESSID_TO_LOGIN = "5";
    public static final String OPEN_TO_LOGIN = "6";
    public static final String THREE = "3";
    public static final String TWO = "2";
    public static final String FIRST_LAUNCHER_APP = "first_launcher_app";
    public static final String EMAIL_FEED_BACK_ADDRESS = "mailto:feedback@vendor.example";
    public static final String QQ_GROUP = "100000000";
    /**
     * A transformation string for Cipher.getInstance: AES in CBC mode with PKCS5 padding. CBC
     * needs a 16-byte initialization vector, and the padding rounds output up to the next 16-byte
     * block, so 20 input bytes encrypt to 32 and 32 input bytes to 48.
     */
    public static final String AESCBC = "AES/CBC/PKCS5Padding";
    /**
     * Same text as UTF_8; either works as a charset name for String.getBytes(String), which still
     * declares the checked UnsupportedEncodingException.
     */
    public static final String DEFAULT_CODING = "UTF-8";
    public static final String MANAGEDSSID = "hw_manage";
    public static final String CN = "CN";
    public static final String TW = "TW";
    /**
     * The band indices 0 to 3 follow the same order as the four channel arrays declared further
     * down: one 2.4 GHz list, then three 5 GHz lists.
     */
    public static final int CHANNEL24 = 0;
    public static final int CHANNEL5ST = 1;
    public static final int CHANNEL5ND = 2;
    public static final int CHANNEL5RD = 3;
    public static final int APSTATUS_ONLINE = 0;
    public static final int APSTATUS_TIP = 1;
    public static final int APSTATUS_OBTRACT = 2;
    public static final int APSTATUS_OFFLINE = 3;
    public static final int APSTATUS_UNREGISTOR = 4;
    public static final String GETSTRING = "";
    /**
     * Despite the name, the value is a tab character, not a line break; SINGLE_N holds the
     * newline.
     */
    public static final String WRAP = "\t";
    /**
     * These four strings are SpreadsheetML names used inside the xlsx entries listed further down:
     * row is a row element, c a cell, v a cell's value and t the cell-type attribute, where t="s"
     * means v holds an index into the shared-string table rather than the text.
     */
    public static final String JUDGE_T = "t";
    public static final String JUDGE_V = "v";
    public static final String JUDGE_ROW = "row";
    public static final String JUDGE_C = "c";
    public static final int CHECK_BUTTON_NOT_OPEN = 0;
    public static final int CHECK_BSSID = 0;
    public static final int SIGNAL_READY = 0;
    public static final int SIGNAL_RUNNING = 1;
    public static final int SIGNAL_PAUSE = 2;
    public static final int SIGNAL_END = 3;
    public static final int SIGNAL_GET_HOT = 4;
    /**
     * Declared double, so arithmetic with it is floating point: 10 / STEP_MAX gives 3.333..., not
     * the 3 that dividing by an int 3 would give.
     */
    public static final double STEP_MAX = 3;
    /**
     * Labels end in a colon with no space, so SIGNAL_STR + 42 yields "Signal:42" through string
     * concatenation.
     */
    public static final String SIGNAL_STR = "Signal:";
    public static final String SINR_STR = "Sinr:";
    public static final int SIGNAL_TEST_FAIL = 500;
    /**
     * Two numberings for the same pair: RSSI_STYLE and SINR_STYLE are 0 and 1, while
     * HOT_MAP_STYLE_RSSI and HOT_MAP_STYLE_SINR are 1 and 2, so SINR_STYLE passed where a hot-map
     * style is expected reads as the RSSI style.
     */
    public static final int RSSI_STYLE = 0;
    public static final int SINR_STYLE = 1;
    public static final int HOT_MAP_STYLE_RSSI = 1;
    public static final int HOT_MAP_STYLE_SINR = 2;
    public static final int TRENDCHART_RSSI = 1;
    public static final int TRENDCHART_SPEED = 2;
    public static final float SIGNAL_STROKE_WIDTH = 2;
    public static final String COMMA_SYMBOL = ",";
    /**
     * Despite the name, the value is a slash, identical to STR_SLASH.
     */
    public static final String COMMA_SYMBOLS = "/";
    public static final String COLON = ":";
    public static final String FILE_NAME = "share_data";
    public static final String OPEN_USERINFO = "open_userinfo";
    public static final String HOT_MAP_STYLE = "hot_map_style";
    public static final String PIC_COUNTRY = "language";
    public static final String PLANID = "planid";
    public static final String PLANPOINTX = "planPointx";
    public static final String PLANPOINTY = "planPointy";
    public static final double NEGATIVEPOINTFIVE = -0.5;
    public static final int CHECK_FAIL = -1;
    public static final int CHECK_SUCCESS = 1;
    public static final double DISTANCE_ABOUT = 0.2;
    public static final String ONE = "1";
    /**
     * Kept as a String so its leading zeros survive; compare with equals, since Integer.parseInt
     * would drop them and the result would no longer match the text.
     */
    public static final String REMOTE_FALSE_CODE = "00350100122";
    public static final String EXTRA_SECOND_SCAN = "extra_second_scan";
    public static final String USERNAME_ERROR = "1008";
    public static final int BUFFER = 2048;

    /**
     * HTTPOK is 1, not the HTTP status 200, which NET_SUCCESS_CODE holds; LOCAL also shares the
     * value 1.
     */
    public static final int HTTPOK = 1;
    public static final int LOCAL = 1;

    public static final String SINGLEACCEPTANCE_SETTING = "singleacceptancesetting";
    public static final String SINGLEACCEPT_FINISH = "finish";
    public static final String SINGLEACCEPT_STOP = "stop";
    /**
     * All four offsets are 50, as is AP_PICTURE_BACKGROUND_OFFSET; separate names let one change
     * without the others.
     */
    public static final int SURFACE_LEFT = 50;
    public static final int POPMIN_Y = 50;
    public static final int PROJECTBACKGROUND_OFFSETY = 50;
    public static final int PROJECTBACKGROUND_OFFSETX = 50;

    /**
     * SimpleDateFormat patterns: MM is month and mm minute, HH the hour 00 to 23, so
     * DATE_FORMAT_HHMMSS prints a time such as 09:05:30 with leading zeros.
     */
    public static final String DATE_FORMAT_YYYYMMDD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_HHMMSS = "HH:mm:ss";
    public static final String CHAR_AT = "@";
    /**
     * The Java literal is a backslash followed by n, two characters; given to String.split or
     * replaceAll it is a regex matching a newline, while String.replace takes it literally and
     * matches only the two-character text.
     */
    public static final String DOUBLE_N = "\\n";

    /**
     * 10485760 is 10 × 1024 × 1024, so a file of exactly 10 MiB equals this limit and one byte
     * more exceeds it.
     */
    public static final long FILE_MAX_SIZE = 10485760;
    public static final String REPORT_ACTION_TITLE = "report_action";
    /**
     * The value is spelled "lacation_action" as written; lookups must use this constant.
     */
    public static final String LOCATION_ACTION_TITLE = "lacation_action";
    public static final int ACCEPTANCESCENE_DEFAULT = 0;
    public static final int ACCEPTANCESCENE_VOICE = 1;
    public static final int ACCEPTANCESCENE_POSITION = 2;


    public static final double POINTFIVE = 0.5;
    public static final double ONEPOINTFIVE = 1.5;
    /**
     * SCORE_GOOD 70 lies below SCORE_EXCELLENT 85, so as lower bounds a score of 80 reaches only
     * the first and a score of 85 reaches both.
     */
    public static final int SCORE_GOOD = 70;
    public static final int SCORE_EXCELLENT = 85;
    public static final String GROUP_ID = "c9229e89-6a17-413e-a101-fd8892f8de70";
    public static final String GROUP_NAME = "apptest";
    /**
     * ERROR_CONNECT reads "connect ftp failed" while CONNECT_FAIL reads "ftp connect failed"; an
     * equals check against one never matches the other.
     */
    public static final String ERROR_CONNECT = "connect ftp failed";
    public static final String ERROR_DOWNLOAD = "ftp download failed";
    public static final String ERROR_UPLOAD = "ftp upload failed";
    public static final String ERROR_CLOSE = "close ftp failed";
    public static final String WIFI_ERROR_GETLIST = "get wifi list failed";
    public static final int IS_SAME_FRE = 0;
    public static final int IS_ADJACENT_FRE = 1;
    public static final int FILTER_SSID = 0;
    public static final int FILTER_CHANNEL = 1;
    public static final String FITER_CH_STR = "CH";
    public static final int IS_DOWN = 1;
    public static final int IS_UPLOAD = 0;
    public static final int IS_PING = 2;
    public static final String BNFLAG = "12";
    public static final String MBFLAG = "3";
    public static final String MFLAG = "2";
    public static final String MSFLAG = "1";
    public static final String MBPS = "Mbps";
    public static final String MS = "ms";
    public static final String LOGIN_FAIL = "ftp login failed";
    public static final String CONNECT_FAIL = "ftp connect failed";
    public static final String SET_STATICIP_ERROR = "set static ip error";
    public static final int OPENSSID = 4;
    public static final int SAMEFREQUENCY_FINISH = 70;
    public static final int ADJACENTFREQUENCY_FINISH = 80;
    public static final int WIFI_DECRYPT_FINISH = 90;
    public static final int APCONNECT_FINISH = 100;
    /**
     * SIGNAL_FINISH shares 50 with WIFI_UNAVAILABLE, and ACCEPT_STOP shares 30 with
     * WIFI_AVAILABLE; if these codes reach one handler through the same field, those pairs cannot
     * be told apart.
     */
    public static final int SIGNAL_FINISH = 50;
    /**
     * Despite the name, holds one double-quote character; wrapping text with it on both sides adds
     * two characters.
     */
    public static final String SINGLE_QUOTES = "\"";
    /**
     * On its own "[" is not a valid regular expression: String.split("[") throws
     * PatternSyntaxException, while String.replace and indexOf take it literally.
     */
    public static final String INSIDE_BRACKETS_LEFT = "[";
    public static final String INSIDE_BRACKETS_RIGHT = "]";
    /**
     * FREQUENCY_24G and FREQUENCY_5G are the Strings "1" and "2", matching the ints SPECTRUM_24G
     * and SPECTRUM_5G only after conversion, while the CHANNEL24 band indices use 0 for 2.4 GHz.
     */
    public static final String FREQUENCY_24G = "1";
    public static final String FREQUENCY_5G = "2";
    /**
     * The 2.4 GHz list holds channels 1 to 14; the 5 GHz lists step by 4, with 8 entries from 36
     * to 64, 11 from 100 to 140 and 5 from 149 to 165. final fixes only the array reference: any
     * code can assign an element and every reader sees the change.
     */
    public static final int CHANNEL24G_ARR[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    public static final int CHANNEL5ST_ARR[] = {36, 40, 44, 48, 52, 56, 60, 64};
    public static final int CHANNEL5ND_ARR[] = {100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140};
    public static final int CHANNEL5RD_ARR[] = {149, 153, 157, 161, 165};
    /**
     * As an initial capacity it only presizes a collection; an ArrayList still grows past 16
     * elements and its size starts at 0.
     */
    public static final int LIST_INIT_LENGTH = 16;
    public static final String ZERO = "0";
    public static final int DEVICENAME_INPUT = -1;
    public static final int ROAM_DIFF_RADIO = 3;
    public static final String DEAFULTCONDITION = "0";
    public static final int DEFAULTNUM = -1;
    /**
     * Same text "deviceesn" as DEVICE_ESN, so both address the same entry.
     */
    public static final String SCAN_ESN = "deviceesn";
    public static final String INTENT_PACKAGE_SIZE = "packagesize";
    public static final String INTENT_PING_SPACE = "pingspace";
    public static final String INTENT_PING = "ping";
    public static final String INTENT_TEST_NAME = "testname";
    public static final String INTENT_IMAGE_PATH = "imagepath";
    public static final String INTENT_LOGIN_SUCCESS = "ok";
    public static final int PING_FINISH = 40;
    public static final int PING_RESULT_NET = 155;
    public static final int THROUGHPUT_FINISH = 20;
    /**
     * Two separate security numberings: WIFICIPHER numbers WEP as 2 and WPA as 3, while SECURITY
     * numbers WEP as 1, PSK 2 and EAP 3, so 2 means WEP in one scheme but PSK in the other.
     */
    public static final int WIFICIPHER_NULL = 0;
    public static final int WIFICIPHER_NOPASS = 1;
    public static final int WIFICIPHER_WEP = 2;
    public static final int WIFICIPHER_WPA = 3;
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;
    public static final int SECURITY_IEEE8021X = 4;
    public static final int POSTDATA = 4;
    public static final int PING_DELAY_TIME = 1000;
    public static final int POSTAPINFO = 0;
    public static final String PORT = "port";
    public static final String EQUIPMENT_INTENT = "equipment";
    public static final int REFRESH_FINISH = 2000;

    public static final String NO_QUIATY_ERRCODE = "0035011000";
    public static final String TIME = "time";
    /**
     * Among the scan codes only 2 is shared, by SCAN_INTENT_REPLACE and SCAN_REPLACE; the rest run
     * 1 to 10 plus 12 and 13 without repeats.
     */
    public static final int SCAN_DEPLOY_SUCCESS = 5;
    public static final int SCAN_INTENT_DEPLOY = 1;
    public static final int SCAN_INTENT_REPLACE = 2;
    public static final int SCAN_SECOND_DEPLOY = 4;
    public static final int ROAM_MIN_RADIO = -89;
    public static final int SCAN_SECOND_REPLACE = 3;
    public static final int SCAN_REPLACE = 2;
    public static final int SCAN_REPLACE_MOVE = 12;
    public static final int SCAN_SSID_MOVE = 13;
    public static final int SCAN_OLDDEVICE_SN = 6;
    public static final int SCAN_OLDDEVICE_MAC = 7;
    public static final int SCAN_NEWDEVICE_SN = 8;
    public static final int SCAN_NEWDEVICE_MAC = 9;
    public static final int SCAN_ENFORMATION_SN = 10;
    public static final String SPACE = " ";
    public static final int WIFIADMIN_CONNECTED = 10;
    public static final String TYPE = "type";
    public static final String INTENT_FROM_LOGIN = "intent_login";

    /**
     * The online modes are the Strings "1" for DHCPGOONLINE, "2" for PPPOEGOONLINE and "3" for
     * STATICIPGOONLINE, compared with equals.
     */
    public static final String STATICIPGOONLINE = "3";
    public static final String PPPOEGOONLINE = "2";
    public static final String DHCPGOONLINE = "1";

    public static final String FUSE = "fuse";
    public static final String MOUNT = "mount";
    public static final String NTFS = "ntfs";
    public static final String FAT = "fat";
    /**
     * Computed when the class is initialized, which happens on first access to a non-constant
     * member such as this one or a channel array; reading a compile-time constant is inlined and
     * does not trigger it. The path then stays fixed for the life of the process.
     */
    public static final String SDCARDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Built once from SDCARDPATH by concatenation, with no trailing slash, so appending a file
     * name needs STR_SLASH first.
     */
    public static final String TARGETPATH = SDCARDPATH + "/Huawei";
    public static final String WLANSURVEY = "Wlansurvey";
    public static final String STR_CONFIG_FILE = "#";
    public static final String STR_EMPTY_VALUE = " ";
    /**
     * A RandomAccessFile mode: "rwd" opens for reading and writing and writes every content update
     * to storage synchronously, though not metadata changes.
     */
    public static final String STR_MAKEFILE_MODE = "rwd";
    /**
     * As a regex "." matches any character, so "1.2".split(STR_POINT) returns an empty array;
     * splitting on a literal dot needs Pattern.quote(STR_POINT) or "\\.".
     */
    public static final String STR_POINT = ".";
    public static final String STR_SLASH = "/";
    public static final String SD = "SD";
    /**
     * The two usual locations of the su binary on Android; File.exists on either reports only
     * presence, not whether it can run.
     */
    public static final String XBIN_PTH = "/system/xbin/su";
    public static final String BIN_PTH = "/system/bin/su";

    public static final String DB_DELETE_FAULT = "delete_fault";
    public static final String DB_INSERT_FAULT = "insert_fault";
    public static final String DB_QUERY_FAULT = "query_fault";
    public static final String DB_CONSTRUCT_FAULT = "construct_fault";
    public static final String EXCEPTION_CLONENOTSUPPORT = "exception_clonenotsupport";
    public static final String THREAD_ERROR_SLEEP = "thread sleep error";
    public static final String DEVICE_GROUP_ID = "device_group_id";
    public static final String FLASHTIME = "flashtime";
    /**
     * Exact, case-sensitive text; LOG_LEVE_ERROR is "error" and does not match it.
     */
    public static final String NET_ERROR_RESULT = "Error";
    /**
     * The VMOS thresholds are doubles; VMOS_STALLING_EXCELLENT 4.0 lies above VMOS_STALLING_GOOD
     * 3.0, so as lower bounds a stalling value of 3.5 reaches good but not excellent.
     */
    public static final double VMOS_LOADING_EXCELLENT = 3.0;
    public static final double VMOS_STALLING_EXCELLENT = 4.0;
    public static final double VMOS_STALLING_GOOD = 3.0;
    public static final double VMOS_QUALITY_EXCELLENT = 3.0;


    public static final String PATH_LIBRARY = "library";
    public static final String PATH_FLIE_HTML = "file.html";
    /**
     * Seven characters long, so url.substring(WEB_START.length()) strips it from text that starts
     * with it.
     */
    public static final String WEB_START = "http://";
    /**
     * In a line such as "time=12.3 ms" the markers "time=" and "ms" bracket the text "12.3 ",
     * which Double.parseDouble accepts because it ignores surrounding whitespace.
     */
    public static final String SCREEN_ONE = "from";
    public static final String SCREEN_TWO = "data.";
    public static final String SCREEN_THREE = "time=";
    public static final String SCREEN_FOUR = "ms";
    public static final String SCREEN_FIVE = "ttl=";
    public static final String SCREEN_SIX = ":";

    public static final String LOG_LEVE_WARM = "warm";
    public static final String LOG_LEVE_DEBUG = "debug";
    public static final String LOG_LEVE_ERROR = "error";
    public static final String LOG_LEVE_INFO = "info";
    public static final String LOG_LEVE_TIMING_TEST = "timing_test";


    /**
     * If used as SharedPreferences names, each string opens its own store, and a key written to
     * one is not visible when reading another.
     */
    public static final String SHAREDPREFERENCE_FILE = "sharedpreference_file";
    public static final String SHAREDPREFERENCE_FILE_RE = "sharedpreference_file_re";
    public static final String ROAMACCEPT_SELECTEDWIFI = "roamaccept_selectedwifi";
    public static final String CHOOSESSID_MAC = "choosessid_mac";
    public static final String LOGIN_DEVICE = "logindevice";
    public static final String LOGIN_SESSION = "loginsession";
    public static final String LOGIN_SESSION_VALUE = "sessionvalue";
    public static final String LOGIN_SUCCESS = "0";
    public static final String LOGIN_URL = "login_url";
    public static final String LOGIN_SUCCESS_CONFIRM = "login_success";
    public static final String LOGIN_CLOUDINFO = "login_cloudinfo";
    public static final String EDIT_NULL = "";
    public static final String MODIFY_SUCCESS = "";
    /**
     * Three ASCII dots, length 3, not the single ellipsis character.
     */
    public static final String ELIDE = "...";
    public static final String CHOOSE_SSID = "choosessid";
    public static final String INPUTSSID = "inputssid";
    /**
     * USERNAMR and USERNAME hold the same text, so they address one entry; USER is "user" and a
     * separate key.
     */
    public static final String USERNAMR = "username";
    public static final String USERNAME = "username";
    public static final String USER = "user";
    /**
     * A /24 netmask: 24 leading one bits leave 8 host bits, 256 addresses of which 254 can be
     * given to hosts.
     */
    public static final String INFOMASK = "255.255.255.0";
    public static final String LOGIN_DEVICE_SUCCESS = "login";
    public static final String EQUIPMENTGROUP = "switch_equiment_group";
    public static final String INT_EQUIPMENTGROUP = "int_switch_equiment_group";
    public static final String INTENTTWO = "2";
    public static final String INTENTTHREE = "3";
    public static final String INTENTFOUR = "4";
    public static final String INTENTFIVE = "5";
    public static final String INTENTSIX = "6";
    public static final String BUTTON_SELECTALL = "1";
    public static final String BUTTON_UNSELECTALL = "2";
    /**
     * Shares 2001 with REFRESH_BLANK; if both pass through the same code field they cannot be told
     * apart.
     */
    public static final int RESULTCODE_ROAMACCEPT_CONNECTSSID = 2001;
    public static final String BAN_ID = "banID";
    public static final String DIAGNOSETOWIFI = "diagnosetowifi";
    public static final String LOGIN_FIRST = "2";
    public static final String CONNECTSSID_TO_LOGIN = "3";
    public static final String DIAGNOSE_TO_LOGIN = "4";
    public static final String RELOGIN_TO_LOGIN = "2";
    public static final String ENTERINFOMATION_TO_CONNECTSSID = "1";
    public static final String DEVICE_ESN = "deviceesn";
    public static final String DEVICE_DATA = "data";
    public static final String INSTALL_FLAG = "installflag";
    public static final int INSTALL_FAULT_ZERO = 0;
    public static final int INSTALL_FAULT_ONE = 1;
    public static final int INSTALL_FAULT_TWO = 2;
    public static final int INSTALL_FAULT_THREE = 3;
    public static final int INSTALL_FAULT_FOUR = 4;
    public static final String OPEN_CONNECT_SSID = "ssid";
    public static final String RU_MAC_VALUE = "rumac";
    public static final String LOGIN_RESULT_AP_TYPE = "login_ap_type";
    public static final String AP_TYPE = "aptype";
    public static final String AP_MODE = "mode";
    public static final String AP_MODE_CLOUD = "1";
    public static final String AP_MODE_FIT = "2";
    public static final String WORKSHEETSSXML = "xl/worksheets/sheet1.xml";
    public static final String SHAREDSTRINGSXML = "xl/sharedStrings.xml";
    public static final String IP = "ip";
    public static final String WIFINAME = "wifiname";
    public static final String ORIGINAL_WIFI_NAME = "originalwifiname";
    public static final String SINGLEACCEPT_CHOOSESSID_INFO = "singleaccept_choosessid_info";
    public static final int SINGLEACCEPT_CHOOSESSID_ENCRYPT = 10;


    /**
     * 三种获取对象网络的方式
     */
    public static final int AUTOCONFIGURE = 2;
    public static final int INPUTCONFIGURE = 1;

    public static final int REFRESH_BLANK = 2001;
    public static final int REFRESH_WIFI_LIST_NULL = 2002;
    public static final int REFRESH_WIFI_LIST_NOT_NULL = 2003;
    public static final int START_TEST_NEW_OPRATION = 1004;


    /**
     * wifi列表的状态
     */
    public static final int WIFIADMIN_DISCONNECTED = 20;
    /**
     * YES is 0 and NO is 1, so the value cannot be read as a boolean where nonzero means true.
     */
    public static final int CONNECTEXTERNALNET_YES = 0;
    public static final int CONNECTEXTERNALNET_NO = 1;
    public static final String NONE = "N/A";
    public static final int WIFI_AVAILABLE = 30;
    public static final int WIFI_UNAVAILABLE = 50;
    public static final int WEBTEST_FINISH = 60;
    public static final int WEBTEST_PING_FINISH = 130;
    public static final int LOCATION_TYPE_NO = 0;
    public static final int LOCATION_TYPE_AMAP = 1;
    public static final int LOCATION_TYPE_GOOGLE = 2;
    public static final int LOCATION_ACTION_REFUSE = 0;
    public static final int LOCATION_ACTION_AGREE = 1;
    public static final int LOCATION_ACTION_AWLAYS_AGREE = 2;
    public static final int LOCATION_ACTION_REPORT = 3;
    public static final int LOCATION_ACTION_AWLAYS_REPORT = 4;
    /**
     * IS_INTER_NET with IS_INNER_NET and SPEED_TEST_TYPE_EXTERNAL with SPEED_TEST_TYPE_INTERNAL
     * both map external to 0 and internal to 1, so the pairs line up value for value.
     */
    public static final int IS_INTER_NET = 0;
    public static final int IS_INNER_NET = 1;
    public static final int SPEED_TEST_TYPE_EXTERNAL = 0;
    public static final int SPEED_TEST_TYPE_INTERNAL = 1;
    public static final int ACCEPT_STOP = 30;
    public static final int INTERNET_PERFORMANCE_FINISH = 110;
    public static final int INNERNET_PERFORMANCE_FINISH = 120;
    public static final int AP_PICTURE_BACKGROUND_OFFSET = 50;
    public static final int FREE_AP_MOVE = 10;
    /**
     * Not final, so these are ordinary static fields: reads are not inlined, any class can assign
     * a new value, every later reader in the process sees it, and reading one triggers class
     * initialization.
     */
    public static int DEFAULT_TWENTY = 20;
    public static int DEFAULT_FIFTY = 50;
    /**
     * Matches a hyphen followed by one or more digits: Matcher.find on "Plan-12" finds "-12", and
     * replaceAll with an empty replacement turns "Plan-12" into "Plan"; String.matches fails on
     * "Plan-12" because it needs the whole text to match.
     */
    public static final String PROJECT_NAME_REGULAR = "-[0-9]{1,}";
    public static final String WHEELVIEW_ADDTEXT_BAN = "ban";
    public static final String WHEELVIEW_ADDTEXT_FLOOR = "floor";
    public static final int SPECTRUM_UNKNOW = 0;
    public static final int SPECTRUM_24G = 1;
    public static final int SPECTRUM_5G = 2;
    public static final String TIMEFORMAT_TIAN = "yyyy.MM.dd HH:mm:ss";
    public static final String TENANT_ONE = "Sample Cafe";
    public static final String TENANT_TWO = "Sample Store";
    public static final String TENANT_THREE = "Sample Hotel";
    public static final String TENANT_FOUR = "SAMPLE VENDOR";
    public static final String TENANTTYPE_MSP = "1";
    public static final String TENANTTYPE_NORMAL = "2";
    public static final String HUAWEI_PING = "www.vendor.example";
    /**
     * Holds "login", the same text as LOGIN_DEVICE_SUCCESS and INTENT_TO_LOGIN, so under one
     * shared key these values collide.
     */
    public static final String WHOLENET_LOGIN_STATUS = "login";
    public static final String WHOLENET_LOGIN_SUCCESS = "success";
    public static final String WHOLENET_LOGIN_FAIL = "fail";
    public static final String WHOLENET_NAME = "orin";
    public static final String WHOLENET_TAG = "wholenet";
    /**
     * When passed as the receiver permission to Context.sendBroadcast, only receivers whose app
     * holds this permission get the broadcast, so the name must match the declared permission
     * exactly.
     */
    public static final String BROADCAST_PERMISSION = "com.huawei.opertion.permission";
    public static final String UTF_8 = "UTF-8";
    public static final String FLOOR_ID = "floorId";
    public static final String FLAG = "flag";
    public static final int SHOW_CHARVIEW_TIME = 2;
    /**
     * 3001 differs from RESULTCODE_ROAMACCEPT_CONNECTSSID 2001, so onActivityResult can tell the
     * two requests apart.
     */
    public static final int ROAM_CHOOSE_SSID_REQUEST = 3001;
    public static final String ROAM_BSSID = "roam_bssid";
    public static final String ROAM_FRE_TYPE = "roam_fre_type";
    public static final String ROAM_CHANNEL = "roam_channel";
    public static final String ROAM_COUNT = "--";
    public static final String INTENT_TO_DIAGNOSE = "1002";
    public static final String INTENT_TO_OPEN = "1003";
    public static final String INTENT_TO_LOGIN = "login";
    public static final String INTENT_SSID = "ssid";
    public static final String INTENT_FLOOR_ID = "floorid";
    public static final String SELECT_STREAM_TEST_TIME = "test_time";
    public static final String SELECT_STREAM_TEST_SERVER = "server_client";
    public static final String SELECT_STREAM_TEST_SERVE_ADDREAA = "server_address";
    public static final String SELECT_STREAM_TEST_INTERVAL = "interval";
    public static final String SELECT_TEST_SCENE = "select_scene";
    public static final String SELECT_STREAM_TEST_PORTOAL = "portal";

    /**
     * The key is a String while its values are the ints 2 for single and 1 for roam.
     */
    public static final String CHOOSE_SSID_TYPE = "choose_ssid_type";
    public static final int CHOOSE_SSID_SIGLE_TYPE = 2;

    public static final int CHOOSE_SSID_ROAM_TYPE = 1;

    public static final String CHOOSE_MSPEQUIPMENT_GROUP = "choose_mspequipment_group";
    public static final String CHOOSE_MSPEQUIPMENT_ID = "choose_mspequipment_id";
    public static final String CHOOSE_MSPEQUIPMENT_TENANT_NAME = "choose_mspequipment_tenant_name";
    public static final String CHOOSE_SSID_DIAGNOSE = "diagnose";
    public static final String CHOOSE_SSID_OPEN = "open";

    public static final int SEARCH_FLAG_SCAN_DEPLOYMENT = 0;
    public static final int SEARCH_FLAG_SSID_MANGEMENT = 1;
    public static final int SEARCH_FLAG_REPLACE_MAP = 2;
    public static final int SEARCH_FLAG_DEVICE_ACCEPTANCE = 3;
    public static final int SEARCH_FLAG_WIFI_COVERAGE = 4;
    /**
     * The HTTP 200 OK status code, unlike HTTPOK, which is 1.
     */
    public static final int NET_SUCCESS_CODE = 200;
    public static final String SINGLE_N = "\n";

    /**
     * Algorithm name for SecretKeySpec alongside the AESCBC transformation; AES keys must be 16,
     * 24 or 32 bytes, and any other length makes Cipher.init throw InvalidKeyException.
     */
    public static final String AES = "AES";
}
