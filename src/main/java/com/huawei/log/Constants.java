/*
 * Holds the app's shared constants as public static final fields: intent and preference keys,
 * request and result codes, status and message codes, text-parsing tokens, crypto algorithm names,
 * storage paths and document element codes. Other classes read these fields directly; the class
 * has no methods and no mutable state. Fields set from literals or from other constants are
 * compile-time constants, which javac copies into every class that uses them, so changing such a
 * value means recompiling those classes as well. A few fields, the storage paths and the line
 * separators, are instead computed by calls when the class is initialized.
 */
package com.huawei.log;

import android.os.Environment;

/**
 * accessApplication 常量管理类
 */
public class Constants {
    /**
     * Tenant types are strings, so compare them with equals rather than ==.
     */
    public static final String TENANTTYPE_NORMAL = "2";
    public static final String TENANTTYPE_MSP = "1";
    /**
     * Cipher transformation for javax.crypto: AES in CBC mode with PKCS5 padding, which pads the
     * plaintext up to a multiple of 16 bytes and needs the same 16-byte IV to encrypt and to
     * decrypt. AES on the next line is the matching key algorithm name for a SecretKeySpec.
     */
    public static final String AESCBC = "AES/CBC/PKCS5Padding";
    public static final String AES = "AES";
    public static final String LOGIN_SESSION = "loginsession";
    public static final String LOGIN_SESSION_VALUE = "sessionvalue";
    /**
     * FLOORID and FLOOR_ID hold the same string, so an extra stored under one is read back under
     * the other. INTENT_FLOOR_ID ("floorid") is a separate key, because Bundle keys are
     * case-sensitive.
     */
    public static final String FLOORID = "floorId";
    public static final String EXTRA = "extra";
    public static final String BANNAME = "banname";
    public static final String FLOORNAME = "floorname";
    public static final String PLANID = "planid";
    public static final String PLANPOINTX = "planPointx";
    public static final String PLANPOINTY = "planPointy";
    public static final String DEVICE_ESN = "deviceesn";
    public static final String FLOOR_ID = "floorId";
    public static final String PLUS_VALUE = "+";
    public static final String ORIGINAL_WIFI_NAME = "originalwifiname";
    public static final int FILTER_SSID = 0;
    public static final int FILTER_CHANNEL = 1;
    public static final String ZERO = "0";
    public static final String ROAM_COUNT = "--";
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    /**
     * Search flags run 0 to 4 and scan intents 1 to 4, so the two sets share values. For example,
     * SCAN_INTENT_DEPLOY and SEARCH_FLAG_SSID_MANGEMENT are both 1, and a value only has meaning
     * together with the extra it was passed under.
     */
    public static final int SEARCH_FLAG_SCAN_DEPLOYMENT = 0;
    public static final int SEARCH_FLAG_SSID_MANGEMENT = 1;
    public static final int SEARCH_FLAG_REPLACE_MAP = 2;
    public static final int SEARCH_FLAG_DEVICE_ACCEPTANCE = 3;
    public static final int SEARCH_FLAG_WIFI_COVERAGE = 4;
    public static final int SCAN_INTENT_DEPLOY = 1;
    public static final int SCAN_INTENT_REPLACE = 2;
    public static final int SCAN_SECOND_REPLACE = 3;
    public static final int SCAN_SECOND_DEPLOY = 4;
    public static final String USER = "user";
    public static final String GROUP_NAME = "apptest";
    public static final String GROUP_ID = "c9229e89-6a17-413e-a101-fd8892f8de70";
    public static final String TENANT_ONE = "Sample Cafe";
    public static final String TENANT_TWO = "Demo Store";
    public static final String TENANT_THREE = "Example Inn";
    public static final String TENANT_FOUR = "Acme Corp";
    public static final String FLAG = "flag";
    public static final String CHOOSE_SSID = "choosessid";
    public static final String CHOOSE_SSID_DIAGNOSE = "diagnose";
    public static final String CHOOSE_SSID_OPEN = "open";
    /**
     * ACCEPT_STOP is 30, the same as WIFI_AVAILABLE, so a switch that handles both codes can't
     * tell them apart.
     */
    public static final int ACCEPT_STOP = 30;
    /**
     * SINGLEACCEPT_SETTING_PING and SINGLEACCEPT_SETTING_GOOGLE are both 1. Several fields near
     * the end are defined from these three values, so editing one of them also changes
     * IS_INNER_NET, LOCATION_TYPE_NO and the other fields defined from it.
     */
    public static final int SINGLEACCEPT_SETTING_BAIDU = 0;
    public static final int SINGLEACCEPT_SETTING_GOOGLE = 1;
    public static final int SINGLEACCEPT_SETTING_WEB = 2;
    public static final int SINGLEACCEPT_SETTING_PING = 1;
    public static final int SINGLEACCEPT_SETTING_INPUT = -1;
    /**
     * Finish codes step by ten from 20 to 120: THROUGHPUT 20, PING 40, WEBTEST 60, SAMEFREQUENCY
     * 70, ADJACENTFREQUENCY 80, WIFI_DECRYPT 90, APCONNECT 100, and INTERNET 110 and INNERNET 120
     * further down. They are declared out of numeric order.
     */
    public static final int THROUGHPUT_FINISH = 20;
    public static final int PING_FINISH = 40;
    public static final int WEBTEST_FINISH = 60;
    public static final int ADJACENTFREQUENCY_FINISH = 80;
    public static final int SAMEFREQUENCY_FINISH = 70;
    public static final int WIFI_DECRYPT_FINISH = 90;
    public static final int APCONNECT_FINISH = 100;
    public static final int IS_SAME_FRE = 0;
    public static final int IS_ADJACENT_FRE = 1;
    public static final int LOCAL = 1;
    /**
     * Scheme prefix that is concatenated in front of a bare host name to form an HTTP address.
     */
    public static final String WEB_START = "http://";
    /**
     * SimpleDateFormat pattern giving a four-digit year, dot-separated month and day, and a
     * 24-hour HH (00–23). Lowercase hh would switch to a 12-hour clock.
     */
    public static final String TIMEFORMAT_TIAN = "yyyy.MM.dd HH:mm:ss";
    public static final String ROAM_BSSID = "roam_bssid";
    public static final String HOT_MAP_STYLE = "hot_map_style";
    /**
     * Host names without a scheme, usable directly as ping targets. Prefix WEB_START to use one as
     * an HTTP address.
     */
    public static final String BAIDU_PING = "www.baidu.com";
    public static final String GOOGLE_PING = "www.google.com";
    public static final String EQUIPMENT_INTENT = "equipment";
    public static final String EQUIPMENT_GROUPID = "groupid";
    public static final String CLOSEACTIVITY = "CloseReceiver";
    public static final String CLOSEACTIVITYFLAGE = "DeviceManagerActivity_to_SwitchEquipmentGroupActivity";
    /**
     * 参数传递
     */
    public static final String CHOOSE_SSID_TYPE = "choose_ssid_type";
    public static final String FLASHTIME = "flashtime";
    /**
     * OPEN_CONNECT_SSID and INTENT_SSID are both "ssid", so they address the same extra.
     */
    public static final String OPEN_CONNECT_SSID = "ssid";
    public static final int CHOOSE_SSID_ROAM_TYPE = 1;
    public static final int CHOOSE_SSID_SIGLE_TYPE = 2;
    public static final String INSTALL_FLAG = "installflag";
    public static final String WLANSURVEY = "Wlansurvey";
    /**
     * ap模式,2为fit模式，1为云模式
     */
    public static final String AP_MODE = "mode";
    /**
     * The mode values are strings, so compare them with equals.
     */
    public static final String AP_MODE_FIT = "2";
    public static final String AP_MODE_CLOUD = "1";
    public static final double NEGATIVEPOINTFIVE = -0.5;
    public static final double POINTFIVE = 0.5;
    public static final double ONEPOINTFIVE = 1.5;
    public static final String MANAGEDSSID = "hw_manage";
    public static final String NONE = "N/A";
    public static final String SPACE = " ";
    /**
     * Carriage return and line feed as chars. A CRLF line end is these two in that order.
     */
    public static final char CHAR_NEW_LINE_R = '\r';
    public static final char CHAR_NEW_LINE_N = '\n';
    public static final String NO_QUIATY_ERRCODE = "0035011000";

