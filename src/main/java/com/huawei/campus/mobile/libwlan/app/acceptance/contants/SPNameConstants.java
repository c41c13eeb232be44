/*
 * Holds the string keys and matching default values for the WLAN acceptance-test settings, grouped
 * by test: continue flags, video, same and adjacent frequency, AP association, web connectivity,
 * internal and external bandwidth, ping checks and signal strength. Most settings come as a pair:
 * a DEFAULT_ constant holding a boolean switch or a number, and a key constant whose lowercase
 * text echoes the name. The class has no methods and no mutable state; callers read the fields
 * statically. Every field is a compile-time constant, so Java copies its value into each class
 * that uses it, and a change here reaches that code only when it is recompiled.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.contants;

/**
 * Declares only static final fields, so it is used through the class name and no instance is
 * needed.
 */
public class SPNameConstants
{
    /**
     * 是否继续整体验收 boolean
     */
    public static final String WHOLEACCEPTANCE_CONTINUE = "wholeacceptance_continue";





    /**
     * 是否继续信号强度测试 boolean
     */
    public static final String CONTINUE_SIGNAL = "continue_signal";

    /**
     * 是否继续邻频测试 boolean
     */
    public static final String CONTINUE_ADJ = "continue_adj";

    /**
     * 是否继续同频测试 boolean
     */
    public static final String CONTINUE_SAME = "continue_same";

    /**
     * 是否继续安全性测试 boolean
     */
    public static final String CONTINUE_SAFEY = "continue_safey";

    /**
     * 是否继续AP关联测试 boolean
     */
    public static final String CONTINUE_APASS = "continue_apass";

    /**
     * 是否继续无线视频测试 boolean
     */
    public static final String CONTINUE_VMOS = "continue_vmos";

    /**
     * 是否继续网页连通测试 boolean
     */
    public static final String CONTINUE_WEB = "continue_web";

    /**
     * 是否继续外网带宽测试 boolean
     */
    public static final String CONTINUE_INTERNET = "continue_internet";

    /**
     * 是否继续Ping测试 boolean
     */
    public static final String CONTINUE_PING = "continue_ping";

    /**
     * 语言设置信息
     */
    public static final String LANGUAGE_SETTING = "language";

    /**
     * 分享相关配置信息的名称
     */
    public static final String ACCEPTANCE_SHARE ="acceptance_share_pre";

    /**
     * 图片是否首次使用
     **/
    public static final String PIC_FIRST = "acceptance_share_pre";

    /**
     *EXCEL文件对应的Id
     *
     */
    public static final String WIFI_TEST_EXCEL_ID = "wifi_test_excel_id";


    /**
     *间隔设置
     *
     */
    public static final String INTERVAL_VALUE_NAME = "interval_value";


    /**
     * 客户名下拉菜单相关配置信息的名称
     *
     */
    public static final String SERVER_MODEL_INFO = "server_model_info";
    /**
     * These four keys belong together and hold the name, address, latitude and longitude of the
     * most recent server model entry.
     */
    public static final String RECENT_SERVER_MODEL_NAME = "recent_server_model_name";
    public static final String RECENT_SERVER_MODEL_ADDRESS = "recent_server_model_address";
    public static final String RECENT_SERVER_MODEL_LATITUDE = "recent_server_model_latitude";
    public static final String RECENT_SERVER_MODEL_LANGITUDE = "recent_server_model_longitude";


    /**
     * 网络安全加密
     *
     */
    public static final boolean DEFAULT_NETWORK_ENCRYPTION = true;
    /**
     * Key for the network encryption switch, paired with DEFAULT_NETWORK_ENCRYPTION just above,
     * whose value is true.
     */
    public static final String NETWORK_ENCRYPTION = "network_encryption";

    /**
     * 无线视频点播
     *
     */
    public static final boolean DEFAULT_VMOS_TEST = true;
    /**
     * Key for the video test switch, paired with DEFAULT_VMOS_TEST (true).
     */
    public static final String VMOS_TEST = "vmos_test";
    /**
     * The _str suffix sets these four threshold keys apart from the numeric threshold keys of the
     * other tests. No numeric EXCELLENT, GOOD, FULL or ZERO defaults for the video group appear in
     * this class.
     */
    public static final String VMOS_TEST_EXCELLENT_STR = "vmos_test_excellent_str";
    public static final String VMOS_TEST_GOOD_STR = "vmos_test_good_str";
    public static final String VMOS_TEST_FULL_STR = "vmos_test_full_str";
    public static final String VMOS_TEST_ZERO_STR = "vmos_test_zero_str";

