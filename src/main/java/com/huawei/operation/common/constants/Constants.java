/*
 * Holds the application's shared settings as public static final fields on a single class, with no
 * methods. The fields fall into a few kinds: cipher and charset names, intent and preference keys,
 * numeric and string result codes, fixed network settings, and text fragments for parsing and
 * display. Most of them are compile-time constants, which javac copies into each class that reads
 * them, so a caller sees a new value only after it is recompiled. SDCARDPATH, TARGETPATH and
 * LOCAL_VIDEO_URL query the Android Environment API, and DEFAULTHOSTNAME and DEFAULTPORT are null,
 * so none of these five is a constant expression. Reading one of them runs the class's static
 * initializer, which sets all three storage paths once, the first time the class is used.
 */
package com.huawei.operation.common.constants;

import android.os.Environment;

import java.io.File;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but every member is static
 * and an instance would hold nothing. Several fields share a value (for example "username",
 * "deviceesn", "ssid" and "floorId" each appear under more than one name), so writing under one of
 * those names and reading under another reaches the same entry.
 */
public class Constants
{
    //加密用到的
    public static final String AESCBC = "AES/CBC/PKCS5Padding";

    /**
     * Bare algorithm name, the form SecretKeySpec expects for a raw AES key of 16, 24 or 32 bytes.
     */
    public static final String AES = "AES";

    /**
     * Charset name for String.getBytes and new String; DEFAULT_CODING holds the same value.
     */
    public static final String UTF_8 = "UTF-8";
    
    //性能测试结果标识
    public static final int SIGNAL_READY = 0;//ready for test
    
    /**
     * The test states READY, RUNNING, PAUSE and END run 0 to 3 and SIGNAL_GET_HOT continues with
     * 4, so the five can be told apart in a single switch.
     */
    public static final int SIGNAL_RUNNING = 1;//test running
    
    public static final int SIGNAL_PAUSE = 2;//test pusue
    
    public static final int SIGNAL_END = 3;//test end
    
    /**
     * Stands outside the 0 to 4 state run. Together with the completion codes further down (20 to
     * 90), it fills the multiples of ten without overlap.
     */
    public static final int SIGNAL_FINISH = 50;//test finish
    
    public static final int SIGNAL_GET_HOT = 4;//获取信号干扰信息
    
    public static final String NEWLINE = "\n";//NEWLINE
    
    /**
     * "\r\n" ends with NEWLINE, so replacing or splitting on NEWLINE alone turns each "\r\n" into
     * a lone "\r". NEWLINE3 is the reversed pair.
     */
    public static final String NEWLINE2 = "\r\n";//NEWLINE
    
    public static final String NEWLINE3 = "\n\r";//NEWLINE
    
    public static final String STR_SLASH = "/";
    
    public static final String STR_CONFIG_FILE = "#";
    
    public static final String STR_EMPTY_VALUE = " ";
    
    /**
     * RandomAccessFile mode: read, write, and write file content through to the storage device on
     * each update, unlike "rw".
     */
    public static final String STR_MAKEFILE_MODE = "rwd";
    
    public static final String STR_POINT = ".";
    
    /**
     * A float literal, so it fits a float stroke-width parameter without a cast.
     */
    public static final float SIGNAL_STROKE_WIDTH = 2f;
    
    public static final String EMAIL_FEED_BACK_ADDRESS = "feedback@tools.example";
    
    /**
     * Host names have no scheme, so they can be used as ping targets. Prepending WEB_START gives
     * an http URL for a web check.
     */
    public static final String GOOGLE_PING = "www.google.com";
    
    public static final String BAIDU_PING = "www.baidu.com";
    
    public static final String SIGNAL_STR = "Signal:";
    
    public static final String SINR_STR = "Sinr:";
    
    public static final String MS = "ms";
    
    public static final String MBPS = "Mbps";
    
    public static final double ONEPOINTFIVE = 1.5;
    
    public static final double POINTFIVE = 0.5;
    
    public static final double NEGATIVEPOINTFIVE = -0.5;
    
    public static final double DISTANCE_ABOUT = 0.2;
    
    /**
     * Declared double, so the literal 3 is stored as 3.0 and division by it is not integer
     * division.
     */
    public static final double STEP_MAX = 3;
    
    public static final int LOCATION_TYPE_NO = 0;
    
    public static final int LOCATION_TYPE_AMAP = 1;
    
    public static final int LOCATION_TYPE_GOOGLE = 2;
    
    /**
     * A UUID in the canonical 36-character form, which java.util.UUID.fromString accepts.
     */
    public static final String GROUP_ID = "c9229e89-6a17-413e-a101-fd8892f8de70";
    
    public static final String GROUP_NAME = "apptest";
    
    public static final int LIST_INIT_LENGTH = 16;
    
    public static final String FILE_NAME = "share_data";
    
    public static final String SHAREDPREFERENCE_FILE = "sharedpreference_file";
    
