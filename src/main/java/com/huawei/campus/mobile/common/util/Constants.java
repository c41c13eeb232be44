/*
 * Gathers the app's shared constants in one place: FTP and database error texts, Intent extra and
 * preference keys, Handler message and request codes, score thresholds, unit and separator
 * strings, ping and mount parsing tokens, and Wi-Fi channel tables. Primitive and String constants
 * are compile-time constants, so the compiler copies their values into every caller, and changing
 * one needs those callers rebuilt. SDCARDPATH and TARGETPATH are not compile-time constants; they
 * are computed from Environment once, when the class is first loaded. Many keys share one value,
 * for example "username", so they name the same storage entry. The int arrays are final references
 * whose elements can still be written.
 */
package com.huawei.campus.mobile.common.util;

import android.os.Environment;

/**
 * 常量存储
 * 
 */
public class Constants
{
    /************************************非UI定义开始****************************************************/

    /**
     * SD卡路径.
     */
    public static final String SDCARDPATH = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    /**
     * 存储目标目录.
     */
    public static final String TARGETPATH = SDCARDPATH + "/Huawei";

    /**
     * Separator for joining path parts. TARGETPATH ends without one, so TARGETPATH + STR_SLASH +
     * name gives a file inside that folder.
     */
    public static final String STR_SLASH = "/";

    /** 检查BSSID. */
    public final static int CHECK_BSSID = 0;

    /** 连接FTP失败. */
    public final static String ERROR_CONNECT = "connect ftp failed";

    /** 登录FTP失败. */
    public final static String LOGIN_FAIL = "ftp login failed";

    /** 上传文件. */
    public final static String ERROR_UPLOAD = "ftp upload failed";

    /** 关闭ftp. */
    public final static String ERROR_CLOSE = "close ftp failed";

    /** 下载文件. */
    public final static String ERROR_DOWNLOAD = "ftp download failed";

    /**
     * Differs in word order from ERROR_CONNECT, so an equals check tells the two messages apart.
     */
    public final static String CONNECT_FAIL = "ftp connect failed";

    /** 获取WIFI列表失败. */
    public final static String WIFI_ERROR_GETLIST = "get wifi list failed";

    /** 加载页面最小下移. */
    public final static int POPMIN_Y = 50;

    /** 登录界面、体验界面相关. */
    public final static String USERNAME_ERROR = "1008";

    /** 厂商. */
    public final static String NONE = "N/A";

    /** 是否登录. */
    public final static int LOGIN_TO_CHOOSESSID = 5;

    /** 用户名. */
    public final static String USERNAMR = "username";

    /** wifi接口配置获取IP失败. */
    public final static String SET_STATICIP_ERROR = "set static ip error";

    /** 睡眠线程异常. */
    public final static String THREAD_ERROR_SLEEP = "thread sleep error";

    /** 数据库插入异常. */
    public static final String DB_INSERT_FAULT = "insert_fault";

    /** 数据库查询异常. */
    public static final String DB_QUERY_FAULT = "query_fault";

    /** 数据库删除异常. */
    public static final String DB_DELETE_FAULT = "delete_fault";

    /** 数据库构造函数异常. */
    public static final String DB_CONSTRUCT_FAULT = "construct_fault";

    /**
     * Fault tag for a CloneNotSupportedException. It follows the lowercase, underscore-joined form
     * of the DB_*_FAULT tags above.
     */
    public static final String EXCEPTION_CLONENOTSUPPORT = "exception_clonenotsupport";

    /** 网络请求成功码. */
    public final static int NET_SUCCESS_CODE = 200;

    /************************************非UI定义结束****************************************************/

    /************************************常量定义开始****************************************************/

    /** 编码类型. */
    public static final String DEFAULT_CODING = "UTF-8";

    /** 储存方式类型. */
    public static final String FILE_NAME = "share_data";

    /** FTP登录账号. */
    public static final String LOGIN_DEVICE = "logindevice";

    /** 登录设备成功. */
    public static final String LOGIN_DEVICE_SUCCESS = "login";

    /** 动态IP上线标识. */
    public static final String DHCPGOONLINE = "1";

    /** pppoe上线标识. */
    public static final String PPPOEGOONLINE = "2";

    /** 静态IP上线标识. */
    public static final String STATICIPGOONLINE = "3";

    /** 加载页面最小X轴. */
    public final static int SURFACE_LEFT = 50;

    /** 规划图片背景条X轴偏移量=所有界面大图标自带的透明边框 + 圆圈实际的半径 . */
    public final static int PROJECTBACKGROUND_OFFSETX = 50;

    /** 规划图片背景条y轴偏移量=所有界面大图标自带的透明边框 + 圆圈实际的半径 . */
    public final static int PROJECTBACKGROUND_OFFSETY = 50;

    /**
     * Internal success flag with value 1, separate from NET_SUCCESS_CODE, which holds the HTTP
     * status 200. It shares its value with INPUTCONFIGURE, so it is only meaningful in its own
     * context.
     */
    public static final int HTTPOK = 1;

    /** 安装阶段发送方法：自动上线. */
    public static final int AUTOCONFIGURE = 2;

    /** 安装阶段发送方法：手动设置IP. */
    public static final int INPUTCONFIGURE = 1;

    /** 登录AP接口安装与非安装. */
    public final static String INSTALL_FLAG = "installflag";

    /** 登录成功返回码. */
    public static final String LOGIN_SUCCESS = "0";

    /** 登录类型. */
    public static final String LOGIN_RESULT_AP_TYPE = "login_ap_type";

    /** 登录成功类型. */
    public static final String LOGIN_SUCCESS_CONFIRM = "login_success";

    /** 一.*/
    public static final int CASE_ONE = 1;

    /** 二. */
    public static final int CASE_TWO = 2;

    /** 三. */
    public static final int CASE_THREE = 3;

    /** 五. */
    public static final int CASE_FIVE = 5;

    /** 零. */
    public static final int CASE_ZERO = 0;

    /** 六. */
    public static final int CASE_SIX = 6;