    /**
     * First of two parallel key sets. The CONFIG set and the WIFI set below each carry the same
     * four suffixes: time, count, video url and video quatity.
     */
    public static final String VMOS_TEST_CONFIG_TIME = "vmos_test_config_time";
    public static final String VMOS_TEST_CONFIG_COUNT = "vmos_test_config_count";
    public static final String VMOS_TEST_CONFIG_VIDEO_URL = "vmos_test_config_video_url";
    public static final String VMOS_TEST_CONFIG_VIDEO_QUATITY = "vmos_test_config_video_quatity";
    /**
     * Mirrors the four CONFIG keys above one for one, so each set can hold its own time, count,
     * video address and quality.
     */
    public static final String VMOS_TEST_WIFI_TIME = "vmos_test_wifi_time";
    public static final String VMOS_TEST_WIFI_COUNT = "vmos_test_wifi_count";
    public static final String VMOS_TEST_WIFI_VIDEO_URL = "vmos_test_wifi_video_url";
    public static final String VMOS_TEST_WIFI_VIDEO_QUATITY = "vmos_test_wifi_video_quatity";

    /**
     * Unlike most defaults here, these two ints carry no DEFAULT_ prefix. Their values are a time
     * of 30 and a count of 1.
     */
    public static final int VMOS_TEST_TIME = 30;
    public static final int VMOS_TEST_COUNT = 1;


    /**
     * WIFI是否已连接同频测试
     */
    public static final boolean DEFAULT_SAME_FREQUENCY = true;
    /**
     * Key for the same-frequency test switch, paired with DEFAULT_SAME_FREQUENCY (true).
     */
    public static final String SAME_FREQUENCY = "same_frequency";

    /**
     * The default AP count for the same-frequency test is 2, against 5 for the adjacent-frequency
     * test below.
     */
    public static final int DEFAULT_SAME_FREQUENCY_AP_NUM = 2;
    public static final String SAME_FREQUENCY_AP_NUM = "same_frequency_ap_num";

    /**
     * The bounds of -90 and -20 are the same as those of the adjacent-frequency and
     * signal-strength groups.
     */
    public static final int DEFAULT_SAME_FREQUENCY_MIN = -90;
    public static final String SAME_FREQUENCY_MIN = "same_frequency_min";

    public static final int DEFAULT_SAME_FREQUENCY_MAX = -20;
    public static final String SAME_FREQUENCY_MAX = "same_frequency_max";


    /**
     * The four same-frequency thresholds fall in value in the order ZERO -50, GOOD -70, EXCELLENT
     * -75, FULL -82. A reading of -72 therefore lies between GOOD and EXCELLENT. This runs the
     * opposite way to the signal-strength group, where FULL is the highest of the four.
     */
    public static final int DEFAULT_SAME_FREQUENCY_EXCELLENT = -75;
    public static final String SAME_FREQUENCY_EXCELLENT = "same_frequency_excellent";

    public static final int DEFAULT_SAME_FREQUENCY_GOOD = -70;
    public static final String SAME_FREQUENCY_GOOD = "same_frequency_good";

    public static final int DEFAULT_SAME_FREQUENCY_FULL = -82;
    public static final String SAME_FREQUENCY_FULL = "same_frequency_full";

    public static final int DEFAULT_SAME_FREQUENCY_ZERO = -50;
    public static final String SAME_FREQUENCY_ZERO = "same_frequency_zero";

    /**
     * The adjacent-frequency group repeats the same-frequency layout with an adjacent_ prefix in
     * both the constant names and the key text.
     */
    public static final boolean DEFAULT_ADJACENT_FREQUENCY = true;
    public static final String ADJACENT_FREQUENCY = "adjacent_frequency";

    public static final int DEFAULT_ADJACENT_FREQUENCY_MIN = -90;
    public static final String ADJACENT_FREQUENCY_MIN = "adjacent_frequency_min";

    /**
     * The adjacent test defaults to 5 APs, more than the 2 of the same-frequency test.
     */
    public static final int DEFAULT_ADJACENT_FREQUENCY_AP_NUM = 5;
    public static final String ADJACENT_FREQUENCY_AP_NUM = "adjacent_frequency_ap_num";

    public static final int DEFAULT_ADJACENT_FREQUENCY_MAX = -20;
    public static final String ADJACENT_FREQUENCY_MAX = "adjacent_frequency_max";

    /**
     * The adjacent thresholds keep the same order as the same-frequency ones: ZERO -40, GOOD -60,
     * EXCELLENT -65, FULL -70. Each sits 10 to 12 above its same-frequency counterpart; for
     * example, FULL is -70 against -82.
     */
    public static final int DEFAULT_ADJACENT_FREQUENCY_EXCELLENT = -65;
    public static final String ADJACENT_FREQUENCY_EXCELLENT = "adjacent_frequency_excellent";