    public static final String SHAREDPREFERENCE_FILE_RE = "sharedpreference_file_re";
    
    public static final int DELETE_OR_FORCE_LOGOUT_TYPE = 1;
    
    /**
     * These codes are kept as strings because their leading zeros matter: parsed as an integer,
     * "0035010002" would become 35010002 and no longer equal the text a server sends. Compare them
     * with equals.
     */
    public static final String DELETE_OR_FORCE_LOGOUT_ERRORCODE = "0035010002";
    
    public static final String REMOTE_FALSE_CODE = "00350100122";
    
    public static final String NO_QUIATY_ERRCODE = "0035011000";
    
    //用户中心
    public static final int LOGIN_USER_CENTER = 3;
    
    //用户中心active
    public static final int LOGIN_HOME = 5;
    
    //日志等级
    public static final String LOG_LEVE_INFO = "info";
    
    public static final String LOG_LEVE_WARM = "warm";
    
    public static final String LOG_LEVE_DEBUG = "debug";
    
    public static final String LOG_LEVE_ERROR = "error";
    
    /**
     * Three ASCII dots, not the single ellipsis character. Cutting text to n characters and
     * appending this yields n + 3 characters.
     */
    public static final String ELIDE = "...";
   
    public static final String SSID_CONFIGURE_FLAG = "ssid_configure_flag";
    
    public static final int SSID_CONFIGURE_SUCCESS = 2000;
    
    public static final String SSID = "SSID";
    
    public static final String INTENTTWO = "2";
    
    public static final String INTENTTHREE = "3";
    
    public static final String INTENTFOUR = "4";
    
    public static final String INTENTFIVE = "5";
    
    public static final String INTENTSIX = "6";
    
    public static final String INTENT_FROM_LOGIN = "intent_login";
    
    public static final String INTENT_LOGIN_SUCCESS = "ok";
    
    public static final String CHOOSE_SSID = "choosessid";
    
    public static final String ERROR_CONNECT = "connect ftp failed";
    
    public static final String ERROR_UPLOAD = "ftp upload failed";
    
    public static final String ERROR_DOWNLOAD = "ftp download failed";
    
    public static final String ERROR_CLOSE = "close ftp failed";
    
    public static final String CONNECT_FAIL = "ftp connect failed";
    
    public static final String LOGIN_FAIL = "ftp login failed";
    
    //SD card地址
    public static final String SDCARDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    //目标文件的根目录
    public static final String TARGETPATH = SDCARDPATH + "/Huawei";
    
    public static final long VEDIO_LENGTH = 37079892L;
    
    public static final int HTTPOK = 1;
    
    public static final String INT_EQUIPMENTGROUP = "int_switch_equiment_group";
    
    /**
     * null is not a constant expression, so reading this field starts class initialization.
     * Callers must handle null, because string concatenation turns it into the four letters
     * "null". DEFAULTPORT below is the same.
     */
    public static final String DEFAULTHOSTNAME = null;
    
    public static final String DEFAULTPORT = null;
    
    //接收获得映射表新线程消息
    public static final String ACTION_SERVICE_STATE = "ActionServiceState";
    
    public static final int DEVICENAME_INPUT = -1;
    
    public static final int DEFAULTNUM = -1;
    
    /**
     * Computed once at class initialization from the external storage root, like SDCARDPATH and
     * TARGETPATH, so all three keep that first value for the life of the process. File.separator
     * is "/" on Android, so this is the storage root followed by a folder and then a file name.
     */
    public static final String LOCAL_VIDEO_URL = Environment.getExternalStorageDirectory().getAbsolutePath()
     + File.separator + "CloudCampusVideo" + File.separator + "OpenLearning.mp4";
    
    public static final String TIME = "time";
    
    public static final String FAT = "fat";
    
    public static final String NTFS = "ntfs";
    
    public static final String COLON = ":";
    
    /**
     * Holds a slash, the same value as STR_SLASH. COMMA_SYMBOL further down holds the comma.
     */
    public static final String COMMA_SYMBOLS = "/";
    
    public static final String MOUNT = "mount";
    
    public static final String FUSE = "fuse";
    
    public static final String SD = "SD";

    /**
     * Every part is a string literal, so javac joins them into one constant at compile time and no
     * concatenation runs when the app starts.
     */
    public static final String NETWORK_VIDEO_URL
            = "http://download.vendor.example/edownload/e/download.do?"
            + "actionFlag=download&mid=SUPE_DOC&nid=EDOC1000089142&partNo=6001&play=1";
    
    /**
     * A tab character, not a line break.
     */
    public static final String WRAP = "\t";
    
    public static final String FLAG = "flag";
    
    /**
     * Page-origin flags are strings, so compare them with equals. "5" here equals INTENTFIVE, and
     * the same digits also appear as OPEN_TO_LOGIN ("6") and RELOGIN_TO_LOGIN ("2"). Only the key
     * the value is stored under tells two equal flags apart.
     */
    public static final String CHOOSESSID_TO_LOGIN = "5";
    