    /**
     * ANCHOR belongs with the document element codes further down, from CHUNK 10 to
     * MULTI_COLUMN_TEXT 40, whose values are distinct within that group.
     */
    public static final int ANCHOR = 17;
    public static final String SINGLEACCEPTANCE_SETTING = "singleacceptancesetting";
    /**
     * HTTPOK is the flag value 1, not an HTTP status code. It does not equal
     * HttpURLConnection.HTTP_OK, which is 200.
     */
    public static final int HTTPOK = 1;
    /**
     * Same string as the platform's ConnectivityManager.CONNECTIVITY_ACTION. The "ta."-prefixed
     * action below is a separate, app-level action that the system never sends.
     */
    public static final String ANDROID_NET_CHANGE_ACTION
            = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * 广播
     */
    public static final String TA_ANDROID_NET_CHANGE_ACTION = "ta.android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * For a permission check on a broadcast to pass, this name has to be declared as a permission
     * in an installed manifest and held by the other side.
     */
    public static final String BROADCAST_PERMISSION = "com.huawei.opertion.permission";
    /**
     * wifi管理模块直接进入管理页面和登录进入管理页面传递数据
     */
    public static final String INTENT_LOGIN_SUCCESS = "ok";
    public static final String INTENT_TO_LOGIN = "login";
    /**
     * These scan codes take the values 5 to 13 with no 11, continuing after SCAN_INTENT 1–4.
     * SCAN_REPLACE_MOVE 12 equals UNREGISTER_AP.
     */
    public static final int SCAN_OLDDEVICE_SN = 6;
    public static final int SCAN_OLDDEVICE_MAC = 7;
    public static final int SCAN_NEWDEVICE_SN = 8;
    public static final int SCAN_NEWDEVICE_MAC = 9;
    public static final int SCAN_ENFORMATION_SN = 10;
    public static final int SCAN_REPLACE_MOVE = 12;
    public static final int SCAN_SSID_MOVE = 13;
    public static final int SCAN_DEPLOY_SUCCESS = 5;
    /**
     * Login source codes are strings: RELOGIN "2", CONNECTSSID "3", DIAGNOSE "4", CHOOSESSID "5",
     * OPEN "6". INTENTTWO to INTENTSIX hold the same strings "2" to "6".
     */
    public static final String CONNECTSSID_TO_LOGIN = "3";
    public static final String DIAGNOSE_TO_LOGIN = "4";
    public static final String CHOOSESSID_TO_LOGIN = "5";
    public static final String OPEN_TO_LOGIN = "6";
    public static final String INTENT_TO_DIAGNOSE = "1002";
    public static final String INTENT_FROM_LOGIN = "intent_login";
    public static final String INTENT_TO_OPEN = "1003";
    /**
     * 收集信息常量
     */
    public static final int SUBJECT = 2;
    public static final int KEYWORDS = 3;
    public static final int CHAPTER = 16;
    public static final int TITLE = 1;
    public static final int AUTHOR = 4;
    public static final int CREATIONDATE = 6;
    public static final int CREATOR = 7;
    public static final int PRODUCER = 5;
    public static final String DEVICE_DATA = "data";
    public static final int BUFFER = 2048;
    public static final int INPUTCONFIGURE = 1;
    public static final int POSTAPINFO = 0;
    public static final int POSTDATA = 4;
    /**
     * Not a compile-time constant. Environment is queried once, at class initialization, and
     * reading SDCARDPATH or TARGETPATH from another class triggers that initialization, whereas
     * reading a literal constant does not, because javac inlines it.
     */
    public static final String SDCARDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * getAbsolutePath returns no trailing separator for a non-root directory, so the "/" here
     * yields exactly one separator.
     */
    public static final String TARGETPATH = SDCARDPATH + "/Huawei";
    /**
     * AP overlap and bind codes span 1 to 6, declared out of order. AP_CHOOSEID_REAL_AP is also 6,
     * the same as AP_BIND_OFFLINEREAL_AP.
     */
    public static final int AP_ONLINE_OVERLAP = 1;
    public static final int AP_OFFLINE_OVERLAP = 2;
    public static final int AP_BIND_ONLINEREAL_AP = 5;
    public static final int AP_UNBIND_OFFLINEREALAP = 4;
    public static final int AP_BIND_OFFLINEREAL_AP = 6;
    public static final int AP_UNBIND_ONLINEREALAP = 3;
    /**
     * Go-online modes are strings: DHCP "1", PPPoE "2", static IP "3".
     */
    public static final String PPPOEGOONLINE = "2";
    public static final int JPEG2000 = 33;
    public static final int LIST = 14;
    public static final String INTENT_SSID = "ssid";
    public static final String INTENT_PING = "ping";
    public static final String INTENT_PING_SPACE = "pingspace";
    public static final String INTENT_PACKAGE_SIZE = "packagesize";
    public static final String FLOOR = "F";
    public static final int FREE_AP_MOVE = 10;
    /**
     * Compression codes are CCITTG4 256, CCITTG3_1D 257 and CCITTG3_2D 258. Image codes run from
     * JPEG 32 to JBIG2 36.
     */
    public static final int CCITTG3_1D = 257;
    public static final int PARAGRAPH = 12;
    public static final int POPMIN_Y = 50;
    public static final int LIST_INIT_LENGTH = 16;
    public static final int TABLE = 22;
    public static final int AUTOCONFIGURE = 2;
    /**
     * String.split takes a regex, so split(STR_POINT) would treat "." as any character. Splitting
     * on a literal dot needs "\\." or Pattern.quote.
     */
    public static final String STR_POINT = ".";
    public static final String WIFINAME = "wifiname";
    public static final String UTF_8 = "UTF-8";
    public static final String STR_QUOSES_VALUE = "'";