    /** 热力图样式.*/
    public final static String HOT_MAP_STYLE = "hot_map_style";

    /** rssi navigation. */
    public final static int HOT_MAP_STYLE_RSSI = 1;

    /** sinr navigation. */
    public final static int HOT_MAP_STYLE_SINR = 2;

    /** rssi value. */
    public final static int RSSI_STYLE = 0;

    /** sinr value. */
    public final static int SINR_STYLE = 1;

    /** 趋势图：信号强度. */
    public final static int TRENDCHART_RSSI = 1;

    /** 趋势图：速率. */
    public final static int TRENDCHART_SPEED = 2;

    /**
     * Label prefix paired with SINR_STR. For example, SIGNAL_STR + SPACE + (-60) gives "Signal:
     * -60".
     */
    public final static String SIGNAL_STR = "Signal:";

    /** sinr value. */
    public final static String SINR_STR = "Sinr:";

    /** 火星坐标系中国、台湾判断. */
    public static final String CN = "CN";

    /** 火星坐标系中国、台湾判断. */
    public static final String TW = "TW";

    /** 楼层展开伸缩特效时间. */
    public static final int SHOW_CHARVIEW_TIME = 2;

    /** 设备体验界面相关两个图片互转的值. */
    public static final double STEP_MAX = 3.0;

    /** 自动引导连接失败原因: 未接入外网. */
    public static final int CONNECTEXTERNALNET_NO = 1;

    /** 自动引导连接失败原因: 接入外网. */
    public static final int CONNECTEXTERNALNET_YES = 0;

    /** iwlist get info时mac地址key. */
    public final static String RU_MAC_VALUE = "rumac";

    /** 验收场景. */
    public final static String ACCEPTANCE_MAP_TYPE = "map_key";

    /** 场景二扫描周围信号结束后关闭页面. */
    public final static int ACCEPT_STOP = 0x1e;

    /** 是否有新数据更新，用于更新跳转界面.若更新了说明有新数据，所以要更新界面. */
    public final static int ISSUREDSUCCESS = 2;

    /** 是否有新数据更新. */
    public final static int ISSUREDFAIL = 1;

    /** 是否有新数据更新. */
    public final static int ISSUREDFAILS = 3;

    /** 获取存储标记. */
    public final static int GETISSUREDSTATUS = 5;

    /** 百分制界面-62个运行项结束的消息. */
    public static final int INTERNET_PERFORMANCE_FINISH = 110;

    /** 百分制界面-64个运行项结束的消息. */
    public static final int INNERNET_PERFORMANCE_FINISH = 120;

    /** 百分制界面-网页测试单项结束的消息. */
    public static final int WEBTEST_FINISH = 60;

    /** 百分制界面-同频干扰单项结束的消息. */
    public static final int SAMEFREQUENCY_FINISH = 70;

    /** 百分制界面-邻频干扰单项结束的消息. */
    public static final int ADJACENTFREQUENCY_FINISH = 80;

    /** 百分制界面-WIFI解密单项结束的消息. */
    public static final int WIFI_DECRYPT_FINISH = 90;

    /** 百分制界面-AP连接单项结束的消息. */
    public static final int APCONNECT_FINISH = 100;

    /** 百分制界面-3G/4G下信号强度测试单项项结束的消息. */
    public static final int SIGNAL_FINISH = 50;

    /** 百分制界面-吞吐量测试单项结束的消息. */
    public static final int THROUGHPUT_FINISH = 20;

    /** 百分制界面-Ping测试单项结束的消息. */
    public static final int PING_FINISH = 40;

    /** 验收四期扫描周围信号结束后关闭页面. */
    public static final int REFRESH_FINISH = 2000;

    /** 验收四期扫描周围信号，扫描的wifi信号列表为空. */
    public static final int REFRESH_BLANK = 2001;

    /** 验收四期扫描周围信号，扫描的wifi信号列表为空. */
    public static final int REFRESH_WIFI_LIST_NULL = 2002;

    /** 验收四期扫描周围信号，扫描的wifi信号列表不为空. */
    public static final int REFRESH_WIFI_LIST_NOT_NULL = 2003;

    /** 百分制界面-优秀分数线. */
    public static final int SCORE_EXCELLENT = 85;

    /** 百分制界面-良好进度圈背景. */
    public static final int SCORE_GOOD = 70;

    /** 网络性能百分制界面. */
    public static final int IS_INNER_NET = 1;

    /** 网络性能百分制界面-互联网. */
    public static final int IS_INTER_NET = 0;

    /** 百分制界面-是否为ping测试. */
    public static final int IS_PING = 2;

    /** 百分制界面-是否为上传速率测试. */
    public static final int IS_UPLOAD = 0;

    /** 百分制界面-是否为下载速率测试. */
    public static final int IS_DOWN = 1;

    /** 页面跳转intentKey. */
    public static final String INTENT_TO_OPEN = "1003";

    /** 对应校园网扫描周围设备过程中的TAG. */
    public static final String WLANSURVEY = "Wlansurvey";

    /** 扫描点图标的初始长度. */
    public static final int LIST_INIT_LENGTH = 16;

    /** 搜索和洒点界面. */
    public static final int SEARCH_FLAG_SCAN_DEPLOYMENT = 0;

    /** 搜索和洒点界面. */
    public static final int SEARCH_FLAG_SSID_MANGEMENT = 1;

    /** 搜索和洒点界面. */
    public static final int SEARCH_FLAG_REPLACE_MAP = 2;

    /** 搜索和洒点界面. */
    public static final int SEARCH_FLAG_DEVICE_ACCEPTANCE = 3;

    /**WIFI覆盖*/
    public static final int SEARCH_FLAG_WIFI_COVERAGE = 4;

    /** 验收平台post数据. */
    public static final String GROUP_ID = "YOUR_GROUP_ID";

    /** 验收平台post数据. */
    public static final String GROUP_NAME = "apptest";

    /** 获取是否需要服务器请求. */
    public static final int GET_NEED_SERVER = 1003;