    public static final String DIAGNOSE_TO_LOGIN = "4";
    
    public static final String CONNECTSSID_TO_LOGIN = "3";
    
    public static final String ENTERINFOMATION_TO_CONNECTSSID = "1";
    
    public static final String SELECT_LANGUAGE = "language";
    
    public static final String SELECT_MAP = "map_key";
    
    public static final String MANAGEDSSID = "hw_manage";
    
    public static final String LOGOUTSTATUS = "loginstatus";
    
    /**
     * LOGIN_SUCCESS and DEAFULTCONDITION are both "0", so a stored "0" matches both.
     */
    public static final String LOGIN_SUCCESS = "0";
    
    public static final String DEAFULTCONDITION = "0";
    
    public static final String LOGIN_FIRST = "2";
    
    public static final String LOGIN_FIRST_NOT_MODIFY = "6";
    
    public static final String MSFLAG = "1";
    
    public static final String MFLAG = "2";
    
    public static final String MBFLAG = "3";
    
    public static final String BNFLAG = "12";
    
    public static final int INPUTCONFIGURE = 1;
    
    public static final int AUTOCONFIGURE = 2;
    
    /**
     * NCE result codes are kept as digit strings, so they are compared with equals, never with
     * numeric ranges.
     */
    public static final String NCE_LOGINFAIL_NEEDVERIFYCODE = "411";
    
    //AP LOGIN信息开始
    public static final String AP_MODE = "mode";
    
    /**
     * The mode values are strings, so "2" is FIT and "1" is CLOUD only by string equality.
     */
    public static final String AP_MODE_FIT = "2";
    
    public static final String AP_MODE_CLOUD = "1";
    
    public static final String AP_TYPE = "aptype";
    
    public static final String AP_TYPE_AP = "ap";
    
    public static final String AP_TYPE_AD = "ad";
    
    public static final String AP_TYPE_RU = "ru";
    
    public static final String WHEELVIEW_ADDTEXT_BAN = "ban";
    
    public static final String WHEELVIEW_ADDTEXT_FLOOR = "floor";
    
    public static final String RU_MAC_VALUE = "rumac";
    
    public static final String AP_GROUPTYPE = "AP";
    
    public static final String LOGIN_SESSION = "loginsession";
    
    public static final String LOGIN_SESSION_VALUE = "sessionvalue";
    
    //AP LOGIN信息结束
    
    //AP当前信息开始
    public static final String WIFINAME = "wifiname";
    
    public static final String ORIGINAL_WIFI_NAME = "originalwifi";
    
    public static final String TWO_TYPE_EQUALS = "sametype";
    
    public static final String BANNAME = "banname";
    
    public static final String FLOORNAME = "floorname";
    
    public static final String BAN_ID = "banID";
    
    public static final String FLOORID = "floorId";
    
    
    /**
     * Keys are case-sensitive: "banid" here, "banID" in BAN_ID and "floorId" in FLOORID name
     * different entries.
     */
    public static final String BANID = "banid";

    public static final String PLANID = "planid";
    
    public static final String DEVICE_GROUP_ID = "device_group_id";

    public static final String PLANPOINTX = "planPointx";

    public static final String PLANPOINTY = "planPointy";

    /**
     * YES is 0 and NO is 1, the reverse of the usual true-as-1 reading, so do not treat this pair
     * as a boolean.
     */
    public static final int CONNECTEXTERNALNET_NO = 1;
    
    public static final int CONNECTEXTERNALNET_YES = 0;
    
    /**
     * The same string as the system connectivity-change broadcast
     * (ConnectivityManager.CONNECTIVITY_ACTION).
     */
    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    
    /**
     * Differs from the system action only by its prefix. Intent actions match exactly, so a filter
     * for one never receives the other.
     */
    public static final String TA_ANDROID_NET_CHANGE_ACTION = "ta.android.net.conn.CONNECTIVITY_CHANGE";
    
    public static final int FILTER_SSID = 0;
    
    public static final int FILTER_CHANNEL = 1;
    
    ////AP当前信息结束
    
    public static final String LOGIN_TURN = "loginturn";
    
    public static final String HOT_MAP_STYLE = "hot_map_style";
    
    /**
     * Written in hex but equal to plain 1 and 2. RSSI_STYLE and SINR_STYLE below are a separate
     * pair with the values 0 and 1.
     */
    public static final int HOT_MAP_STYLE_RSSI = 0x01;
    
    public static final int HOT_MAP_STYLE_SINR = 0x02;
    
    public static final int RSSI_STYLE = 0;
    
    public static final int SINR_STYLE = 1;
    
    //快速部署界面
    public static final int LOGIN_TURN_QUICK_DEPLOY = 111;
    
    //扫码部署界面
    public static final int LOGIN_TURN_SCAN_DEPLOY = 112;
    
    //源SSID部署界面
    public static final int LOGIN_TURN_SSID_DEPLOY = 113;
    
