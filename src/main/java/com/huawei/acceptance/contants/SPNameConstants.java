/*
 * Defines string keys for values kept by name, most followed by a DEFAULT_ constant whose type
 * (boolean, int or String) is the type of the value under that key. The keys fall into one group
 * per network check, and a group usually has an on/off flag, a count, and _MAX and _MIN bounds
 * whose defaults put min below max. No two keys here share a string, so each names its own entry,
 * and a new key must not reuse any text here. All fields are compile-time constants and are
 * inlined into the classes that read them.
 */
package com.huawei.acceptance.contants;

/**
 * PING_CHECK here is a String key, while ConstantsSpeed in the same package has a short PING_CHECK
 * (1); code that static-imports both classes cannot use the name unqualified.
 */
public class SPNameConstants {

    /**
     * These two keys have no DEFAULT_ partner, unlike the check groups below.
     */
    public static final String ACCEPTANCE_SHARE = "acceptance_share_pre";
    public static final String SERVER_MODEL_INFO = "server_model_info"; //服务器应用场景数据存储
    
    /**
     * The FINISH_ keys also have no DEFAULT_ constants; the seven OTHER keys are separate entries
     * whose text differs only in the final digit.
     */
    public static final String FINISH_NEW_FACTORY_INFO = "finish_new_factory_info"; //新版数据收集
    public static final String FINISH_OTHER_FACTORY_INFO_1 = "finish_other_factory_info_1"; //数据收集
    public static final String FINISH_OTHER_FACTORY_INFO_2 = "finish_other_factory_info_2"; //数据收集
    public static final String FINISH_OTHER_FACTORY_INFO_3 = "finish_other_factory_info_3"; //数据收集
    public static final String FINISH_OTHER_FACTORY_INFO_4 = "finish_other_factory_info_4"; //数据收集
    public static final String FINISH_OTHER_FACTORY_INFO_5 = "finish_other_factory_info_5"; //数据收集
    public static final String FINISH_OTHER_FACTORY_INFO_6 = "finish_other_factory_info_6"; //数据收集
    public static final String FINISH_OTHER_FACTORY_INFO_7 = "finish_other_factory_info_7"; //数据收集
    public static final String FINISH_APPLE_FACTORY_INFO = "finish_apple_factory_info"; //数据收集
    public static final String FINISH_APPLE_INTERSECTION_FACTORY_INFO = "finish_apple_intersection_factory_info"; // 交集数据收集
    
    /**
     * The same Chinese comment appears on INTERNAL_NETWORK_PERFORMANCE, but the two are different
     * keys with different on/off defaults: true here (DEFAULT_INTERNET_PERFORMANCE, declared at
     * the end of this group) and false for the internal group.
     */
    public static final String INTERNET_PERFORMANCE = "internet_performance";//下载上传差网络
    public static final String INTERNET_PERFORMANCE_TIME = "internet_performance_time";
    public static final int DEFAULT_INTERNET_PERFORMANCE_TIME = 1;
    public static final String INTERNET_PERFORMANCE_SERVER_URL = "internet_performance_server_url";
    public static final String DEFAULT_INTERNET_PERFORMANCE_SERVER_URL = "";
    public static final String INTERNET_PERFORMANCE_SERVER_URL2 = "internet_performance_server_url2";
    public static final String DEFAULT_INTERNET_PERFORMANCE_SERVER_URL2 = "";
    public static final String INTERNET_PERFORMANCE_SERVER_NAME = "internet_performance_server_name";
    public static final String DEFAULT_INTERNET_PERFORMANCE_SERVER_NAME = "";
    /**
     * Default download and upload bounds run from 0 to 50 and delay bounds from 0 to 4000, the
     * same numbers as in the internal group below.
     */
    public static final String INTERNET_PERFORMANCE_DOWN_MAX = "internet_performance_down_max";
    public static final int DEFAULT_INTERNET_PERFORMANCE_DOWN_MAX = 50;
    public static final String INTERNET_PERFORMANCE_DOWN_MIN = "internet_performance_down_min";
    public static final int DEFAULT_INTERNET_PERFORMANCE_DOWN_MIN = 0;
    public static final String INTERNET_PERFORMANCE_UP_MAX = "internet_performance_up_max";
    public static final int DEFAULT_INTERNET_PERFORMANCE_UP_MAX = 50;
    public static final String INTERNET_PERFORMANCE_UP_MIN = "internet_performance_up_min";
    public static final int DEFAULT_INTERNET_PERFORMANCE_UP_MIN = 0;
    public static final String INTERNET_PERFORMANCE_DELAY_MAX = "internet_performance_delay_max";
    public static final int DEFAULT_INTERNET_PERFORMANCE_DELAY_MAX = 4000;
    public static final String INTERNET_PERFORMANCE_DELAY_MIN = "internet_performance_delay_min";
    public static final int DEFAULT_INTERNET_PERFORMANCE_DELAY_MIN = 0;
    public static final boolean DEFAULT_INTERNET_PERFORMANCE = true;
    