    public static final int DEFAULT_ADJACENT_FREQUENCY_GOOD = -60;
    public static final String ADJACENT_FREQUENCY_GOOD = "adjacent_frequency_good";

    public static final int DEFAULT_ADJACENT_FREQUENCY_FULL = -70;
    public static final String ADJACENT_FREQUENCY_FULL = "adjacent_frequency_full";

    public static final int DEFAULT_ADJACENT_FREQUENCY_ZERO = -40;
    public static final String ADJACENT_FREQUENCY_ZERO = "adjacent_frequency_zero";





    /**
     * open wlan 是否已连接邻频测试
     */
    public static final String ADJACENT_FREQUENCY_WLAN = "adjacent_frequency_wlan";
    /**
     * Default for the WLAN variant of the adjacent test switch. Here the key is declared before
     * its default, the reverse of the usual order.
     */
    public static final boolean DEFAULT_ADJACENT_FREQUENCY_WLAN = true;

    /**
     * AP关联时延测试
     */
    public static final boolean DEFAULT_AP_ASSOCIATION = true;
    /**
     * A default of 1 paired with the TEST_TIME_NUM key. It sits in the AP association block, but
     * its key text has no ap_ prefix.
     */
    public static final int DEFAULT_TEST_TIME_NUM = 1;
    public static final String TEST_TIME_NUM = "test_time_num";
    /**
     * Key for the AP association test switch, paired with DEFAULT_AP_ASSOCIATION (true).
     */
    public static final String AP_ASSOCIATION = "ap_association";

    /**
     * No default for this key is declared in this class.
     */
    public static final String AUTO_UPDATE = "autoupdate";


    /**
     * The AP association bounds are 0 and 15000. The thresholds rise in the order FULL 4000,
     * EXCELLENT 5000, GOOD 8000, ZERO 13000, so 6000 falls between EXCELLENT and GOOD.
     */
    public static final int DEFAULT_AP_ASSOCIATION_TIME_MIN = 0;
    public static final int DEFAULT_AP_ASSOCIATION_TIME_MAX = 15000;
    public static final int DEFAULT_AP_ASSOCIATION_TIME_EXCELLENT = 5000;
    public static final int DEFAULT_AP_ASSOCIATION_TIME_GOOD = 8000;
    public static final int DEFAULT_AP_ASSOCIATION_TIME_FULL = 4000;
    public static final int DEFAULT_AP_ASSOCIATION_TIME_ZERO = 13000;
    /**
     * This value of 2 is separate from the threshold defaults; it pairs with the
     * AP_ASSOCIATION_TIME key further down.
     */
    public static final int DEFAULT_AP_ASSOCIATION_TIME = 2;
    /**
     * The key text drops the _time part of the constant names, so, for example,
     * AP_ASSOCIATION_TIME_MIN is stored as ap_association_min.
     */
    public static final String AP_ASSOCIATION_TIME_MIN = "ap_association_min";
    public static final String AP_ASSOCIATION_TIME_MAX = "ap_association_max";
    public static final String AP_ASSOCIATION_TIME_EXCELLENT = "ap_association_excellent";
    public static final String AP_ASSOCIATION_TIME_GOOD = "ap_association_good";
    public static final String AP_ASSOCIATION_TIME_FULL = "ap_association_full";
    public static final String AP_ASSOCIATION_TIME_ZERO = "ap_association_zero";
    /**
     * Unlike the six threshold keys above, this key keeps _time in its text.
     */
    public static final String AP_ASSOCIATION_TIME = "ap_association_time";

    /**
     * The app and database version keys are separate entries, so each version can be recorded on
     * its own.
     */
    public static final String APP_VERSION_INFO = "app_version_info";
    public static final String DB_VERSION_INFO = "db_version_info";

    /**
     * No defaults for this key or for UPDATE_THIS_TIME below are declared in this class.
     */
    public static final String NEED_UPDATE = "needupdate";

    public static final String UPDATE_THIS_TIME = "update_this_time";

    /**
     * 版本检查服务器的地址（如 http://host:port/update），由设置写入
     */
    public static final String UPDATE_SERVER_URL = "update_server_url";

    /**
     * The default of 1 pairs with the internet_test_time_title key just below.
     */
    public static final int INTERNET_TEST_TIME_DEFAULT = 1;
    public static final String INTERNET_TEST_TIME_TITLE = "internet_test_time_title";

    /**
     * Ping 测试
     */