    //验收界面
    public static final int LOGIN_TURN_NETWORK_ACCEPTANCE = 114;
    
    //工程勘察界面
    public static final int LOGIN_TURN_ENGINEER_SURVEY = 132;
    
    //网络参数测试界面
    public static final int LOGIN_TURN_NETWORK_TEST = 133;
    
    //场景选择界面
    public static final int LOGIN_TURN_SITELIST = 134;
    
    public static final int LOGIN_TURN_SSIDLIST = 135;
    
    //扫码部署或扫码拓扑刷新界面
    public static final int LOGIN_TURN_SCAN = 0x02;
    
    public static final int QUICKLY_DEPLOY = 4;
    
    //易维部署
    public static final int LOGIN_TURN_DEPLOY = 1;
    
    //网络规划界面
    public static final int LOGIN_TURN_NETWORK_PLAN = 131;
    
  //用户中心界面
    public static final int LOGIN_TURN_OPERATION = 51;
    
    /**
     * Across every LOGIN_TURN_ name (111 to 114, 131 to 135, 1, 2, 6, 21 and 51) the values are
     * distinct, so a switch over them can carry each as its own case.
     */
    public static final int LOGIN_TURN_SCAN_REPLACE = 6;
    
    // 从月巴登录不扫码界面跳入登陆界面
    public static final int LOGIN_TURN_OPEN = 21;
    
    public static final String LOGIN_TURN_OPEN_FLAG = "openflag";

    //扫码部署AP界面
    public static final int POSTAPINFO = 0;
    
    //扫码替换界面
    public static final int POSTDATA = 4;
    
    public static final String LOGIN_DEVICE = "logindevice";
    
    public static final String LOGIN_DEVICE_SUCCESS = "login";
    
    public static final String LOGIN_DEVICE_TOKEN = "logindevicetoken";
    
    public static final String REMOTE_LOGIN_DEVICE_NAME = "name";
    
    public static final String REMOTE_LOGIN_DEVICE_PASSWORD = "password";
    
    public static final String DEVICE_DATA = "data";
    
    //更新版本标记
    public static final String IS_LATEST_VERSION = "is_latest_version";
    
    public static final String INTENT_TO_OPEN = "1003";
    
    public static final String INTENT_TO_DIAGNOSE = "1002";
    
    //诊断界面跳延时界面
    public static final String DIAGNOSETOWIFI = "diagnosetowifi";
    
    //Intent所带的延时和丢包值
    public static final String INTENT_PING = "ping";
    
    public static final String INTENT_PING_SPACE = "pingspace";
    
    //ping输出解析用到的关键字
    public static final String SCREEN_ONE = "from";
    
    /**
     * Matches the header line of ping output, which ends in "bytes of data.", so that line can be
     * told apart from reply lines.
     */
    public static final String SCREEN_TWO = "data.";
    
    public static final String SCREEN_THREE = "time=";
    
    /**
     * The same "ms" as MS. In the example above it closes the time field.
     */
    public static final String SCREEN_FOUR = "ms";
    
    /**
     * In that reply line, the text after "ttl=" up to the next space is "64".
     */
    public static final String SCREEN_FIVE = "ttl=";
    
    public static final String SCREEN_SIX = ":";
    
    public static final String INSIDE_BRACKETS_LEFT = "[";
    
    public static final String INSIDE_BRACKETS_RIGHT = "]";
    
    /**
     * A double quote character. WifiInfo.getSSID wraps a UTF-8 SSID in double quotes, and this
     * character matches them.
     */
    public static final String SINGLE_QUOTES = "\"";
    
    //测试获取系统语言
    public static final int LANGUAGE_ENGLISH = 0;
    
    /**
     * English 0, Chinese 1, and -1 for any other language, a value outside the two real codes.
     */
    public static final int LANGUAGE_CHINESE = 1;
    
    public static final int LANGUAGE_UNKNOWN = -1;
    
    public static final String TCP = "1200";
    
    public static final String GETSTRING = "";
    
    public static final int BUFFER = 2048;

    public static final String TENANTTYPE_MSP = "1";
    
    public static final String TENANTTYPE_NORMAL = "2";
    
    /**
     * "floorid" is lowercase, while FLOOR_ID and FLOORID hold "floorId". As intent or preference
     * keys they are different entries.
     */
    public static final String INTENT_FLOOR_ID = "floorid";
    
    public static final String INTENT_PACKAGE_SIZE = "packagesize";
    
    public static final String EXTRA = "extra";
    
    public static final String INTENT_SSID = "ssid";
    
    public static final String OPEN_TO_LOGIN = "6";
    
    /**
     * The same "ssid" as INTENT_SSID, so either name reads the same extra.
     */
    public static final String OPEN_CONNECT_SSID = "ssid";
    
    public static final String ROAM_BSSID = "roam_bssid";
    
    public static final int GETISSUREDSTATUS = 5;
    