    public static final String INTERNAL_NETWORK_PERFORMANCE = "internal_network_performance";//下载上传差网络
    /**
     * From here the key texts use the prefix "internal_performance_" while the constant names say
     * INTERNAL_NETWORK_PERFORMANCE, so a search for the constant's wording will not match the key
     * text.
     */
    public static final String INTERNAL_NETWORK_PERFORMANCE_TIME = "internal_performance_time";
    /**
     * The default run count is 2 here, against 1 for the internet group.
     */
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_TIME = 2;
    public static final String INTERNAL_NETWORK_PERFORMANCE_SERVER = "internal_performance_server";
    public static final String DEFAULT_INTERNAL_NETWORK_PERFORMANCE_SERVER = "";
    public static final String INTERNAL_NETWORK_PERFORMANCE_FILE_PATH = "internal_performance_file_path";
    public static final String DEFAULT_INTERNAL_NETWORK_PERFORMANCE_FILE_PATH = "";
    public static final String INTERNAL_NETWORK_PERFORMANCE_DOWN_MAX = "internal_performance_down_max";
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_DOWN_MAX = 50;
    public static final String INTERNAL_NETWORK_PERFORMANCE_DOWN_MIN = "internal_performance_down_min";
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_DOWN_MIN = 0;
    public static final String INTERNAL_NETWORK_PERFORMANCE_UP_MAX = "internal_performance_up_max";
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_UP_MAX = 50;
    public static final String INTERNAL_NETWORK_PERFORMANCE_UP_MIN = "internal_performance_up_min";
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_UP_MIN = 0;
    public static final String INTERNAL_NETWORK_PERFORMANCE_DELAY_MAX = "internal_performance_delay_max";
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_DELAY_MAX = 4000;
    public static final String INTERNAL_NETWORK_PERFORMANCE_DELAY_MIN = "internal_performance_delay_min";
    public static final int DEFAULT_INTERNAL_NETWORK_PERFORMANCE_DELAY_MIN = 0;
    public static final boolean DEFAULT_INTERNAL_NETWORK_PERFORMANCE = false;
    

    public static final String TEST_TIME_NUM = "test_time_num";
    public static final int DEFAULT_TEST_TIME_NUM = 1;

    public static final String NETWORK_ENCRYPTION = "network_encryption";
    public static final boolean DEFAULT_NETWORK_ENCRYPTION = true;
    
    /**
     * The adjacent-frequency and same-frequency groups share their defaults: 5 for the AP count
     * and a band from -90 (min) to -20 (max). Both bounds are negative, so the min has the larger
     * magnitude, as in -90 < -20.
     */
    public static final String ADJACENT_FREQUENCY = "adjacent_frequency";
    public static final boolean DEFAULT_ADJACENT_FREQUENCY = true;
    public static final String ADJACENT_FREQUENCY_AP_NUM = "adjacent_frequency_ap_num";
    public static final int DEFAULT_ADJACENT_FREQUENCY_AP_NUM = 5;
    
    public static final String ADJACENT_FREQUENCY_MAX = "adjacent_frequency_max";
    public static final int DEFAULT_ADJACENT_FREQUENCY_MAX = -20;
    public static final String ADJACENT_FREQUENCY_MIN = "adjacent_frequency_min";
    public static final int DEFAULT_ADJACENT_FREQUENCY_MIN = -90;

    public static final String SAME_FREQUENCY = "same_frequency";
    public static final boolean DEFAULT_SAME_FREQUENCY = true;
    public static final String SAME_FREQUENCY_AP_NUM = "same_frequency_ap_num";
    public static final int DEFAULT_SAME_FREQUENCY_AP_NUM = 5;
    public static final String SAME_FREQUENCY_MAX = "same_frequency_max";
    public static final int DEFAULT_SAME_FREQUENCY_MAX = -20;
    public static final String SAME_FREQUENCY_MIN = "same_frequency_min";
    public static final int DEFAULT_SAME_FREQUENCY_MIN = -90;