    /** 开始新的测试操作. */
    public static final int START_TEST_NEW_OPRATION = 1004;

    /** 自动化测试页面广播消息. */
    public static final String CLOSEACTIVITY = "CloseReceiver";

    /** 点击全选. */
    public static final String BUTTON_SELECTALL = "1";

    /** 取消全选. */
    public static final String BUTTON_UNSELECTALL = "2";

    /**
     * Intent and preference keys are kept exactly as spelled here. Sender and receiver must both
     * use this constant, because a key spelled differently finds no value.
     */
    public static final String CONMMAND = "conmmand";

    public static final String BANNAME = "banname";

    /**
     * Differs from BAN_ID ("banID") only in case. Bundle keys are case-sensitive, so the two
     * address different entries.
     */
    public static final String BANID = "banid";

    public static final String CONMMANDID = "conmmandid";

    /** 我是勾选关闭还是静默关闭. */
    public static final String CLOSEACTIVITYFLAGE = "DeviceManagerActivity_to_SwitchEquipmentGroupActivity";

    /** 启动开关. */
    public static final String FLAG = "flag";

    /**
     * A two-character flag string. Compare it with equals, because == on Strings checks identity,
     * not content.
     */
    public static final String BNFLAG = "12";

    /** 静默标志. */
    public static final String MBFLAG = "3";

    /** MS标志. */
    public static final String MSFLAG = "1";

    /** MS标志. */
    public static final String MFLAG = "2";

    /** 开启. */
    public static final String CHOOSESSID_TO_LOGIN = "5";

    /** 使用defult方式登录. */
    public static final String DIAGNOSETOWIFI = "diagnosetowifi";

    /** 自动化测试首页切换魔咒后.需要回到诊断界面的标志. */
    public static final String DIAGNOSE_TO_LOGIN = "4";

    /** 点击自动化测试重新登录. */
    public static final String RELOGIN_TO_LOGIN = "2";

    /** 点击登录后重新选择SSID. */
    public static final String CONNECTSSID_TO_LOGIN = "3";

    /** 输入信息后连接SSID. */
    public static final String ENTERINFOMATION_TO_CONNECTSSID = "1";

    /** 首次登录. */
    public static final String LOGIN_FIRST = "2";

    /** 默认值. */
    public static final String DEAFULTCONDITION = "0";

    /** 如果公司WIFI不存在，选择WIFI登录. */
    public static final String OPEN_TO_LOGIN = "6";

    /** 章节三编辑器输入框限制. */
    public static final String INTENT_PING_SPACE = "pingspace";

    /** 魔咒转发命令字. */
    public static final String TYPE = "type";

    /** 魔咒转发命令字. */
    public static final int APSTATUS_TIP = 1;

    /** 魔咒转发命令字. */
    public static final int APSTATUS_OBTRACT = 2;

    /** 魔咒转发命令字. */
    public static final int APSTATUS_OFFLINE = 3;

    /** 魔咒转发命令字. */
    public static final int APSTATUS_UNREGISTOR = 4;

    /** 魔咒转发命令字. */
    public static final int APSTATUS_ONLINE = 0;

    /** 需遍历checkbox时,判断是否是第一列. */
    public static final String JUDGE_C = "c";

    /** 需遍历checkbox时,判断是否遍历换行. */
    public static final String JUDGE_ROW = "row";

    /** 需遍历checkbox时,判断是否第一行. */
    public static final String JUDGE_V = "v";

    /** 需遍历checkbox时,判断是否是第一行. */
    public static final String JUDGE_T = "t";

    /** 虚拟楼层ID. */
    public static final String FLOORID = "floorId";

    /** 虚拟楼层ID. */
    public static final String FLOORNAME = "floorname";

    /** 虚拟楼层ID. */
    public static final String INTENT_FLOOR_ID = "floorid";

    /** 自动测试ftp，连接失败标记. */
    public static final int CHECK_FAIL = -1;

    /** 自动测试ftp，连接成功. */
    public static final int CHECK_SUCCESS = 1;

    /** 判断是否是http推送消息. */
    public static final int CHECK_BUTTON_NOT_OPEN = 0;

    /**
     * Paired with POINTFIVE for rounding by truncation. A cast to int drops the fraction toward
     * zero, so (int)(-2.5 + NEGATIVEPOINTFIVE) gives -3, the negative counterpart of rounding half
     * away from zero.
     */
    public static final double NEGATIVEPOINTFIVE = -0.5;

    /**
     * (int)(2.5 + POINTFIVE) gives (int)3.0 = 3, while (int)(2.4 + POINTFIVE) gives (int)2.9 = 2.
     * This is round-half-up for values that are not negative.
     */
    public static final double POINTFIVE = 0.5;

    public static final double ONEPOINTFIVE = 1.5;

    public static final double DISTANCE_ABOUT = 0.2;

    /** 登录 ：本地/云端/云管平台. */
    public final static int LOCAL = 1;

    /**
     * Has the same value as LOGIN_DEVICE_SUCCESS and WHOLENET_LOGIN_STATUS. Any storage keyed by
     * one of these strings is also reached through the others.
     */
    public static final String INTENT_TO_LOGIN = "login";

    public static final String INTENT_PING = "ping";

    /**
     * Has the same value as OPEN_CONNECT_SSID but differs in case from SSID ("SSID"), which is a
     * separate key.
     */
    public static final String INTENT_SSID = "ssid";

    public static final String INTENT_TEST_NAME = "testname";

    public static final String INTENT_PACKAGE_SIZE = "packagesize";

    public static final String INTENT_IMAGE_PATH = "imagepath";

    /** 关闭"万能"广播. */
    public static final String BROADCAST_PERMISSION = "com.huawei.opertion.permission";

    /** 日志级别. */
    public static final String LOG_LEVE_ERROR = "error";

    /** 日志级别. */
    public static final String LOG_LEVE_TIMING_TEST = "timing_test";

    /** 日志级别. */
    public static final String LOG_LEVE_WARM = "warm";

    /** 日志级别. */
    public static final String LOG_LEVE_INFO = "info";