    /**
     * Delivery outcomes use 1 and 3 for failure and 2 for success, while GETISSUREDSTATUS is 5, so
     * a result is never confused with the status request.
     */
    public static final int ISSUREDSUCCESS = 2;
    
    public static final int ISSUREDFAIL = 1;
    
    public static final int ISSUREDFAILS = 3;
    
    public static final String RELOGIN_TO_LOGIN = "2";
    
    public static final String SHOW_DIAGNOSE_PAGE_ONLY = "showdiagnosepageonly";
    
    //group id无关字段
    public static final String CHOOSESSID_MAC = "choosessid_mac";
    
    public static final String CHOOSE_MSPEQUIPMENT_ID = "choose_mspequipment_id";
    
    public static final String CHOOSE_MSPEQUIPMENT_GROUP = "choose_mspequipment_group";
    
    public static final String CHOOSE_MSPEQUIPMENT_TENANT_NAME = "choose_mspequipment_tenant_name";
    
    public static final String EQUIPMENTGROUP = "switch_equiment_group";
    
    public static final String EQUIPMENT_GROUPID = "groupid";
    
    //登录用表字段
    public static final String LOGIN_CLOUDINFO = "login_cloudinfo";
    
    public static final String OPEN_LOGIN_USERINFO = "open_login_userinfo";
    
    public static final String LOGIN_RESULT_AP_TYPE = "login_ap_type";
    
    //服务区刷读预览屏宽度
    public static final int SURFACE_LEFT = 50;
    
    public static final int POPMIN_Y = 50;
    
    public static final String SERVERSTATS = "serverstats";
    
    public static final String INTENT_TO_LOGIN = "login";
    
    /**
     * Uppercase two-letter region codes, the form Locale.getCountry returns.
     */
    public static final String CN = "CN";
    
    public static final String TW = "TW";
    
    /**
     * AP states run 0 to 4 with no gaps: online, TIP, OBTRACT, offline and unregistered.
     */
    public static final int APSTATUS_ONLINE = 0;
    
    public static final int APSTATUS_TIP = 1;
    
    public static final int APSTATUS_OBTRACT = 2;
    
    public static final int APSTATUS_OFFLINE = 3;
    
    public static final int APSTATUS_UNREGISTOR = 4;
    
    public static final String INSTALL_FLAG = "installflag";
    
    public static final int CHOOSE_SSID_ROAM_TYPE = 1;
    
    public static final String CHOOSE_SSID_CENTER = "center";
    
    public static final String CHOOSE_SSID_DIAGNOSE = "diagnose";

    public static final String NONE = "N/A";
    
    public static final String COMMA_SYMBOL = ",";
    
    /**
     * Lock and invalid-value results are separate strings, "460", "403", "405" and "406", and each
     * is matched exactly.
     */
    public static final String NCE_VALUE_ACCOUNT_LOCK_FOREVER = "460";

    public static final String NCE_USER_LOCKED = "403";
    
    public static final String NCE_LOGINFAILTIMES = "NCE_LOGIN_FAIL_TIMES";
    
    public static final String NCE_SUCESS = "200";
    
    public static final String NCE_USER_DISABLED = "425";
    
    public static final String NCE_USER_VALUE_INVALID = "406";
    
    public static final String NCE_LOGIN_ERROR_CODE = "actionErrors";
    
    public static final String NCE_LOGIN_VERSION = "CloudCampus@AC-Campus V300R003C10SPC300B018";
    
    public static final String NCE_LOGIN_POLICY_VOILATION = "408"; 
    
    public static final String NCE_VALUE_INVALID_LOCK = "405"; 
    
    /**
     * At most three failed NCE logins are counted. NCE_LOGINFAILTIMES above is the key the count
     * is stored under.
     */
    public static final int NCE_LOGINFAILTIMES_MAX = 3;
    
    /**
     * Frequency bands appear here as the strings "1" and "2" and below as the ints SPECTRUM_24G
     * and SPECTRUM_5G with the same digits. A string and an int never compare equal, so convert
     * one side first.
     */
    public static final String FREQUENCY_24G = "1";
    
    public static final String FREQUENCY_5G = "2";
    
    public static final int CHOOSE_SSID_SIGLE_TYPE = 2;
    
    public static final String SINGLEACCEPTANCE_SETTING = "singleacceptancesetting";
    
    public static final int SPECTRUM_24G = 1;
    
    public static final int SPECTRUM_5G = 2;

    public static final int SINGLEACCEPT_CHOOSESSID_ENCRYPT = 10;
    
    public static final int SINGLEACCEPT_SETTING_INPUT = -1;
    
    public static final int SINGLEACCEPT_SETTING_BAIDU = 0;
    
    public static final int SINGLEACCEPT_SETTING_GOOGLE = 1;
    
    /**
     * Shares the value 1 with SINGLEACCEPT_SETTING_GOOGLE, so the two belong to different settings
     * and must not share a switch.
     */
    public static final int SINGLEACCEPT_SETTING_PING = 1;
    
