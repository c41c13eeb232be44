/*
 * Shared key strings and request/result codes that the acceptance screens use to pass data to each
 * other as Intent extras, broadcast actions and activity results. A sender and a receiver must use
 * the same constant, because extras are looked up by exact, case-sensitive string. Renaming a
 * value here therefore breaks every pair that relies on it. The int codes are compared with
 * returned request and result codes, so each must stay distinct from the others used in the same
 * exchange. These are compile-time constants, so their values are copied into calling classes,
 * which must be recompiled after a change.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.contants;

/**
 * [简述]:
 * [详细描述]:验收意图Intent传递常量字符串
 */
public class ConstantsIntent {
    /**
     * Building and plan identifiers use all-lowercase key strings, so a reader must use these
     * constants rather than a camel-case literal.
     */
    public static final String BANID = "banid";
    public static final String PLANID = "planid";
    /**
     * BANNAME and BAN_NAME hold the same string. An extra put under one is read back by the other,
     * and a second put under either replaces the first.
     */
    public static final String BANNAME = "banname";
    public static final String FLOORNAME = "floorname";
    /**
     * Unlike its neighbours this key is mixed case ("floorId"), and Intent extras match keys
     * exactly.
     */
    public static final String FLOORID = "floorId";
    public static final String BAN_FLOOR = "banfloor";
    public static final String BAN_NAME = "banname";
    public static final String FLAG = "flag";
    /**
     * Coordinates travel as separate x and y extras in three pairs: a point, a planned point and
     * an AP position. Each pair must be written and read with the keys of that same pair.
     */
    public static final String POINTX = "pointx";
    public static final String POINTY = "pointy";
    public static final String PLANPOINTX = "planPointx";
    public static final String PLANPOINTY = "planPointy";
    public static final String AP_POINTX = "apPointx";
    public static final String AP_POINTY = "apPointy";
    public static final int START_VALUE = 101;
    public static final String DEVICE_ACCEPTANCE_SSID = "acceptancessid";
    public static final String SSID_VALUE = "ssid";
    public static final String DEVICE_ACCEPTANCE_SCAN = "acceptancescan";
    public static final String BUEINESS_SSID_FLAG = "business_ssid";
    public static final String CFLAG = "cflag";
    public static final String COLLECT_TIME = "collect_time";
    /**
     * Keys for a timed test's settings: time, start, time type, week, frequency and interval. The
     * last keys carry the ids of the timed test, its start type and its history record.
     */
    public static final String TIMING_TEST_TIME = "time";
    public static final String TIMING_TEST_HISTORY_ID = "TestHistoryBeanId";
    public static final String TIMING_TEST_TIME_START = "start";
    public static final String TIMING_TEST_TIME_TYPE = "time_type";
    public static final String TIMING_TEST_TIME_WEEK = "time_week";
    public static final String TIMING_TEST_FREQUENCY = "frequency";
    public static final String TIMING_TEST_INTERVAL_TIME = "interval_time";
    public static final String TIMING_TEST_TIME_ID = "timingTestId";
    public static final String TIMING_TEST_START_TYPE = "startType";

    public static final String ROAM_CHOOSE_SSID = "roamchoosessid";
    public static final String ROAMACCEPT_SELECTEDWIFI = "roamaccept_selectedwifi";
    /**
     * Two distinct codes, 1 for going on to the SSID step and 2 for the scan step. A receiver
     * branches on them, so they must not collide.
     */
    public static final int SKIP_TO_SSID = 1;
    public static final int SKIP_TO_SCAN = 2;

    public static final String WIFI_MONITOR_COMPARE_RESULT = "WifiMonitorCompareResult";
    /**
     * 同频测试所耗时间
     */
    public static final String INTENT_SAMEFREQUENCY_TIME = "intent_samefrequency_time";
    /**
     * 同频测试结果
     */
    public static final String INTENT_SAMEFREQUENCY_RESULT = "intent_samefrequency_result";
    /**
     * 邻频测试所耗时间
     */
    public static final String INTENT_ADJACENTFREQUENCY_TIME = "intent_adjacentfrequency_time";
    /**
     * 邻频测试结果
     */
    public static final String INTENT_ADJACENTFREQUENCY_RESULT = "intent_adjacentfrequency_result";
    /**
     * ping测试跳转标志
     */
    public static final String INTENT_PINGTEST = "pingtest";