    /**
     * 手动部署常量
     */
    public static final String WIFI_ERROR_GETLIST = "get wifi list failed";
    public static final String BNFLAG = "12";
    /**
     * Label prefixes, each ending with a colon, that are written in front of a value in text.
     */
    public static final String SIGNAL_STR = "Signal:";
    public static final String SINR_STR = "Sinr:";
    public static final String FITER_CH_STR = "CH";
    public static final String EDIT_NULL = "";
    /**
     * These are two-character strings, a backslash followed by n or r, not control characters.
     * They match escaped sequences in text, unlike CHAR_NEW_LINE_N and CHAR_NEW_LINE_R.
     */
    public static final String NEW_LINE_N1 = "\\n";
    public static final String NEW_LINE_R1 = "\\r";
    public static final String SCREEN_ONE = "from";
    public static final String SCREEN_TWO = "data.";
    public static final String SCREEN_THREE = "time=";
    public static final String SCREEN_FOUR = "ms";
    public static final String SCREEN_FIVE = "ttl=";
    public static final String SCREEN_SIX = ":";
    /**
     * Regex for a hyphen followed by one or more digits. In "Hall-12" it matches "-12"; in "Hall-"
     * it finds nothing.
     */
    public static final String PROJECT_NAME_REGULAR = "-[0-9]{1,}";
    public static final String MS = "ms";
    public static final int IS_UPLOAD = 0;
    public static final String ELIDE = "...";
    public static final String AP_TYPE = "aptype";
    public static final String SSID = "SSID";
    public static final String DEFAULT_CODING = "UTF-8";
    public static final String DB_NAME = "Operation.db";
    public static final String DB_CONSTRUCT_FAULT = "construct_fault";
    public static final String DB_INSERT_FAULT = "insert_fault";
    public static final String DB_QUERY_FAULT = "query_fault";
    public static final String DB_DELETE_FAULT = "delete_fault";
    public static final String EXCEPTION_CLONENOTSUPPORT = "exception_clonenotsupport";
    public static final String SINGLEACCEPT_FINISH = "finish";
    public static final int WIFI_UNAVAILABLE = 50;
    public static final String SINGLEACCEPT_CHOOSESSID_INFO = "singleaccept_choosessid_info";
    public static final String SINGLEACCEPT_STOP = "stop";
    /**
     * Log level names, all lowercase.
     */
    public static final String LOG_LEVE_ERROR = "error";
    public static final String LOG_LEVE_WARM = "warm";
    public static final String LOG_LEVE_DEBUG = "debug";
    public static final String LOG_LEVE_INFO = "info";
    public static final String MODIFY_SUCCESS = "";
    public static final int UNREGISTER_REPEAT_AP = 11;
    public static final int UNREGISTER_AP = 12;
    /**
     * String codes: "0" for success. Compare with equals.
     */
    public static final String LOGIN_SUCCESS = "0";
    public static final int WIFI_AVAILABLE = 30;
    public static final int AP_PICTURE_BACKGROUND_OFFSET = 50;
    public static final int AP_CHOOSEID_REAL_AP = 6;
    public static final int AP_INSTALL_WALL_AP = 8;
    public static final int AP_UNINSTALL_WALL_AP = 7;
    public static final String RELOGIN_TO_LOGIN = "2";
    public static final String GETSTRING = "";
    public static final int AP_WLAN_BING_NOT_REPEAT = 5;
    public static final int AP_REAL_BING_NOT_REPEAT = 4;
    public static final int GETISSUREDSTATUS = 5;
    public static final int ISSUREDSUCCESS = 2;
    public static final String ENTERINFOMATION_TO_CONNECTSSID = "1";
    /**
     * The octal escape \1 makes this a one-character string holding U+0001.
     */
    public static final String STR_ONE_VALUE = "\1";
    /**
     * The two usual install locations of the su binary.
     */
    public static final String XBIN_PTH = "/system/xbin/su";
    public static final double DISTANCE_ABOUT = 0.2d;
    public static final String MBPS = "Mbps";
    public static final String MFLAG = "2";
    public static final String SHAREDPREFERENCE_FILE = "sharedpreference_file";
    public static final String SHAREDPREFERENCE_FILE_RE = "sharedpreference_file_re";