    public static final int SINGLEACCEPT_SETTING_WEB = 2;
    
    public static final String PROPER_USER_NAME = "username";

    public static final String EQUIPMENT_INTENT = "equipment";

    public static final String SINGLEACCEPT_STOP = "stop";
    
    public static final String SINGLEACCEPT_FINISH = "finish";
    
    public static final String SINGLEACCEPT_CHOOSESSID_INFO = "singleaccept_choosessid_info";
    
    /**
     * The same charset name as UTF_8.
     */
    public static final String DEFAULT_CODING = "UTF-8";
    
    public static final String CLOSEACTIVITYFLAGE = "DeviceManagerActivity_to_SwitchEquipmentGroupActivity";
    
    public static final String CLOSEACTIVITY = "CloseReceiver";
    
    /**
     * Custom broadcast action; a receiver's filter must use exactly this string to receive it.
     */
    public static final String ACTION = "android.com.huawei.operation.util.loginutil.TimeQueryBroadcastReceiver";
    
    public static final String SCANSTATE = "ScanState";
    
    /**
     * Regular expression for a hyphen followed by one or more digits. With replaceAll it turns
     * "Site-12" into "Site". With String.matches the whole input must have that form, so "-12"
     * matches and "Site-12" does not.
     */
    public static final String PROJECT_NAME_REGULAR = "-[0-9]{1,}";
    
    public static final String AGREE_GET_PERSIOM_FLAG = "GET+PERSION";
    
    public static final String MODIFY_SUCCESS = "";
    
    //AP标志位置
    public static final int AP_LOCATION_WLAN = 0;
    
    public static final int AP_LOCATION_REAL = 1;
    
    public static final int AP_LOCATION_OVERLAP = 2;

    public static final String SCAN_PRODUCT_MODE = "PRODUCT_MODE";
    
    public static final String SCAN_ONE_D_MODE = "ONE_D_MODE";
    
    public static final String SCAN_QR_CODE_MODE = "QR_CODE_MODE";
    
    /**
     * Completes the AP location codes 0 to 3 with WLAN, REAL and OVERLAP above.
     */
    public static final int AP_LOCATION_FREEAP = 3;
    
    public static final int ACCEPTANCESCENE_DEFAULT = 0;
    
    public static final int ACCEPTANCESCENE_VOICE = 1;
    
    public static final int ACCEPTANCESCENE_POSITION = 2;
    
    /**
     * The completion codes are 20 (throughput), 30 (stop), 40 (ping), 60 (web), 70, 80 and 90,
     * with SIGNAL_FINISH at 50, so each step's result is distinct. CHECK_BSSID is 0, outside that
     * range.
     */
    public static final int ADJACENTFREQUENCY_FINISH = 80;
    
    public static final int SAMEFREQUENCY_FINISH = 70;
    
    public static final int CHECK_BSSID = 0;
    
    public static final int THROUGHPUT_FINISH = 20;
    
    public static final int ACCEPT_STOP = 30;
    
    public static final int PING_FINISH = 40;
    
    public static final int WEBTEST_FINISH = 60;
    
    public static final int WIFI_DECRYPT_FINISH = 90;
    
    /**
     * Digit strings for text comparisons. They do not compare equal to the int constants with the
     * same digits.
     */
    public static final String THREE = "3";
    
    public static final String TWO = "2";
    
    public static final String ONE = "1";
    
    public static final String ZERO = "0";
    
    public static final int TIMEOUT = 666;
    
    public static final String FLASHTIME = "flashtime";
    
    public static final String FLOOR = "F";
    
    public static final String ROAM_COUNT = "--";
    
    public static final int AP_CHOOSEID_REAL_AP = 6;
    
    public static final int AP_PICTURE_BACKGROUND_OFFSET = 50;
    
    public static final int AP_INSTALL_WALL_AP = 8;
    
    /**
     * AP overlap and binding codes run 1 to 8. AP_CHOOSEID_REAL_AP repeats 6, and the two
     * BING_NOT_REPEAT codes repeat 4 and 5, so a switch cannot carry both of a pair. Each shared
     * value is told apart only by where it is checked.
     */
    public static final int AP_ONLINE_OVERLAP = 1;
    
    public static final int AP_OFFLINE_OVERLAP = 2;
    
    public static final int AP_BIND_ONLINEREAL_AP = 5;
    
    public static final int AP_BIND_OFFLINEREAL_AP = 6;
    
    public static final int AP_UNBIND_ONLINEREALAP = 3;

    public static final int AP_UNBIND_OFFLINEREALAP = 4;
    
    public static final int AP_REAL_BING_NOT_REPEAT = 4;
    
    public static final int AP_WLAN_BING_NOT_REPEAT = 5;
    
    public static final int UNREGISTER_AP = 12;
    
    public static final int UNREGISTER_REPEAT_AP = 11;
    
    public static final int AP_UNINSTALL_WALL_AP = 7;
    