    public static final String PING_ADDRESS_HISTORY = "ping_address_history";
    /**
     * History keys for ping and tracert addresses, kept separate so each list stands on its own.
     */
    public static final String TRACERT_ADDRESS_HISTORY = "tracert_address_history";

    /**
     * The default of 1000 pairs with PING_TEST_TIME. The misspelled DEFUALT in the constant name
     * must be used as written.
     */
    public static final int PING_TEST_TIME_DEFUALT = 1000;
    public static final String PING_TEST_TIME = "ping_test_time";

    /**
     * The default of 32 pairs with the key on the next line and equals DEFAULT_PING_CHECK_SIZE.
     * The key text reads szie, and only that exact text matches the key.
     */
    public static final int PING_TEST_PACKAGE_SIZE_DEFAULT = 32;
    public static final String PING_TEST_PACKAGE_SIZE = "ping_test_package_szie";


    /**
     * 默认快速关联
     */
    public static final boolean QUICK_RELATE_DEFAULT = false;
    /**
     * Quick relate defaults to false. It is one of only three false boolean defaults here; the
     * others are DEFAULT_INTERNAL_NETWORK_PERFORMANCE and IS_UPDATE_FACTORY_INFO.
     */
    public static final String AP_RELATE_QUICK = "ap_relate_quick";

    /**
     * 快速漫游
     */
    public static final boolean DEVAULT_QUICK_ROAM = true;
    /**
     * Key for quick roam, paired with DEVAULT_QUICK_ROAM (true) on the line above.
     */
    public static final String QUICK_ROAM = "quick_roam";

    /**
     * ap快速切换测试数据
     */
    public static final int DEFAULT_AP_RELATE = 10000;

    /**
     * 实测计算方法选项
     */
    public static final String FINISH_APPLE_FACTORY_INFO = "finish_apple_factory_info";
    /**
     * Keys for the factory info options of the measured calculation setting.
     */
    public static final String FINISH_NEW_FACTORY_INFO = "finish_new_factory_info";

    /**
     * There are seven numbered keys, 1 to 7. Their suffix is part of the key text, so each index
     * names a distinct entry.
     */
    public static final String FINISH_OTHER_FACTORY_INFO_1 = "finish_other_factory_info_1";
    public static final String FINISH_OTHER_FACTORY_INFO_2 = "finish_other_factory_info_2";
    public static final String FINISH_OTHER_FACTORY_INFO_3 = "finish_other_factory_info_3";
    public static final String FINISH_OTHER_FACTORY_INFO_4 = "finish_other_factory_info_4";
    public static final String FINISH_OTHER_FACTORY_INFO_5 = "finish_other_factory_info_5";
    public static final String FINISH_OTHER_FACTORY_INFO_6 = "finish_other_factory_info_6";
    public static final String FINISH_OTHER_FACTORY_INFO_7 = "finish_other_factory_info_7";
    /**
     * The intersection key stands apart from the seven numbered keys above.
     */
    public static final String FINISH_APPLE_INTERSECTION_FACTORY_INFO = "finish_apple_intersection_factory_info";


    /**
     * 网页连通测试
     */
    public static final boolean DEFAULT_INTERNET_PERFORMANCE = true;
    /**
     * This default belongs to the INTERNET_PERFORMANCE switch key in the external bandwidth group
     * further down, even though it is declared here.
     */
    public static final boolean DEFAULT_WEB_CONNECTIVITY = true;
    /**
     * The web connectivity bounds are 0 and 15000. The thresholds rise in the order FULL 2000,
     * EXCELLENT 3000, GOOD 6000, ZERO 10000, so 4500 falls between EXCELLENT and GOOD.
     */
    public static final int DEFAULT_WEB_CONNECTIVITY_DOWN_MIN = 0;
    public static final int DEFAULT_WEB_CONNECTIVITY_DOWN_MAX = 15000;
    public static final int DEFAULT_WEB_CONNECTIVITY_DOWN_EXCELLENT = 3000;
    public static final int DEFAULT_WEB_CONNECTIVITY_DOWN_GOOD = 6000;
    public static final int DEFAULT_WEB_CONNECTIVITY_DOWN_FULL = 2000;
    public static final int DEFAULT_WEB_CONNECTIVITY_DOWN_ZERO = 10000;
    /**
     * A default of 3 for WEB_CONNECTIVITY_TIME, higher than the 2 of the AP association time.
     */
    public static final int DEFAULT_WEB_CONNECTIVITY_TIME = 3;