    public static final int HEADER = 0;
    public static final String TYPE = "type";

    public static final int FLAG_ONE = 1;

    /**
     * Lowercase filesystem and mount tokens. Any matching against them is case-sensitive unless
     * the text is lower-cased first.
     */
    public static final String FUSE = "fuse";

    public static final String NTFS = "ntfs";

    public static final String MOUNT = "mount";

    public static final String SD = "SD";

    public static final String FAT = "fat";
    public static final String CN = "CN";
    public static final String TW = "TW";
    public static final String MSFLAG = "1";
    public static final String MBFLAG = "3";

    /**
     * Install fault codes run 0 to 4.
     */
    public static final int INSTALL_FAULT_ZERO = 0;

    public static final int INSTALL_FAULT_ONE = 1;

    public static final int INSTALL_FAULT_TWO = 2;

    public static final int INSTALL_FAULT_THREE = 3;

    public static final int INSTALL_FAULT_FOUR = 4;

    /**
     * SCAN_ESN and DEVICE_ESN are both "deviceesn", so they name the same extra.
     */
    public static final String SCAN_ESN = "deviceesn";

    /**
     * BAN_ID "banID" and BANID "banid" differ only by case and are separate keys.
     */
    public static final String BAN_ID = "banID";

    public static final String DEAFULTCONDITION = "0";