    public static final String WLANSURVEY = "Wlansurvey";
    
    //扫码部署界面--扫码
    public static final int SCAN_INTENT_DEPLOY = 1;

    //扫码替换界面--扫码
    public static final int SCAN_INTENT_REPLACE = 2;
    
    public static final int LOGIN_TO_CHOOSESSID = 5;
    //360扫码的常量
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
 // Supported scan formats list
    public static final String SCAN_FORMATE = "SCAN_FORMATS";

    // Supported mode list
    public static final String SCAN_MODE = "SCAN_MODE";

    public static final String SWITCH_TYPE = "LSW";

    /**
     * ZXing scan-mode value, like the three SCAN_*_MODE strings above. SCAN_MODE and SCAN_FORMATE
     * are the keys of the extras sent with SCAN_ACTION.
     */
    public static final String SCAN_DATA_MATRIX_MODE = "DATA_MATRIX_MODE";
    
    public static final String SCAN_ESN = "deviceesn";

    /**
     * The same key as SCAN_ESN, so the ESN reads the same under either name.
     */
    public static final String DEVICE_ESN = "deviceesn";

    public static final String DEVICE_MAC = "devicemac";

    public static final String LOGIN_USERNAME = "username";
    
    public static final String ALADING_LOGIN_USERNAME = "aladingusername";
    
    /**
     * LOGIN_USERNAME, USERNAMR and PROPER_USER_NAME all hold "username" and so address one entry.
     */
    public static final String USERNAMR = "username";
    
    public static final String USER = "user";
    
    public static final String USERNAME_ERROR = "1008";

    public static final int LOGIN_TERMINALS = 4;

    public static final String DEVICE_USERNAME = "deviceusername";

    public static final String DEVICE_BASE_INFORMATION = "devicebaseinformation";

    public static final String SCAN_FLAG = "scan";

    public static final int FREE_AP_MOVE = 10;

    /**
     * Shares 10 with FREE_AP_MOVE, and the scan codes 6 to 9 above continue up to this value.
     */
    public static final int SCAN_ENFORMATION_SN = 10;

    public static final int SCAN_OLDDEVICE_SN = 6;

    public static final int SCAN_OLDDEVICE_MAC = 7;

    public static final int SCAN_NEWDEVICE_SN = 8;

    public static final int SCAN_NEWDEVICE_MAC = 9;

    public static final int CHOOSE_ID_REAL = 101;
    
    public static final int SCAN_REPLACE = 2;
    
    public static final int SCAN_REPLACE_MOVE = 12;
    
    public static final int SCAN_SSID_MOVE = 13;
    
    public static final int SCAN_SECOND_REPLACE = 3;
    
    public static final int SCAN_SECOND_DEPLOY = 4;

    public static final int SCAN_DEPLOY_SUCCESS = 5;
    
    /**
     * 101 is also CHOOSE_ID_REAL, so the ESN results are told apart only within their own check.
     */
    public static final int SWITCH_HAVE_ESN = 102;
    
    public static final int SWITCH_NO_ESN = 101;
    
    /**
     * Search origins run 0 to 4 with no gaps.
     */
    public static final int SEARCH_FLAG_SCAN_DEPLOYMENT = 0;
    
    public static final int SEARCH_FLAG_SSID_MANGEMENT = 1;
    
    public static final int SEARCH_FLAG_REPLACE_MAP = 2;
    
    public static final int SEARCH_FLAG_DEVICE_ACCEPTANCE = 3;
    
    public static final int SEARCH_FLAG_WIFI_COVERAGE = 4;
    
    /**
     * Origin codes in hex are the decimals 0, 1, 3, 9, 8 and 7. They are not a bit mask, because
     * 0x09 and 0x08 share bits with 0x01.
     */
    public static final int FROM_SCAN = 0x00;

    public static final int FROM_SSID = 0x01;

    public static final int FROM_CHECKWHOLLES = 0x03;

    public static final int FROM_CHECKWHOLLES_SCAN = 0x09;

    public static final int FROM_CHECKWHOLLES_SSID = 0x08;

    public static final int FROM_BUSINESS_SSID = 0x07;
    
    public static final String LAST_SITEID_USED_BY_SCAN = "last_siteid_used_by_scan";
    
    public static final String LAST_SITE_USED_BY_SCAN = "last_site_used_by_scan";

    public static final String EXTRA_SECOND_SCAN = "extra_second_scan";
    
    public static final String FIRST_LAUNCHER_APP = "first_launcher_app";

    public static final int LOCAL = 1;

    public static final String TENANT_ONE = "3W Coffee";

    public static final String TENANT_TWO = "MAYUR";

    public static final String TENANT_THREE = "Penderson Hotel";

    public static final String TENANT_FOUR = "HUAWEI";
    
    public static final String PROPER_MANAGE = "manage";
    
    public static final String PROPER_ONLINE = "online";
    
    public static final String PROPER_DEFAULT = "default";
    