    /**
     * As with AP association, the key text for the bounds and thresholds drops the _down part of
     * the constant names.
     */
    public static final String WEB_CONNECTIVITY = "web_connectivity";
    public static final String WEB_CONNECTIVITY_DOWN_MIN = "web_connectivity_min";
    public static final String WEB_CONNECTIVITY_DOWN_MAX = "web_connectivity_max";
    public static final String WEB_CONNECTIVITY_DOWN_EXCELLENT = "web_connectivity_excellent";
    public static final String WEB_CONNECTIVITY_DOWN_GOOD = "web_connectivity_good";
    public static final String WEB_CONNECTIVITY_DOWN_FULL = "web_connectivity_full";
    public static final String WEB_CONNECTIVITY_DOWN_ZERO = "web_connectivity_zero";
    public static final String WEB_CONNECTIVITY_TIME = "web_connectivity_time";
    /**
     * There are three address keys (url, other and another), matching the three website keys of
     * the ping check group.
     */
    public static final String WEB_CONNECTIVITY_URL = "web_connectivity_url";
    public static final String WEB_CONNECTIVITY_URL_OTHER = "web_connectivity_url_other";
    public static final String WEB_CONNECTIVITY_URL_ANOTHER = "web_connectivity_url_another";


    /**
     * A bare host name with no scheme. DEFAULT_PING_CHECK_WEBSITE holds the same text.
     */
    public static final String DEFAULT_WEB_CONNECTIVITY_URL = "www.baidu.com";
    public static final String WEB_CONNECTIVITY_DEFAULT_URL = "\u2014\u2014";

    /**
     * 内部带宽测试
     */
    public static final boolean DEFAULT_INTERNAL_NETWORK_PERFORMANCE = false;
    /**
     * The internal bandwidth test defaults to off, with a time of 2.
     */
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_TIME = 2;
    public static final String DEFAULT_INTERNAL_NETWORK_PERFORMANCE_SERVER = "";
    public static final String DEFAULT_INTERNAL_NETWORK_PERFORMANCE_FILE_PATH = "";
    /**
     * Only MIN and MAX bounds are given for the internal test: 0 to 50 for down and up, and 0 to
     * 4000 for delay. This group has no FULL, EXCELLENT, GOOD or ZERO defaults.
     */
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_DOWN_MIN = 0;
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_DOWN_MAX = 50;
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_UP_MIN = 0;
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_UP_MAX = 50;
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_DELAY_MIN = 0;
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_DELAY_MAX = 4000;

    /**
     * Apart from this switch key, every key text in the group uses the internal_performance_
     * prefix, dropping the network_ part of the constant names.
     */
    public static final String INTERNAL_NETWORK_PERFORMANCE = "internal_network_performance";
    public static final String INTERNAL_NETWORK_PERFORMANCE_TIME = "internal_performance_time";
    public static final String INTERNAL_NETWORK_PERFORMANCE_SERVER = "internal_performance_server";
    public static final String INTERNAL_NETWORK_PERFORMANCE_FILE_PATH = "internal_performance_file_path";
    public static final String INTERNAL_NETWORK_PERFORMANCE_DOWN_MIN = "internal_performance_down_min";
    public static final String INTERNAL_NETWORK_PERFORMANCE_DOWN_MAX = "internal_performance_down_max";
    public static final String INTERNAL_NETWORK_PERFORMANCE_UP_MIN = "internal_performance_up_min";
    public static final String INTERNAL_NETWORK_PERFORMANCE_UP_MAX = "internal_performance_up_max";
    public static final String INTERNAL_NETWORK_PERFORMANCE_DELAY_MIN = "internal_performance_delay_min";
    public static final String INTERNAL_NETWORK_PERFORMANCE_DELAY_MAX = "internal_performance_delay_max";