    public static final String AP_ASSOCIATION = "ap_association";
    public static final boolean DEFAULT_AP_ASSOCIATION = true;
    public static final String AP_ASSOCIATION_TIME = "ap_association_time";
    public static final int DEFAULT_AP_ASSOCIATION_TIME = 2;
    /**
     * The key text "ap_association_max" drops the word "time" found in the constant name, as
     * "web_connectivity_max" and "_min" do for WEB_CONNECTIVITY_DOWN_MAX and MIN; the default
     * bounds here run from 0 to 10000.
     */
    public static final String AP_ASSOCIATION_TIME_MAX = "ap_association_max";
    public static final int DEFAULT_AP_ASSOCIATION_TIME_MAX = 10000;
    public static final String AP_ASSOCIATION_TIME_MIN = "ap_association_min";
    public static final int DEFAULT_AP_ASSOCIATION_TIME_MIN = 0;

    public static final String SIGNAL_STRENGTH = "signal_strength";
    public static final boolean DEFAULT_SIGNAL_STRENGTH = true;
    public static final String SIGNAL_STRENGTH_TIME = "signal_strength_time";
    public static final int DEFAULT_SIGNAL_STRENGTH_TIME = 3;
    public static final String SIGNAL_STRENGTH_MAX = "signal_strength_max";
    /**
     * Signal strength uses the same -90 to -20 default band as the frequency groups, with 3 runs
     * by default.
     */
    public static final int DEFAULT_SIGNAL_STRENGTH_MAX = -20;
    public static final String SIGNAL_STRENGTH_MIN = "signal_strength_min";
    public static final int DEFAULT_SIGNAL_STRENGTH_MIN = -90;

    public static final String WEB_CONNECTIVITY = "web_connectivity";
    public static final boolean DEFAULT_WEB_CONNECTIVITY = true;
    public static final String WEB_CONNECTIVITY_URL = "web_connectivity_url";
    /**
     * This default and DEFAULT_PING_CHECK_WEBSITE hold the same bare host name with no scheme
     * prefix.
     */
    public static final String DEFAULT_WEB_CONNECTIVITY_URL = "www.baidu.com";
    public static final String WEB_CONNECTIVITY_DOWN_MAX = "web_connectivity_max";
    public static final int DEFAULT_WEB_CONNECTIVITY_DOWN_MAX = 15000;
    public static final String WEB_CONNECTIVITY_DOWN_MIN = "web_connectivity_min";
    public static final int DEFAULT_WEB_CONNECTIVITY_DOWN_MIN = 0;
    public static final String WEB_CONNECTIVITY_TIME = "web_connectivity_time";
    public static final int DEFAULT_WEB_CONNECTIVITY_TIME = 3;

    public static final String PING_CHECK = "ping_check";
    public static final boolean DEFAULT_PING_CHECK = true;
    public static final String PING_CHECK_WEBSITE = "ping_check_website";
    public static final String DEFAULT_PING_CHECK_WEBSITE = "www.baidu.com";
    public static final String PING_CHECK_TIME = "ping_check_time";
    public static final int DEFAULT_PING_CHECK_TIME = 5;
    /**
     * DEFAULT_PING_CHECK_TIME and DEFAULT_PING_CHECK_LOST are both 5, but they belong to separate
     * keys, so changing one default leaves the other as it is.
     */
    public static final String PING_CHECK_LOST = "ping_check_lost";
    public static final int DEFAULT_PING_CHECK_LOST = 5;
    /**
     * The default ping delay bounds, 0 to 4000, match the delay bounds of both performance groups.
     */
    public static final String PING_CHECK_DELAY_MAX = "ping_check_delay_max";
    public static final int DEFAULT_PING_CHECK_DELAY_MAX = 4000;
    public static final String PING_CHECK_DELAY_MIN = "ping_check_delay_min";
    public static final int DEFAULT_PING_CHECK_DELAY_MIN = 0;
    public static final String PING_CHECK_SIZE = "ping_check_size";
    public static final int DEFAULT_PING_CHECK_SIZE = 32;
    
}
