/*
 * Keys and codes for the Wi-Fi monitoring settings. The strings name the scan interval, AP access
 * scene, indoor or outdoor location, and monitor point title. They also name the signal scan, the
 * traffic terminal, protocol, server, rate, duration and gap, and the chosen test scene with its
 * ids. HIGH_SPEED_SCAN_TIME_DEFAULT supplies 2 as the default scan interval, with its unit set by
 * callers. WIFI_MONITOR_RESULT_POINT_INDEX holds the same "pointIndex" string as its namesake in
 * ConstantsIntent.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.contants;

/**
 * [简述]:
 * [详细描述]:WiFi监测常量
 */
public class ConstantsWifiMonitor {
    // wifi监测常量开始
    public static final int HIGH_SPEED_SCAN_TIME_DEFAULT = 2;
    /**
     * 扫描时间标题, 监测时使用扫描间隔时间
     */
    public static final String HIGH_ROAD_SCAN_TIME = "high_road_scan_time";

    /**
     * AP介入场景设置
     */
    public static final String HIGH_ROAD_AP_INTO_NAME = "high_road_ap_info_name";

    /**
     * 室内室外场景设置
     */
    public static final String HIGH_ROAD_AP_LOCATION_TYPE = "location_type";

    /**
     * 监测点标题
     */
    public static final String HIGH_ROAD_TEST_POS_TITLE = "high_road_test_title";
    /**
     * 信号扫描
     */
    public static final String HIGH_ROAD_SIGNAL_TITLE = "high_road_signal_scan";
    /**
     * 终端选择
     */
    public static final String HIGH_ROAD_TRAFFIC_TERMINAL_TITLE = "high_road_traffic_terminal_type";

    /**
     * 网络协议
     */
    public static final String HIGH_ROAD_TRAFFIC_AGREEMENT_TITLE = "high_road_traffic_agreement_type";
    /**
     * 上传服务器地址
     */
    public static final String HIGH_ROAD_TRAFFIC_SERVER = "high_road_traffic_server";

    /**
     * 流量速率
     */
    public static final String HIGH_ROAD_TRAFFIC_SPEED = "high_road_traffic_speed";

    /**
     * 流量持续时间
     */
    public static final String HIGH_ROAD_TRAFFIC_LONG_TIME = "high_road_traffic_long_time";

    /**
     * 流量间隔时间
     */
    public static final String HIGH_ROAD_TRAFFIC_SPACE_TIME = "high_road_traffic_space_time";
    /**
     * 选择测试场景
     */
    public static final String SCENES_SELECT_TITLE = "scenes_select_title";
    /**
     * 选择测试场景ID
     */
    public static final String SCENES_SELECT_TITLE_ID = "scenes_select_title_id";
    /**
     * 选择测试更多场景ID
     */
    public static final String SCENES_SELECT_TITLE_ID_MORE = "scenes_select_title_id_more";
    /**
     * 网络监测结果界面获取结果
     */
    public static final String WIFI_MONITOR_RESULT_POINT_INDEX = "pointIndex";
    /**
     * 监测场景
     */
    public static final int WIFI_MONITOR_HIGH_SPEED_SCENE = 1;
    /**
     * Scene codes are 0 for the office scene and 1 for the high-speed scene. Callers compare
     * against these values, so they must stay distinct.
     */
    public static final int WIFI_MONITOR_OFFICE_SCENE = 0;
}