    /**
     * 外网带宽测试
     */
    public static final int DEFAULT_INTERNET_PERFORMANCE_TIME = 1;
    /**
     * The external bandwidth time defaults to 1. Its down and up bounds of 0 and 50 are ints,
     * while the thresholds that follow are floats.
     */
    public static final int DEFAULT_INTERNET_PERFORMANCE_DOWN_MIN = 0;
    public static final int DEFAULT_INTERNET_PERFORMANCE_DOWN_MAX = 50;
    /**
     * The down thresholds fall in the order FULL 8, EXCELLENT 6, GOOD 1, ZERO 0.02, so a reading
     * of 3 lies between EXCELLENT and GOOD. 0.02f is the nearest float to 0.02, not that exact
     * value.
     */
    public static final float DEFAULT_INTERNET_PERFORMANCE_DOWN_EXCELLENT = 6;
    public static final float DEFAULT_INTERNET_PERFORMANCE_DOWN_GOOD = 1;
    public static final float DEFAULT_INTERNET_PERFORMANCE_DOWN_FULL = 8;
    public static final float DEFAULT_INTERNET_PERFORMANCE_DOWN_ZERO = 0.02f;
    public static final int DEFAULT_INTERNET_PERFORMANCE_UP_MIN = 0;
    public static final int DEFAULT_INTERNET_PERFORMANCE_UP_MAX = 50;
    /**
     * The up thresholds keep the same order at about half the down values: FULL 4, EXCELLENT 3,
     * GOOD 0.5, ZERO 0.02.
     */
    public static final float DEFAULT_INTERNET_PERFORMANCE_UP_EXCELLENT = 3;
    public static final float DEFAULT_INTERNET_PERFORMANCE_UP_GOOD = 0.5f;
    public static final float DEFAULT_INTERNET_PERFORMANCE_UP_FULL = 4;
    public static final float DEFAULT_INTERNET_PERFORMANCE_UP_ZERO = 0.02f;
    /**
     * The delay bounds are 0 and 4000. The thresholds rise in the order FULL 100, EXCELLENT 200,
     * GOOD 500, ZERO 2000, the same values as the ping check delay defaults.
     */
    public static final int DEFAULT_INTERNET_PERFORMANCE_DELAY_MIN = 0;
    public static final int DEFAULT_INTERNET_PERFORMANCE_DELAY_MAX = 4000;
    public static final int DEFAULT_INTERNET_PERFORMANCE_DELAY_EXCELLENT = 200;
    public static final int DEFAULT_INTERNET_PERFORMANCE_DELAY_GOOD = 500;
    public static final int DEFAULT_INTERNET_PERFORMANCE_DELAY_FULL = 100;
    public static final int DEFAULT_INTERNET_PERFORMANCE_DELAY_ZERO = 2000;
    public static final String DEFAULT_INTERNET_PERFORMANCE_SERVER_URL = "";
    public static final String DEFAULT_INTERNET_PERFORMANCE_SERVER_URL2 = "";
    public static final String DEFAULT_INTERNET_PERFORMANCE_SERVER_NAME = "";


    /**
     * Each key name here is its default's name without the DEFAULT_ prefix, and the key text is
     * that name in lowercase.
     */
    public static final String INTERNET_PERFORMANCE = "internet_performance";
    public static final String INTERNET_PERFORMANCE_TIME = "internet_performance_time";
    public static final String INTERNET_PERFORMANCE_SERVER_URL = "internet_performance_server_url";
    public static final String INTERNET_PERFORMANCE_SERVER_URL2 = "internet_performance_server_url2";
    public static final String INTERNET_PERFORMANCE_SERVER_NAME = "internet_performance_server_name";
    public static final String INTERNET_PERFORMANCE_DOWN_MIN = "internet_performance_down_min";
    public static final String INTERNET_PERFORMANCE_DOWN_MAX = "internet_performance_down_max";
    public static final String INTERNET_PERFORMANCE_DOWN_EXCELLENT = "internet_performance_down_excellent";
    public static final String INTERNET_PERFORMANCE_DOWN_GOOD = "internet_performance_down_good";
    public static final String INTERNET_PERFORMANCE_DOWN_FULL = "internet_performance_down_full";
    public static final String INTERNET_PERFORMANCE_DOWN_ZERO = "internet_performance_down_zero";
    public static final String INTERNET_PERFORMANCE_UP_MIN = "internet_performance_up_min";
    public static final String INTERNET_PERFORMANCE_UP_MAX = "internet_performance_up_max";
    public static final String INTERNET_PERFORMANCE_UP_EXCELLENT = "internet_performance_up_excellent";
    public static final String INTERNET_PERFORMANCE_UP_GOOD = "internet_performance_up_good";
    public static final String INTERNET_PERFORMANCE_UP_FULL = "internet_performance_up_full";
    public static final String INTERNET_PERFORMANCE_UP_ZERO = "internet_performance_up_zero";
    public static final String INTERNET_PERFORMANCE_DELAY_MIN = "internet_performance_delay_min";
    public static final String INTERNET_PERFORMANCE_DELAY_MAX = "internet_performance_delay_max";
    public static final String INTERNET_PERFORMANCE_DELAY_EXCELLENT = "internet_performance_delay_excellent";
    public static final String INTERNET_PERFORMANCE_DELAY_GOOD = "internet_performance_delay_good";
    public static final String INTERNET_PERFORMANCE_DELAY_FULL = "internet_performance_delay_full";
    public static final String INTERNET_PERFORMANCE_DELAY_ZERO = "internet_performance_delay_zero";
    /**
     * These WLAN variants give the external test its own switch, defaulting to true, and its own
     * time, defaulting to 1.
     */
    public static final String INTERNET_PERFORMANCE_TIME_WLAN = "internet_performance_time_wlan";
    public static final boolean DEFAULT_INTERNET_PERFORMANCE_WLAN = true;
    public static final String INTERNET_PERFORMANCE_WLAN = "internet_performance_wlan";
    public static final int DEFAULT_INTERNET_PERFORMANCE_TIME_WLAN = 1;