    /** 日志级别. */
    public static final String LOG_LEVE_DEBUG = "debug";

    /** 百分制界面-无报文错误码(需与安卓Resources中strings_internetmodely中相关的返回Code一一对应). */
    public static final String NO_QUIATY_ERRCODE = "0035011000";

    /** 远端诊断返回值. */
    public static final String REMOTE_FALSE_CODE = "00350100122";

    /** 认证类型 EAP. */
    public static final int SECURITY_EAP = 3;

    /** 认证类型 IEEE8021X. */
    public static final int SECURITY_IEEE8021X = 4;

    /** 认证类型 NONE. */
    public static final int SECURITY_NONE = 0;

    /** 认证类型 PSK. */
    public static final int SECURITY_PSK = 2;

    /** 认证类型 WPE. */
    public static final int SECURITY_WEP = 1;

    /** get image from local. */
    public static final int IMPORT_LOCAL_IMAGE = 1001;

    /** wifi model. */
    public static final int CHOOSE_SSID_SIGLE_TYPE = 2;

    /** wifi model. */
    public static final int CHOOSE_SSID_ROAM_TYPE = 1;

    /** time format */
    public static final String DATE_FORMAT_YYYYMMDD = "yyyy-MM-dd";

    /** time format */
    public static final String DATE_FORMAT_HHMMSS = "HH:mm:ss";

    /** time format */
    public static final String TIMEFORMAT_TIAN = "yyyy.MM.dd HH:mm:ss";

    public static final String COMMA_SYMBOLS = "/";

    /** 首启app. */
    public static final String FIRST_LAUNCHER_APP = "first_launcher_app";

    /** 双针输入框默认值. */
    public static final String EDIT_NULL = "";

    /** 验收场景. */
    public static final String INPUTSSID = "inputssid";

    /** 验收场景. */
    public static final String ROAM_CHANNEL = "roam_channel";

    /** 验收场景. */
    public static final String ROAM_BSSID = "roam_bssid";

    /** 验收场景. */
    public static final String ROAM_COUNT = "--";

    /** 验收场景. */
    public static final int ROAM_DIFF_RADIO = 3;

    /** 验收场景. */
    public static final int ROAM_MIN_RADIO = -89;

    /** 验收场景. */
    public static final String ROAM_FRE_TYPE = "roam_fre_type";

    /**
     * Key under which the single-acceptance settings are saved and read back. Writer and reader
     * must use the same constant.
     */
    public static final String SINGLEACCEPTANCE_SETTING = "singleacceptancesetting";

    /** 验收数据库名. */
    public static final String ACCEPTANCE_DB_NAME = "sqlite-acceptance.db";

    /** 验收数据库名. */
    public static final String ACCEPTANCE_DB_NAME_2 = "sqlite-acceptance-2.db";

    /** 验收场景. */
    public static final int ACCEPTANCESCENE_DEFAULT = 0;

    /** 验收场景. */
    public static final int ACCEPTANCESCENE_VOICE = 1;

    /** 验收场景. */
    public static final int ACCEPTANCESCENE_POSITION = 2;

    /**
     * Paired with SINGLEACCEPT_STOP ("stop"). These are two distinct status strings for the same
     * acceptance flow.
     */
    public final static String SINGLEACCEPT_FINISH = "finish";

    /**
     * A bare host name with no scheme. Building an HTTP URL from it needs WEB_START in front.
     */
    public static final String HUAWEI_PING = "www.vendor.example";

    public static final String GETSTRING = "";

    /************************************常量定义结束****************************************************/

    /************************************UI定义开始****************************************************/

    /** ping测试. */
    public static final int SINGLEACCEPT_SETTING_PING = 1;

    /** ping测试. */
    public static final int SINGLEACCEPT_SETTING_BAIDU = 0;

    /** ping测试. */
    public static final int SINGLEACCEPT_SETTING_GOOGLE = 1;

    /** ping测试. */
    public static final int SINGLEACCEPT_SETTING_WEB = 2;

    /** 设备体验界面相关两个图片互转的值. */
    public static final double VMOS_QUALITY_EXCELLENT = 3.0;

    /** 设备体验界面相关两个图片互转的值. */
    public static final double VMOS_STALLING_EXCELLENT = 4.0;

    /** 设备体验界面相关两个图片互转的值. */
    public static final double VMOS_LOADING_EXCELLENT = 3.0;

    /** 设备体验界面相关两个图片互转的值. */
    public static final double VMOS_STALLING_GOOD = 3.0;

    /** 用户测试结束，点击确定调入次界面. */
    public static final int PING_DELAY_TIME = 1000;

    /** 用户测试结束，点击确定调入次界面. */
    public static final int PING_RESULT_NET = 155;

    /**
     * Key for passing the chosen SSID details between single-acceptance screens.
     */
    public static final String SINGLEACCEPT_CHOOSESSID_INFO = "singleaccept_choosessid_info";

    /** 返回地图做增量化AP位置. */
    public static final String EXTRA_SECOND_SCAN = "extra_second_scan";

    /** 验收场景. */
    public static final int AP_REAL_BING_NOT_REPEAT = 4;

    /** 验收场景. */
    public static final String PORT = "port";

    /** 验收场景. */
    public static final String USER = "user";

    /** 验收场景. */
    public static final String USERNAME = "username";

    /** 验收场景. */
    public static final int AP_WLAN_BING_NOT_REPEAT = 5;

    /** 验收场景. */
    public static final String SINGLEACCEPT_STOP = "stop";

    /** 验收场景. */
    public static final String CHOOSESSID_MAC = "choosessid_mac";

    /** 验收场景. */
    public static final int SINGLEACCEPT_CHOOSESSID_ENCRYPT = 10;

    /** 验收场景. */
    public static final int AP_ONLINE_OVERLAP = 1;

    /** 验收场景. */
    public static final int AP_OFFLINE_OVERLAP = 2;

    /** 验收场景. */
    public static final String SINGLE_N = "\n";

    /** 验收场景. */
    public static final String WEB_START = "http://";