    public static final String LOGIN_CLOUDINFO = "login_cloudinfo";

    /**
     * LOGIN_USERNAME and USERNAMR hold the same string.
     */
    public static final String LOGIN_USERNAME = "username";

    public static final String LOGIN_DEVICE = "logindevice";

    public static final String EQUIPMENTGROUP = "switch_equiment_group";
    public static final String USERNAMR = "username";
    /**
     * Request and result codes 1001, 101, 2001 and 3001 are distinct, so onActivityResult can tell
     * these flows apart.
     */
    public static final int IMPORT_LOCAL_IMAGE = 1001;
    public static final int CHOOSE_ID_REAL = 101;

    public static final String BIN_PTH = "/system/bin/su";

    public static final String ROAMACCEPT_SELECTEDWIFI = "roamaccept_selectedwifi";
    public static final int RESULTCODE_ROAMACCEPT_CONNECTSSID = 2001;
    public static final int PING_RESULT_NET = 155;

    /**
     * Cipher kinds 1 to 3, from no password through WEP to WPA.
     */
    public static final int WIFICIPHER_NOPASS = 1;
    public static final int WIFICIPHER_WEP = 2;
    public static final int WIFICIPHER_WPA = 3;
    public static final float SIGNAL_STROKE_WIDTH = 2.0f;