    /**
     * Ping check defaults to on. The gateway timeout of 2000 matches DEFAULT_PING_CHECK_TIME_OUT
     * below.
     */
    public static final String PING_CHECK = "ping_check";
    public static final boolean DEFAULT_PING_CHECK = true;
    public static final int DEFAULT_GATEWAY_PING_CHECK_TIME_OUT = 2000;
    /**
     * There are three website keys (website, other and another), mirroring the three web
     * connectivity URL keys.
     */
    public static final String PING_CHECK_WEBSITE = "ping_check_website";
    public static final String PING_CHECK_WEBSITE_OTHER = "ping_check_website_other";
    public static final String PING_CHECK_WEBSITE_ANOTHER = "ping_check_website_another";
    public static final String DEFAULT_PING_CHECK_WEBSITE = "www.baidu.com";
    public static final int DEFAULT_PING_CHECK_TIME_OUT = 2000;
    public static final int DEFAULT_PING_CHECK_DELAY_MIN = 0;
    public static final int DEFAULT_PING_CHECK_DELAY_MAX = 4000;
    public static final int DEFAULT_PING_CHECK_DELAY_EXCELLENT = 200;
    public static final int DEFAULT_PING_CHECK_DELAY_GOOD = 500;
    public static final int DEFAULT_PING_CHECK_DELAY_FULL = 100;
    public static final int DEFAULT_PING_CHECK_DELAY_ZERO = 2000;
    /**
     * The default of 5 equals the GOOD threshold. The loss bounds are 0 and 100, and the
     * thresholds rise in the order FULL 0, EXCELLENT 1, GOOD 5, ZERO 50, so a loss of 3 lies
     * between EXCELLENT and GOOD.
     */
    public static final int DEFAULT_PING_CHECK_LOST = 5;
    public static final int DEFAULT_PING_CHECK_LOST_MIN = 0;
    public static final int DEFAULT_PING_CHECK_LOST_MAX = 100;
    public static final int DEFAULT_PING_CHECK_LOST_EXCELLENT = 1;
    public static final int DEFAULT_PING_CHECK_LOST_GOOD = 5;
    public static final int DEFAULT_PING_CHECK_LOST_FULL = 0;
    public static final int DEFAULT_PING_CHECK_LOST_ZERO = 50;


    /**
     * The delay keys pair one for one with the delay defaults above by dropping the DEFAULT_
     * prefix.
     */
    public static final String PING_CHECK_DELAY_MIN = "ping_check_delay_min";
    public static final String PING_CHECK_DELAY_MAX = "ping_check_delay_max";
    public static final String PING_CHECK_DELAY_EXCELLENT = "ping_check_delay_excellent";
    public static final String PING_CHECK_DELAY_GOOD = "ping_check_delay_good";
    public static final String PING_CHECK_DELAY_FULL = "ping_check_delay_full";
    public static final String PING_CHECK_DELAY_ZERO = "ping_check_delay_zero";

    /**
     * The loss keys follow the same pairing. PING_CHECK_LOST itself pairs with
     * DEFAULT_PING_CHECK_LOST (5).
     */
    public static final String PING_CHECK_LOST = "ping_check_lost";
    public static final String PING_CHECK_LOST_MIN = "ping_check_lost_min";
    public static final String PING_CHECK_LOST_MAX = "ping_check_lost_max";
    public static final String PING_CHECK_LOST_EXCELLENT = "ping_check_lost_excellent";
    public static final String PING_CHECK_LOST_GOOD = "ping_check_lost_good";
    public static final String PING_CHECK_LOST_FULL = "ping_check_lost_full";
    public static final String PING_CHECK_LOST_ZERO = "ping_check_lost_zero";

    /**
     * A count of 5 and a size of 32; the size matches PING_TEST_PACKAGE_SIZE_DEFAULT.
     */
    public static final int DEFAULT_PING_CHECK_TIME = 5;
    public static final String PING_CHECK_TIME = "ping_check_time";
    public static final int DEFAULT_PING_CHECK_SIZE = 32;
    public static final String PING_CHECK_SIZE = "ping_check_size";