    /** 规划界面位置标识. */
    public final static int AP_LOCATION_WLAN = 0;

    /** 规划界面位置标识. */
    public final static int AP_LOCATION_REAL = 1;

    /** 规划界面位置标识. */
    public final static int AP_LOCATION_OVERLAP = 2;

    /** 规划界面位置标识. */
    public final static int AP_LOCATION_FREEAP = 3;

    /** 规划界面跳转代码. */
    public final static int AP_INSTALL_WALL_AP = 8;

    /** 规划界面跳转代码. */
    public final static int AP_UNINSTALL_WALL_AP = 7;

    /** 规划界面跳转代码. */
    public final static int AP_UNBIND_OFFLINEREALAP = 4;

    /** 规划界面跳转代码. */
    public final static int AP_CHOOSEID_REAL_AP = 6;

    /** 规划界面跳转代码. */
    public final static int AP_BIND_OFFLINEREAL_AP = 6;

    /** 规划界面跳转代码. */
    public final static int AP_BIND_ONLINEREAL_AP = 5;

    /** 规划界面跳转代码. */
    public final static int AP_UNBIND_ONLINEREALAP = 3;

    /** 规划界面跳转代码. */
    public final static int FREE_AP_MOVE = 10;

    /** 规划界面位置标识. */
    public final static String SCAN_ESN = "deviceesn";

    /** 规划界面跳转代码. */
    public final static int AP_PICTURE_BACKGROUND_OFFSET = 50;

    /** 规划ID. */
    public final static String PLANID = "planid";

    /** 规划点X坐标. */
    public final static String PLANPOINTX = "planPointx";

    /** 规划点Y坐标. */
    public final static String PLANPOINTY = "planPointy";

    /** 图片名称标识. */
    public static final String PIC_COUNTRY = "language";

    /************************************UI定义结束****************************************************/

    /************************************第三方插件相关参数定义开始****************************************************/

    /** 定位相关标识. */
    public final static String LOCATION_ACTION_TITLE = "lacation_action";

    /** 定位相关标识. */
    public static final int LOCATION_ACTION_REFUSE = 0;

    /** 定位相关标识. */
    public static final int LOCATION_ACTION_AGREE = 1;

    /** 定位相关标识. */
    public static final int LOCATION_ACTION_AWLAYS_AGREE = 2;

    /** 定位相关标识. */
    public static final int LOCATION_ACTION_REPORT = 3;

    /** 定位相关标识. */
    public static final int LOCATION_ACTION_AWLAYS_REPORT = 4;

    /** 定位类型. */
    public static final int LOCATION_TYPE_NO = 0;

    /** 定位类型. */
    public static final int LOCATION_TYPE_AMAP = 1;

    /** 定位类型. */
    public static final int LOCATION_TYPE_GOOGLE = 2;

    /************************************第三方插件参数定义结束****************************************************/

    /************************************百分制用户可配置参数定义开始********************************************/

    /** 验收子项不检测. */
    public final static int SIGNAL_READY = 0;

    /** 验收子项正在检测. */
    public final static int SIGNAL_RUNNING = 1;

    /** 验收子项正在检测. */
    public final static int SIGNAL_PAUSE = 2;

    /** 验收子项正在检测. */
    public final static int SIGNAL_END = 3;

    /** 验收子项正在检测. */
    public final static int SIGNAL_GET_HOT = 4;

    /**
     * Keys of the stream-test settings: server/client role, duration, protocol, interval and
     * server address. Each is a separate preference entry.
     */
    public static final String SELECT_STREAM_TEST_SERVER = "server_client";

    public static final String SELECT_STREAM_TEST_TIME = "test_time";

    public static final String SELECT_STREAM_TEST_PORTOAL = "portal";

    public static final String SELECT_STREAM_TEST_INTERVAL = "interval";

    public static final String SELECT_STREAM_TEST_SERVE_ADDREAA = "server_address";

    public static final String SELECT_TEST_SCENE = "select_scene";

    /**
     * Numbered like IS_INTER_NET (0) and IS_INNER_NET (1): 0 means the external network and 1 the
     * internal one.
     */
    public static final int SPEED_TEST_TYPE_EXTERNAL = 0;

    public static final int SPEED_TEST_TYPE_INTERNAL = 1;

    /**设置保存的共享文件.*/
    public static final String SHAREDPREFERENCE_FILE = "sharedpreference_file";

    /**设置保存的共享文件(工程模式).*/
    public static final String SHAREDPREFERENCE_FILE_RE = "sharedpreference_file_re";

    /** 网络标识. */
    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * The system connectivity action with a "ta." prefix. It is a different action string, so a
     * filter on it matches only broadcasts sent with exactly this action, never the system's own.
     */
    public static final String TA_ANDROID_NET_CHANGE_ACTION = "ta.android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * A float because Android's Paint.setStrokeWidth takes a float. Used there, the value is in
     * raw pixels, not dp.
     */
    public final static float SIGNAL_STROKE_WIDTH = 2.0F;

    /**
     * Another finish message code, alongside 110 and 120 used by the performance tests. Each
     * finish code must stay distinct so that one Handler can tell them apart.
     */
    public static final int WEBTEST_PING_FINISH = 130;

    /**
     * Paired with WIFI_UNAVAILABLE (50). That value is also SIGNAL_FINISH, so the two cannot be
     * distinguished in one Handler.
     */
    public static final int WIFI_AVAILABLE = 30;

    /** 断网. */
    public static final int WIFI_UNAVAILABLE = 50;

    /** 前后切换标志. */
    public final static int FLAG_ONE = 1;

    /** 前后切换标志. */
    public final static int FLAG_TWO = 2;

    /**
     * A request code. Activity request codes must fit in the lower 16 bits, and 101 does.
     */
    public final static int CHOOSE_ID_REAL = 101;

    /**
     * Compare with equals; it is case-sensitive, so "error" does not match.
     */
    public final static String NET_ERROR_RESULT = "Error";

    /** 防重复输入消息更新. */
    public final static long DEPLY = 10;