    /**
     * FLAG_ONE to FLAG_ENIGHT are simply 1 to 8.
     */
    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;

    public static final int FLAG_THREE = 3;

    public static final int FLAG_FOUR = 4;
    
    public static final int FLAG_FIVE = 5;
    
    public static final int FLAG_SIX = 6;
    
    public static final int FLAG_SEVEN = 7;
    
    public static final int FLAG_ENIGHT = 8;
    
    /**
     * Install fault levels run 0 to 4.
     */
    public static final int INSTALL_FAULT_ZERO = 0;
    
    public static final int INSTALL_FAULT_ONE = 1;
    
    public static final int INSTALL_FAULT_TWO = 2;
    
    public static final int INSTALL_FAULT_THREE = 3;
    
    public static final int INSTALL_FAULT_FOUR = 4;
    
    public static final String SET_STATICIP_ERROR = "set static ip error";
    
    public static final String WIFI_ERROR_GETLIST = "get wifi list failed";
    
    public static final String WEB_START = "http://";
    
    public static final String THREAD_ERROR_SLEEP = "thread sleep error";
    
    public static final String FLOOR_ID = "floorId";
    
    public static final int TOOL_BOX = 5;
    
    public static final String GETWAY = "169.254.2.1";
    
    /**
     * Two well-known public DNS resolvers, given as the primary and secondary server for a static
     * IP setup.
     */
    public static final String DNS1 = "8.8.8.8";
    
    public static final String DNS2 = "8.8.4.4";
    
    /**
     * The /24 mask: the first three octets name the network and 254 host addresses remain.
     */
    public static final String INFOMASK = "255.255.255.0";
    
    public static final long DEPLY = 10L;
    
    public static final String DEPLOY_FLAG = "1";
    
    public static final String EDIT_NULL = "";
    
    public static final String OPEN_USERINFO = "open_userinfo";
    
    public static final int OPENSSID = 4;
    
    public static final int CODE_SUCCESS = 0;
    
    public static final int CODE_SERVERERROR = 1;
    
    public static final String INPUTSSID = "inputssid";
    
    /**
     * A single space, the same value as STR_EMPTY_VALUE.
     */
    public static final String SPACE = " ";
    
    public static final String ACTION_TIME_QUERY = "TimeQueryReceiver";
    
    public static final String EXCEPTION_CLONENOTSUPPORT = "exception_clonenotsupport";
    
    /**
     * File name for a local SQLite database. The DB_*_FAULT strings below are fixed labels for its
     * failures.
     */
    public static final String DB_NAME = "Operation.db";
    
    public static final String DB_CONSTRUCT_FAULT = "construct_fault";
    
    public static final String DB_QUERY_FAULT = "query_fault";
    
    public static final String DB_INSERT_FAULT = "insert_fault";
    
    public static final String DB_DELETE_FAULT = "delete_fault";
    
    public static final String PREMISSION = "com.huawei.opertion.permission";
    
    public static final String FITER_CH_STR = "CH";
    
    public static final int WIFICIPHER_NOPASS = 1;
    
    public static final int WIFICIPHER_WEP = 2;
    
    public static final int WIFICIPHER_WPA = 3;
    
    /**
     * WPA-PSK passphrases must be 8 to 63 characters, so "abc12345" (8 characters) passes and
     * "abc1234" (7) does not.
     */
    public static final int WIFIPASS_MIN = 8;
    
    /**
     * Upper bound of the passphrase range. A 64-character entry would be a raw hex key, not a
     * passphrase.
     */
    public static final int WIFIPASS_MAX = 63;
    
    /**
     * Wi-Fi state codes are 10, 20, 30 and 50, distinct within this group. 50 also equals
     * SIGNAL_FINISH, so keep the two groups apart.
     */
    public static final int WIFIADMIN_CONNECTED = 10;
    
    public static final int WIFIADMIN_DISCONNECTED = 20;
    
    public static final int WIFI_AVAILABLE = 30;
    
    public static final int WIFI_UNAVAILABLE = 50;
    
    /**
     * Internet connection types as strings: "1" DHCP, "2" PPPoE, "3" static IP.
     */
    public static final String DHCPGOONLINE = "1";
    
    public static final String PPPOEGOONLINE = "2";
    
    public static final String STATICIPGOONLINE = "3";
    
    //功能模块划分
    public static final int CASE_ZERO = 0;
    
    /**
     * The module codes are 0, 1, 2, 3, 5 and 6; no CASE name has the value 4.
     */
    public static final int CASE_ONE = 1;
    
    public static final int CASE_TWO = 2;
    
    public static final int CASE_THREE = 3;
    
    public static final int CASE_FIVE = 5;
    
    public static final int CASE_SIX = 6;
    
    /**
     * Two common locations of the su binary, here and in XBIN_PTH, on rooted Android devices.
     */
    public static final String BIN_PTH = "/system/bin/su";
    
    public static final String XBIN_PTH = "/system/xbin/su";
}