    /**
     * 单接入点接入测试
     */
    public static final String INTENT_SINGLEACCEPT = "singleaccept";
    /**
     * 传递ESN的标志
     */
    public static final String EXTRAN = "extra_esn";
    /**
     * 传递MAC的标志
     */
    public static final String EXTRAMAC = "extra_mac";
    /**
     * ESN and MAC each have an old and a new key, so both values can ride in one Intent without
     * overwriting each other.
     */
    public static final String OLDNSTR = "old_esn";
    public static final String NEWNSTR = "new_esn";
    public static final String OLDMACSTR = "old_mac";
    public static final String NEWMACSTR = "new_mac";
    /**
     * This is the same string as ConstantsWifiMonitor.WIFI_MONITOR_RESULT_POINT_INDEX, so either
     * constant reads the same extra.
     */
    public static final String WIFI_MONITOR_RESULT_POINT_INDEX = "pointIndex";
    /**
     * 单接入点接入测试选择SSID返回值
     */
    public static final String SINGLEACCEPT_SELECTSSID = "selectssid";
    /**
     * 接入测试在完成天馈验收成功后跳转之前的集合页面时返回接入测试
     */
    public static final int RESULTCODE_ACCEPTANCE_CONNECTSSID = 2000;
    /**
     * 漫游测试自动选择相同ssid跳转到接入测试
     */
    public static final int RESULTCODE_ROAMACCEPT_CONNECTSSID = 2001;
    /**
     * 接入测试从集合页面中跳转到选择ssid页面的请求码
     */
    public static final int REQUESTCODE_SINGLEACCEPTANCE_CHOOSESSID = 3000;
    /**
     * 漫游测试跳转到选择ssid页面的请求码
     */
    public static final int ROAM_CHOOSE_SSID_REQUEST = 3001;
    /**
     * 选择ssid获取wifi列表返回节点下接入点信息
     */
    public static final String INSTALL_AP_INFORMATION_REASON = "reson_information_ap";
    /**
     * 执行查询连接Wifi时间测试中查询连接bssid
     */
    public static final String INTENT_CONNECTTIME_BSSID = "intent_connecttime_bssid";
    /**
     * 执行查询连接Wifi时间测试中时间结果
     */
    public static final String INTENT_CONNECTTIME_RESULT = "intent_connecttime_result";
    /**
     * 执行信号强度测试时信号强度的标准
     */
    public static final String INTENT_SIGNALTEST_STANDARD = "intent_signaltest_standard";
    /**
     * 执行信号强度测试时信号强度值
     */
    public static final String INTENT_SIGNALTEST_RESULT = "intent_signaltest_result";
    /**
     * 点测选择正确场景的标志
     */
    public static final String SELECT_FLOOR_ID = "selectfloorID";
    /**
     * 执行网页浏览测试时，网页的url地址
     */
    public static final String INTENT_WEBPAGE = "intent_webpage_url";
    /**
     * 执行网页浏览测试时，网页浏览的状态
     */
    public static final String INTENT_WEBPAGE_RESULT = "intent_webpage_result";
    /**
     * 执行吞吐量测试结果
     */
    public static final String INTENT_THROUGHPUT_RESULT = "intent_throughput_result";

    /**
     * 安装后增加判断，判断visibility等于INVISIBLE的时候，不进行动画操作
     */
    public static final String VIEW_TURNFLAG = "turnFlag";
    /**
     * 选择Ssid页面拿到数据的标志位
     */
    public static final String CHOOSE_SSID_TYPE = "choose_ssid_type";
    /**
     * The key string is "style", which does not follow the constant name. Readers must use this
     * constant rather than a literal derived from the name.
     */
    public static final String SEARCHAP = "style";
    /**
     * 登录成功后发送广播通知验收在点测详情中取数据的广播
     */
    public static final String GET_EMU_BROADCAST = "com.huawei.operation.getemu";
    /**
     * 发送广播传递参数
     */
    public static final String EMU_PARAM = "EMU_PARAM";
    /**
     * 发送广播权限
     */
    public static final String BROADCAST_PERMISSION = "com.huawei.opertion.permission";
    /**
     * 安装AP返回判断是否继续安装ap的标志
     */
    public static final String INSTALL_AP_REASON = "reson_uninstall_ap";
    /**
     * 安装AP成功点击继续部署
     */
    public static final String GOON_DEPLOY = "go_on_deploy";
    /**
     * 客户类型
     */
    public static final String TENANT_TYPE = "tenant_type";
    /**
     * 游戏加速测试上传结果需要
     */
    public static final String GAME_SPEED_RESULT = "GameSpeedResult";

    /**
     * WIFI环境监测需要
     */
    public static final String WIFI_MONITOR_RESULT = "WifiMonitorResult";

    /**
     * 观看视频参数开始
     */
    public static final String VMOS_VIDEO_URL = "video_url";
    /**
     * The video test extras all share the "video_" prefix. They cover the clip's width, height,
     * bitrate and duration, the test time and count, the result, whether that result needs
     * uploading, and a title.
     */
    public static final String VMOS_VIDEO_WIDTH = "video_width";
    public static final String VMOS_VIDEO_HEIGHT = "video_height";
    public static final String VMOS_VIDEO_BITRATE = "video_bitrate";
    public static final String VMOS_VIDEO_DURATION = "video_duration";
    public static final String VMOS_VIDEO_TEST_TIME = "video_test_time";
    public static final String VMOS_VIDEO_TEST_COUNT = "video_test_count";
    public static final String VMOS_VIDEO_TEST_RESULT = "video_test_result";
    public static final String VMOS_VIDEO_TEST_RESULT_NEED_UPLOAD = "video_test_result_need_upload";
    public static final String VMOS_VIDEO_TEST_TITLE = "video_test_title";
    /**
     * 观看视频参数结束
     */
}