    public static final int SIGNAL_TEST_FAIL = 500;

    /**
     * 0 means the same frequency and 1 the adjacent one. SAMEFREQUENCY_FINISH and
     * ADJACENTFREQUENCY_FINISH are the matching message codes.
     */
    public static final int IS_SAME_FRE = 0;

    public static final int IS_ADJACENT_FRE = 1;

    /**
     * Request code for choosing an SSID in the roaming flow. RESULTCODE_ROAMACCEPT_CONNECTSSID is
     * the result code that comes back with it.
     */
    public static final int ROAM_CHOOSE_SSID_REQUEST = 3001;

    /**
     * Connection states, with 10 for connected and 20 for disconnected. They are compared as ints,
     * not booleans.
     */
    public final static int WIFIADMIN_DISCONNECTED = 20;

    public final static int WIFIADMIN_CONNECTED = 10;

    /**
     * A result code that shares the value 2001 with REFRESH_BLANK, which is a Handler message. The
     * two live in different channels and do not clash.
     */
    public static final int RESULTCODE_ROAMACCEPT_CONNECTSSID = 2001;

    public final static String ROAMACCEPT_SELECTEDWIFI = "roamaccept_selectedwifi";

    /**
     * 0 means unknown band. For the known bands, Integer.parseInt(FREQUENCY_24G) == SPECTRUM_24G
     * (1) and Integer.parseInt(FREQUENCY_5G) == SPECTRUM_5G (2).
     */
    public static final int SPECTRUM_UNKNOW = 0;

    public static final int SPECTRUM_24G = 1;

    public static final int SPECTRUM_5G = 2;

    /** 2.4G频段. */
    public static final String FREQUENCY_24G = "1";

    /** 5G频段. */
    public static final String FREQUENCY_5G = "2";

    /**
     * Unit suffixes for display. For example, 12.5 + SPACE + MBPS gives "12.5 Mbps".
     */
    public static final String MS = "ms";

    public static final String MBPS = "Mbps";

    public static final String CHAR_AT = "@";

    public static final String SPACE = " ";

    public static final String COMMA_SYMBOL = ",";

    public static final String COLON = ":";

    /**
     * Holds one double-quote character. Android's WifiConfiguration.SSID expects an ASCII SSID
     * wrapped in these, as SINGLE_QUOTES + ssid + SINGLE_QUOTES.
     */
    public static final String SINGLE_QUOTES = "\"";

    /**
     * Two characters, a backslash and the letter n, not a line break. This differs from SINGLE_N,
     * which is a real newline. It matches the literal sequence as it appears in escaped text.
     */
    public static final String DOUBLE_N = "\\n";

    /**
     * Entry paths inside an .xlsx zip under Office Open XML. The first is the shared-string table,
     * and the second is the first worksheet, whose cells of type "s" hold indices into that table.
     */
    public static final String SHAREDSTRINGSXML = "xl/sharedStrings.xml";

    public static final String WORKSHEETSSXML = "xl/worksheets/sheet1.xml";

    public static final String PATH_FLIE_HTML = "file.html";

    public static final String PATH_LIBRARY = "library";

    public static final String QQ_GROUP = "123456789";

    /**
     * A mailto: URI. Uri.parse turns it into data for an ACTION_SENDTO Intent.
     */
    public static final String EMAIL_FEED_BACK_ADDRESS = "mailto:feedback@vendor.example";

    /**
     * A single space, not an empty string. It has the same value as SPACE.
     */
    public static final String STR_EMPTY_VALUE = " ";

    public static final String MODIFY_SUCCESS = "";

    /**
     * Key that stores which SSID choice mode applies, CHOOSE_SSID_ROAM_TYPE (1) or
     * CHOOSE_SSID_SIGLE_TYPE (2).
     */
    public static final String CHOOSE_SSID_TYPE = "choose_ssid_type";

    public static final String ELIDE = "...";

    public static final String UNIPORTAL_LOGIN_USERNAME = "login_username";

    public static final String IP = "ip";

    /** 子网掩码. */
    public static final String INFOMASK = "255.255.255.0";

    /**
     * Short success marker "ok". It is distinct from LOGIN_SUCCESS ("0") and LOGIN_DEVICE_SUCCESS
     * ("login").
     */
    public static final String INTENT_LOGIN_SUCCESS = "ok";

    /**
     * A literal dot. String.split takes a regex, where "." matches any character, so splitting on
     * it needs escaping or Pattern.quote.
     */
    public static final String STR_POINT = ".";

    public static final String OPEN_CONNECT_SSID = "ssid";

    /**
     * AP_MODE's stored value is AP_MODE_CLOUD ("1") or AP_MODE_FIT ("2"), compared as strings.
     */
    public static final String AP_TYPE = "aptype";

    public static final String AP_MODE = "mode";

    public static final String AP_MODE_CLOUD = "1";

    public static final String AP_MODE_FIT = "2";

    /**
     * The two keys differ only by the "int_" prefix, so they are separate entries.
     */
    public static final String EQUIPMENTGROUP = "switch_equiment_group";

    public static final String INT_EQUIPMENTGROUP = "int_switch_equiment_group";

    public static final String EQUIPMENT_INTENT = "equipment";

    public static final String FLASHTIME = "flashtime";

    /**
     * Shorter than DEVICE_GROUP_ID ("device_group_id"), so the two do not share a value.
     */
    public static final String EQUIPMENT_GROUPID = "groupid";

    /**
     * One tab character, not a line break.
     */
    public static final String WRAP = "\t";

    public static final String STR_CONFIG_FILE = "#";

    /**
     * A java.io.RandomAccessFile mode. It opens for reading and writing, and each write of file
     * content is synchronously flushed to the storage device.
     */
    public static final String STR_MAKEFILE_MODE = "rwd";

    public static final String LOGIN_URL = "login_url";

    /**
     * Floor suffix. For example, "3" + FLOOR gives "3F".
     */
    public static final String FLOOR = "F";

    /** 滚轮控件附加文字：楼栋. */
    public static final String WHEELVIEW_ADDTEXT_BAN = "ban";