    /**
     * Netmask of a /24 network: 256 addresses, 254 of them usable by hosts.
     */
    public static final String INFOMASK = "255.255.255.0";
    public static final int AP_LOCATION_WLAN = 0;
    public static final int AP_LOCATION_REAL = 1;
    public static final int AP_LOCATION_OVERLAP = 2;
    public static final int AP_LOCATION_FREEAP = 3;
    public static final int CHECK_BSSID = 0;
    public static final String LOGIN_DEVICE_SUCCESS = "login";

    /**
     * AP status codes run 0 (online) to 4.
     */
    public static final int APSTATUS_ONLINE = 0;
    public static final int APSTATUS_TIP = 1;
    public static final int APSTATUS_OBTRACT = 2;
    public static final int APSTATUS_OFFLINE = 3;
    public static final int APSTATUS_UNREGISTOR = 4;
    /**
     * These styles use 0 and 1, while HOT_MAP_STYLE_RSSI and HOT_MAP_STYLE_SINR below use 1 and 2.
     * Moving between the two numberings means adding or subtracting 1.
     */
    public static final int RSSI_STYLE = 0;
    public static final int SINR_STYLE = 1;

    /**
     * 段落样式定义
     */
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_JUSTIFIED = 3;
    public static final int ALIGN_TOP = 4;
    public static final int ALIGN_MIDDLE = 5;
    public static final int ALIGN_BOTTOM = 6;
    public static final int ALIGN_BASELINE = 7;
    public static final int ALIGN_JUSTIFIED_ALL = 8;
    public static final int ALIGN_UNDEFINED = -1;
    /**
     * Signal run states in order: ready 0, running 1, pause 2, end 3.
     */
    public static final int SIGNAL_READY = 0;
    public static final int SIGNAL_RUNNING = 1;
    public static final int SIGNAL_PAUSE = 2;
    public static final int SIGNAL_END = 3;
    public static final String BANID = "banid";
    /**
     * These aliases are compile-time constants: IS_INNER_NET, LOCATION_TYPE_AMAP and
     * CONNECTEXTERNALNET_NO are 1, IS_INTER_NET, LOCATION_TYPE_NO and CONNECTEXTERNALNET_YES are
     * 0, and LOCATION_TYPE_GOOGLE is 2.
     */
    public static final int IS_INNER_NET = SINGLEACCEPT_SETTING_PING;
    public static final int IS_INTER_NET = SINGLEACCEPT_SETTING_BAIDU;
    public static final int LOCATION_TYPE_NO = SINGLEACCEPT_SETTING_BAIDU;
    public static final int LOCATION_TYPE_AMAP = SINGLEACCEPT_SETTING_PING;
    public static final int LOCATION_TYPE_GOOGLE = SINGLEACCEPT_SETTING_WEB;
    public static final int CONNECTEXTERNALNET_YES = SINGLEACCEPT_SETTING_BAIDU;
    public static final int CONNECTEXTERNALNET_NO = SINGLEACCEPT_SETTING_PING;
    public static final String CHOOSE_MSPEQUIPMENT_GROUP = "choose_mspequipment_group";
    public static final String CHOOSE_MSPEQUIPMENT_ID = "choose_mspequipment_id";
    public static final String CHOOSE_MSPEQUIPMENT_TENANT_NAME = "choose_mspequipment_tenant_name";
    public static final String DEVICE_GROUP_ID = "device_group_id";
    public static final int IS_PING = 2;
    /**
     * Inside a String.format pattern a literal percent sign must be written "%%".
     */
    public static final String STR_PER_CENT_VALUE = "%";
    public static final int INTERNET_PERFORMANCE_FINISH = 110;
    public static final int INNERNET_PERFORMANCE_FINISH = 120;
    public static final String STR_SLASH = "/";
    public static final String STR_EMPTY_VALUE = " ";
    public static final String DEFAULTHOSTNAME = null;
    public static final String DEFAULTPORT = null;
    /**
     * Fixed FTP error message texts.
     */
    public static final String CONNECT_FAIL = "ftp connect failed";
    public static final String LOGIN_FAIL = "ftp login failed";
    public static final String ERROR_CONNECT = "connect ftp failed";
    public static final String ERROR_DOWNLOAD = "ftp download failed";
    public static final String ERROR_UPLOAD = "ftp upload failed";
    public static final String ERROR_CLOSE = "close ftp failed";
    public static final String SET_STATICIP_ERROR = "set static ip error";
    public static final String LOGIN_FIRST = "2";
    public static final String REMOTE_FALSE_CODE = "00350100122";
    public static final String USERNAME_ERROR = "1008";
    public static final String DHCPGOONLINE = "1";
    public static final String STATICIPGOONLINE = "3";
    /**
     * WRAP holds a tab character and SINGLE_QUOTES a double-quote character.
     */
    public static final String WRAP = "\t";
    public static final String SINGLE_QUOTES = "\"";
    public static final String INTENT_IMAGE_PATH = "imagepath";
    public static final String LOGIN_RESULT_AP_TYPE = "login_ap_type";
    /**
     * Long literal with the suffix l, value 10.
     */
    public static final long DEPLY = 10l;
    public static final int CELL = 20;
    public static final int ROW = 21;
    public static final int IS_DOWN = 1;
    public static final int HOT_MAP_STYLE_RSSI = 1;
    public static final int HOT_MAP_STYLE_SINR = 2;
    public static final double STEP_MAX = 3;
    public static final int PTABLE = 23;
    public static final int CHUNK = 10;      // 文本块
    public static final int PHRASE = 11;     // 短句
    public static final int SECTION = 13;    // 节
    public static final String RU_MAC_VALUE = "rumac";
    /**
     * SPECTRUM ints and FREQUENCY strings share one numbering. For example,
     * String.valueOf(SPECTRUM_5G) equals FREQUENCY_5G, both "2".
     */
    public static final int SPECTRUM_24G = 1;
    public static final int SPECTRUM_5G = 2;
    public static final String FREQUENCY_5G = "2";
    public static final String FREQUENCY_24G = "1";
    public static final int RECTANGLE = 30;