    /**
     * The WLAN ping variant repeats the switch, website, count and size settings with a _wlan
     * suffix, and uses the same default values of true, 5 and 32.
     */
    public static final String PING_CHECK_WLAN = "ping_check_wlan";
    public static final boolean DEFAULT_PING_CHECK_WLAN = true;
    public static final String PING_CHECK_WEBSITE_WLAN = "ping_check_website_wlan";
    public static final int DEFAULT_PING_CHECK_TIME_WLAN = 5;
    public static final String PING_CHECK_TIME_WLAN = "ping_check_time_wlan";
    public static final int DEFAULT_PING_CHECK_SIZE_WLAN = 32;
    public static final String PING_CHECK_SIZE_WLAN = "ping_check_size_wlan";


    /**
     * The signal strength switch defaults to true. Both the plain and the WLAN time default to 3.
     */
    public static final String SIGNAL_STRENGTH = "signal_strength";
    public static final boolean DEFAULT_SIGNAL_STRENGTH = true;
    public static final int DEFAULT_SIGNAL_STRENGTH_TIME_WLAN = 3;
    public static final int DEFAULT_SIGNAL_STRENGTH_TIME = 3;
    public static final String SIGNAL_STRENGTH_TIME = "signal_strength_time";
    public static final String SIGNAL_STRENGTH_TIME_WLAN = "signal_strength_time_wlan";

    /**
     * The default of 0 pairs with the INTERVAL_VALUE_NAME key declared near the top of the class.
     */
    public static final int DEFAULT_INTERVAL_VALUE = 0;

    /**
     * The signal strength bounds are -90 and -20. The thresholds fall in the order FULL -65,
     * EXCELLENT -67, GOOD -75, ZERO -85, so -70 lies between EXCELLENT and GOOD. This is the
     * reverse of the frequency groups, where FULL is the lowest.
     */
    public static final int DEFAULT_SIGNAL_STRENGTH_MIN = -90;
    public static final int DEFAULT_SIGNAL_STRENGTH_MAX = -20;
    public static final int DEFAULT_SIGNAL_STRENGTH_EXCELLENT = -67;
    public static final int DEFAULT_SIGNAL_STRENGTH_GOOD = -75;
    public static final int DEFAULT_SIGNAL_STRENGTH_FULL = -65;
    public static final int DEFAULT_SIGNAL_STRENGTH_ZERO = -85;
    public static final String SIGNAL_STRENGTH_MIN = "signal_strength_min";
    public static final String SIGNAL_STRENGTH_MAX = "signal_strength_max";
    /**
     * Key for the WLAN variant of the signal strength switch, paired with
     * DEFAULT_SIGNAL_STRENGTH_WLAN (true) on the next line.
     */
    public static final String SIGNAL_STRENGTH_WLAN = "signal_strength_wlan";
    public static final boolean DEFAULT_SIGNAL_STRENGTH_WLAN = true;
    public static final String SIGNAL_STRENGTH_EXCELLENT = "signal_strength_excellent";
    public static final String SIGNAL_STRENGTH_GOOD = "signal_strength_good";
    public static final String SIGNAL_STRENGTH_FULL = "signal_strength_full";
    public static final String SIGNAL_STRENGTH_ZERO = "signal_strength_zero";


    /**
     * The six choices run from 0 to 5 with no gaps, from the highest resolution down, with the
     * customized choice last. They can therefore serve as positions in a six-entry list.
     */
    public static final int CHOOSE_VIDEO_4K = 0;
    public static final int CHOOSE_VIDEO_2K = 1;
    public static final int CHOOSE_VIDEO_1080P = 2;
    public static final int CHOOSE_VIDEO_720P = 3;
    public static final int CHOOSE_VIDEO_480P = 4;
    public static final int CHOOSE_VIDEO_CUSTOMIZED = 5;


    /**
     * 是否更新厂商信息
     */
    public static final boolean IS_UPDATE_FACTORY_INFO = false;
    /**
     * Key for the factory info update flag, paired with IS_UPDATE_FACTORY_INFO (false) above.
     */
    public static final String UPDATE_FACTORY_INFO = "update_factory_info";



    /**
     * 企业内部测试配置
     */
    public static final String INTRANAL_SERVER_ADDRESS = "intranal_server_address";
    /**
     * No defaults for the intranal keys are declared in this class. The misspelled names and key
     * texts must be used exactly as written to match.
     */
    public static final String INTRANAL_NOTE_BSSID = "intranal_note_bssid";
    public static final String INTRANAL_NOTE_SSID = "intranal_note_ssid";
    public static final String INTRANAL_TRAGET_BANDWITH = "intranal_traget_bandwith";
    public static final String INTRANAL_INTERVAL_TIME = "intranal_interval_time";
    public static final String INTRANAL_TEST_TIME = "intranal_test_time";
    public static final String INTRANAL_TEST_MODE = "intranal_test_mode";
}