    /** 滚轮控件附加文字：楼层. */
    public static final String WHEELVIEW_ADDTEXT_FLOOR = "floor";

    /**
     * Digit strings. INTENTTWO and TWO, and INTENTTHREE and THREE, hold equal values. Compare them
     * with equals rather than ==.
     */
    public static final String INTENTFIVE = "5";

    public static final String INTENTSIX = "6";

    public static final String INTENTFOUR = "4";

    public static final String INTENTTHREE = "3";

    public static final String INTENTTWO = "2";

    public static final String ZERO = "0";

    public static final String ONE = "1";

    public static final String TWO = "2";

    public static final String THREE = "3";

    /**
     * Algorithm name for SecretKeySpec. It goes with the AESCBC transformation below.
     */
    public static final String AES = "AES";

    /**Encryption type. */
    public static final String AESCBC = "AES/CBC/PKCS5Padding";

    /**
     * Byte buffer size for stream copies. A 5000-byte stream fills it in three reads: 2048, 2048
     * and 904 bytes.
     */
    public static final int BUFFER = 2048;

    public static final String DEFAULTHOSTNAME = "naas.vendor.example";

    /**
     * A port kept as a String. Integer.parseInt gives 18008, which lies within the valid 0 to
     * 65535 range.
     */
    public static final String DEFAULTPORT = "18008";

    public static final String ORIGINAL_WIFI_NAME = "originalwifiname";

    public static final String WIFINAME = "wifiname";

    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes. It is computed in int arithmetic and then widened to
     * long, which is safe because the product fits in an int.
     */
    public static final long FILE_MAX_SIZE = 1024 * 1024 * 10; // 10M

    /**
     * Bracket pair for wrapping a value. For example, "[" + "Lab" + "]" gives "[Lab]".
     */
    public static final String INSIDE_BRACKETS_LEFT = "[";

    public static final String INSIDE_BRACKETS_RIGHT = "]";

    /**
     * Unregistered-AP codes: 11 means a repeated unregistered AP and 12 a plain one.
     */
    public final static int UNREGISTER_AP = 12;

    public final static int UNREGISTER_REPEAT_AP = 11;

    public final static String INTENT_FROM_LOGIN = "intent_login";

    /**
     * Differs in case from BANID ("banid"), so it is a separate key.
     */
    public final static String BAN_ID = "banID";

    /**
     * Regex for a hyphen followed by one or more digits. "Lab-12".replaceAll(PROJECT_NAME_REGULAR,
     * "") gives "Lab". matches() on "Lab-12" is false because it needs the whole string to match,
     * while find() is true.
     */
    public static final String PROJECT_NAME_REGULAR = "-[0-9]{1,}";

    /**
     * Source-screen codes 0, 1, 3, 7, 8 and 9 are distinct from one another. 8 and 9 also appear
     * as SCAN_NEWDEVICE_* values, but those belong to a different code set.
     */
    public final static int FROM_SCAN = 0;//从相机跳转过来

    public final static int FROM_SSID = 1;//ssid输入

    public final static int FROM_CHECKWHOLLES = 3;//网络整体体检

    public final static int FROM_CHECKWHOLLES_SSID = 8;//网络整体体检登录界面

    public final static int FROM_CHECKWHOLLES_SCAN = 9;//网络整体体检登录界面

    public static final int FROM_BUSINESS_SSID = 7;//网络业务体验登录界面

    /**
     * Key and values of the whole-network login state. WHOLENET_LOGIN_STATUS is "login", and the
     * value is WHOLENET_LOGIN_SUCCESS or WHOLENET_LOGIN_FAIL.
     */
    public static final String WHOLENET_NAME = "orin";

    public static final String WHOLENET_TAG = "wholenet";

    public static final String WHOLENET_LOGIN_STATUS = "login";

    public static final String WHOLENET_LOGIN_SUCCESS = "success";

    public static final String WHOLENET_LOGIN_FAIL = "fail";

    /**
     * Pairs with INTENT_TO_OPEN ("1003") as string codes that pick a target screen.
     */
    public static final String INTENT_TO_DIAGNOSE = "1002";

    public static final String OPEN_USERINFO = "open_userinfo";

    public static final String OPEN_LOGIN_USERINFO = "open_login_userinfo";

    /**
     * Scan intents: 1 to deploy, 2 to replace, 3 for the dedicated replace path.
     */
    public final static int SCAN_INTENT_DEPLOY = 1;// 开始部署

    public final static int SCAN_INTENT_REPLACE = 2;// 开始替换

    public final static int SCAN_SECOND_REPLACE = 3;//开始替换专用

    public static final String SSID = "SSID";

    /** 管理SSID. */
    public static final String MANAGEDSSID = "hw_manage";

    /**
     * Same value as SCAN_ESN, so both keys reach one entry.
     */
    public static final String DEVICE_ESN = "deviceesn";

    public final static int SCAN_SECOND_DEPLOY = 4;//开始部署专用

    public final static int SCAN_DEPLOY_SUCCESS = 5; //需要开启自己的部署界面

    public static final int SCAN_OLDDEVICE_SN = 6;// 扫描旧设备光标逻辑.sn

    public static final int SCAN_OLDDEVICE_MAC = 7;

    public static final int SCAN_NEWDEVICE_SN = 8;

    public static final int SCAN_NEWDEVICE_MAC = 9;

    public static final int SCAN_ENFORMATION_SN = 10;

    /**
     * Equals SCAN_INTENT_REPLACE (2). A switch with both as labels would not compile, and a
     * receiver cannot tell them apart.
     */
    public static final int SCAN_REPLACE = 2;

    public static final int SCAN_REPLACE_MOVE = 12;

    public static final int SCAN_SSID_MOVE = 13;

    /**
     * The usual locations of Android's su binary, under /system/bin and /system/xbin.
     */
    public static final String BIN_PTH = "/system/bin/su";

    public static final String XBIN_PTH = "/system/xbin/su";