    public static final int ANNOTATION = 29;
    public static final int SURFACE_LEFT = 50;
    public static final int MARKED = 50;
    public static final int YMARK = 55;

    /**
     * Acceptance scenes: default 0, voice 1, position 2.
     */
    public static final int ACCEPTANCESCENE_DEFAULT = 0;
    public static final int ACCEPTANCESCENE_VOICE = 1;
    public static final int ACCEPTANCESCENE_POSITION = 2;
    public static final int CASE_ZERO = 0;
    public static final int CASE_ONE = 1;
    public static final int CASE_TWO = 2;
    public static final int CASE_THREE = 3;
    public static final int CASE_FIVE = 5;
    public static final int CASE_SIX = 6;
    public static final int CCITTG4 = 256;
    public static final int CCITTG3_2D = 258;
    /**
     * Powers of two, so these flags combine with |. For example, BLACKIS1 | ENDOFLINE = 1 | 4 = 5,
     * and (5 & CCITT_ENDOFLINE) != 0 tests for one flag.
     */
    public static final int CCITT_BLACKIS1 = 1;
    public static final int CCITT_ENCODEDBYTEALIGN = 2;
    public static final int CCITT_ENDOFLINE = 4;
    public static final int CCITT_ENDOFBLOCK = 8;
    public static final int JPEG = 32;
    public static final int IMGRAW = 34;
    public static final int IMGTEMPLATE = 35;
    public static final int JBIG2 = 36;
    public static final int LISTITEM = 15;
    public static final int MULTI_COLUMN_TEXT = 40;
    public static final String CHOOSESSID_MAC = "choosessid_mac";
    public static final String COLON = ":";
    /**
     * COMMA_SYMBOLS holds "/", the same as STR_SLASH.
     */
    public static final String COMMA_SYMBOL = ",";
    public static final String COMMA_SYMBOLS = "/";
    /**
     * -1 serves as a default or input marker, outside the range of the non-negative codes.
     */
    public static final int DEFAULTNUM = -1;
    public static final int DEVICENAME_INPUT = -1;
    public static final String DIAGNOSETOWIFI = "diagnosetowifi";
    public static final String EXTRA_SECOND_SCAN = "extra_second_scan";
    public static final String FILE_NAME = "share_data";
    public static final int FLAG_TWO = 2;
    /**
     * Source codes 0, 1, 3, 7, 8 and 9 have gaps, so they are not suited to indexing an array.
     */
    public static final int FROM_SCAN = 0;
    public static final int FROM_SSID = 1;
    public static final int FROM_CHECKWHOLLES = 3;
    public static final int FROM_BUSINESS_SSID = 7;
    public static final int FROM_CHECKWHOLLES_SSID = 8;
    public static final int FROM_CHECKWHOLLES_SCAN = 9;
    public static final String INPUTSSID = "inputssid";
    public static final String INSIDE_BRACKETS_LEFT = "[";
    public static final String INSIDE_BRACKETS_RIGHT = "]";
    public static final String INTENTTWO = "2";
    public static final String INTENTTHREE = "3";
    public static final String INTENTFOUR = "4";
    public static final String INTENTFIVE = "5";
    public static final String INTENTSIX = "6";
    public static final String INTENT_FLOOR_ID = "floorid";
    public static final String INT_EQUIPMENTGROUP = "int_switch_equiment_group";
    public static final int ISSUREDFAIL = 1;
    public static final int ISSUREDFAILS = 3;
    public static final int LOGIN_TO_CHOOSESSID = 5;
    public static final int OPENSSID = 4;
    public static final String OPEN_LOGIN_USERINFO = "open_login_userinfo";
    public static final String OPEN_USERINFO = "open_userinfo";
    public static final int ROAM_CHOOSE_SSID_REQUEST = 3001;
    public static final String SCANSTATE = "ScanState";
    public static final int SCAN_REPLACE = 2;
    public static final int SIGNAL_GET_HOT = 4;
    public static final int SIGNAL_FINISH = 50;
    public static final int SINGLEACCEPT_CHOOSESSID_ENCRYPT = 10;
    public static final String STR_CONFIG_FILE = "#";
    /**
     * RandomAccessFile mode: read and write, with each content update written synchronously to the
     * storage device.
     */
    public static final String STR_MAKEFILE_MODE = "rwd";
    public static final String THREAD_ERROR_SLEEP = "thread sleep error";
    public static final String TIME = "time";
    public static final String WHEELVIEW_ADDTEXT_BAN = "ban";
    public static final String WHEELVIEW_ADDTEXT_FLOOR = "floor";
    /**
     * Wi-Fi connection states: connected 10, disconnected 20.
     */
    public static final int WIFIADMIN_CONNECTED = 10;
    public static final int WIFIADMIN_DISCONNECTED = 20;
    /**
     * WPA passphrases need at least 8 characters, which is this lower bound.
     */
    public static final int WIFIPASS_MIN = 8;
    public static final int WIFIPASS_MAX = 16;
    /**
     * Both fields read the same system property when the class is initialized, so they hold the
     * same separator.
     */
    public static final String NEW_LINE_R = System.getProperty("line.separator");
    public static final String NEW_LINE_N = System.getProperty("line.separator");
}