    /**
     * Same value as DEFAULT_CODING. String.getBytes(String) with either name throws the checked
     * UnsupportedEncodingException.
     */
    public static final String UTF_8 = "UTF-8";

    public final static String SCANSTATE = "ScanState";

    public final static String LOGIN_SESSION = "loginsession";

    public final static String LOGIN_SESSION_VALUE = "sessionvalue";

    public final static String FLOOR_ID = "floorId";

    public final static String TIME = "time";

    /**
     * CHOOSE_SSID's stored value is CHOOSE_SSID_OPEN or CHOOSE_SSID_DIAGNOSE.
     */
    public final static String CHOOSE_SSID = "choosessid";

    public final static String CHOOSE_SSID_OPEN = "open";

    public final static String CHOOSE_SSID_DIAGNOSE = "diagnose";

    public final static int OPENSSID = 4;

    public static final String DEVICE_GROUP_ID = "device_group_id";

    public static final String REPORT_ACTION_TITLE = "report_action";

    /**
     * Install fault codes running from 0 to 4 in sequence.
     */
    public static final int INSTALL_FAULT_ZERO = 0;

    public static final int INSTALL_FAULT_ONE = 1;

    public static final int INSTALL_FAULT_TWO = 2;

    public static final int INSTALL_FAULT_THREE = 3;

    public static final int INSTALL_FAULT_FOUR = 4;

    public final static String CHOOSE_MSPEQUIPMENT_GROUP = "choose_mspequipment_group";

    public final static String CHOOSE_MSPEQUIPMENT_ID = "choose_mspequipment_id";

    public final static String CHOOSE_MSPEQUIPMENT_TENANT_NAME = "choose_mspequipment_tenant_name";

    public static final String DEVICE_DATA = "data";

    /**
     * Tenant type strings: "1" for MSP and "2" for normal.
     */
    public final static String TENANTTYPE_NORMAL = "2";

    public final static String TENANTTYPE_MSP = "1"; // 校园网租户

    public final static String TENANT_ONE = "Cedar Cafe";

    public final static String TENANT_TWO = "ORBIT";

    public final static String TENANT_THREE = "Harbor Inn";

    public final static String TENANT_FOUR = "NORTHWIND";

    /**
     * Cipher codes numbered differently from SECURITY_*. For example, WIFICIPHER_WEP is 2 but
     * SECURITY_WEP is 1, so converting between them needs an explicit mapping.
     */
    public static final int WIFICIPHER_NULL = 0; // 密码为null

    public static final int WIFICIPHER_NOPASS = 1; // 无密码

    public static final int WIFICIPHER_WEP = 2; // wep加密

    public static final int WIFICIPHER_WPA = 3; // wpa加密

    /**
     * Same value as USERNAME and USERNAMR, so all three address one entry.
     */
    public static final String LOGIN_USERNAME = "username";

    /**
     * 0 posts AP info and 4 posts data, as Handler or request codes.
     */
    public final static int POSTAPINFO = 0;

    public final static int POSTDATA = 4;

    public static final String EXTRA = "extra";

    /**
     * Tokens for reading ping output. In a reply line like "... ttl=64 time=12.3 ms", the text
     * from indexOf(SCREEN_THREE) + 5 up to indexOf(SCREEN_FOUR) is "12.3 ", which trims to 12.3. A
     * header line ending in "bytes of data." contains SCREEN_TWO.
     */
    public static final String SCREEN_ONE = "from";

    public static final String SCREEN_TWO = "data.";

    public static final String SCREEN_THREE = "time=";

    public static final String SCREEN_FOUR = "ms";

    public static final String SCREEN_FIVE = "ttl=";

    public static final String SCREEN_SIX = ":";

    /**
     * Mount-line tokens matched as substrings. "fat" is also found inside "vfat".
     */
    public static final String FUSE = "fuse";

    public static final String FAT = "fat";

    public static final String NTFS = "ntfs";

    public static final String SD = "SD";

    public static final String MOUNT = "mount";

    /**
     * Wi-Fi password length bounds. WPA passphrases need at least 8 characters, which matches
     * WIFIPASS_MIN.
     */
    public static final int WIFIPASS_MAX = 16;

    public static final int WIFIPASS_MIN = 8;

    /** 2.4G频率段. */
    public static final int[] CHANNEL24G_ARR = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };

    /** 5G第一频段. */
    public static final int[] CHANNEL5ST_ARR = { 36, 40, 44, 48, 52, 56, 60, 64 };

    /** 5G第二频段. */
    public static final int[] CHANNEL5ND_ARR = { 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140 };

    /** 5G第三频段. */
    public static final int[] CHANNEL5RD_ARR = { 149, 153, 157, 161, 165 };

    public static final String LOGIN_CLOUDINFO = "login_cloudinfo";

    public static final int FILTER_SSID = 0;

    public static final int FILTER_CHANNEL = 1;
    
    /**
     * Channel label prefix. For example, FITER_CH_STR + 36 gives "CH36".
     */
    public static final String FITER_CH_STR = "CH";

    /**
     * -1 sentinels that lie outside any non-negative index or ID, marking "no value" or "manual
     * input".
     */
    public static final int DEFAULTNUM = -1;

    public static final int DEVICENAME_INPUT = -1;

    public final static int SINGLEACCEPT_SETTING_INPUT = -1;

    /**
     * Not final, so this is one shared mutable static. The compiler does not inline it, and writes
     * from any code change it for all readers.
     */
    public static int DEFAULT_TWENTY = 20;

    public static int DEFAULT_FIFTY = 50;
    
	/**
	 * Numbered in the order of the four arrays above: 0 for channels 1 to 14, 1 for 36 to 64, 2
	 * for 100 to 140, and 3 for 149 to 165. For example, channel 44 is at index 2 of
	 * CHANNEL5ST_ARR.
	 */
	public static final int CHANNEL24 = 0;
	
	public static final int CHANNEL5ST = 1;
	
	public static final int CHANNEL5ND = 2;
	
	public static final int CHANNEL5RD = 3;

    /************************************百分制用户可配置参数定义结束********************************************/
}
