/*
 * Holds the server request paths as String constants, grouped by feature with comments. Some paths
 * contain placeholders such as {siteId} or {deviceId}, which the caller must replace. Others end
 * in "/", so the caller adds an id after them, and a few already contain a query string.
 */
package com.huawei.operation.base;

/**
 * URl资源配置，某一个功能模块的请求地址通过注释的形式分隔，尽量的按照功能组织顺序来排列
 */
public class UrlConstants {
    // 登陆, 找回密码
    public static final String ACCOUNT = "/security-sso/v1/current/user";

    /**
     * 获取验证码
     */
    public static final String VERIFYCODE = "/security-sso/v1/verifycode/image";

    /**
     * SSOLOGIN and SSOLOGOUT share the "/security-sso" prefix with ACCOUNT.
     */
    public static final String SSOLOGIN = "/security-sso/login";

    /**
     * EXITHOSTINGREQUEST is HOSTREQUEST followed by "exit".
     */
    public static final String EXITHOSTINGREQUEST = "/controller/campus/v2/cloudtenant/agent/exit";

    /**
     * Ends with "/", so a segment added after it becomes the next part of the path.
     */
    public static final String HOSTREQUEST = "/controller/campus/v2/cloudtenant/agent/";

    public static final String SSOLOGOUT = "/security-sso/logout";

    /**
     * Already contains "?autorefresh=true", so any further parameter must start with
     * RequestConstants.AND, not QUESTION_MARK.
     */
    public static final String POLLING = "/controller/platform/ui/userSecurity/policys/user/idle?autorefresh=true";

    public static final String TENANTTYPE = "/controller/cloud/v2/mobile/tenantmananger/tenants/current";

    public static final String TENANTLIST = "/controller/cloud/v2/mobile/tenantmananger/tenants";

    /**
     * The two TENANT_ paths use the campus v2 prefix, while TENANTLIST and TENANTTYPE use the
     * cloud v2 mobile prefix.
     */
    public static final String TENANT_DEVICESTAT = "/controller/campus/v2/devices/deviceStatus";

    public static final String TENANT_DEVICEGROUP = "/controller/campus/v2/deviceGroups";

    // 租户概览开始
    /**
     * 终端分布
     */
    public static final String TERMINALDISTRIBUTION = "/controller/campus/v2/terminals/teminalNum/Distribution";

    /**
     * The alarm count and list paths share the "alarm/alarmmng" prefix and differ only in their
     * last segment.
     */
    public static final String TENANT_ALARMCOUNT = "/controller/cloud/v2/mobile/alarm/alarmmng/alarmCountByTenant";

    public static final String TENANT_ALARMLIST = "/controller/cloud/v2/mobile/alarm/alarmmng/tenant";

    public static final String TENANT_CLEANALARM = "/controller/cloud/v2/mobile/alarm/alarmmng/delete";

    public static final String TENANT_TERMINALSTAT = "/controller/cloud/v2/mobile/performance/home/terminalNum";

    public static final String TENANT_FLOWSTAT = "/controller/campus/v2/performance/home/flow";

    public static final String TENANT_USEREXPIRENCE = "/controller/cloud/v2/mobile/terminalmgr/terminalScore";

    // 告警列表
    public static final String ALARMLIST = "/controller/campus/v2/alarms/alarmList";

    /**
     * Unlike TENANT_DEVICELIST, this path ends in "/list".
     */
    public static final String QUERY_ALL_DEVICES_LIST = "/controller/campus/v2/devices/list";

    public static final String QUERY_GROUP_LIST = "/controller/cloud/v2/mobile/devicemanager/deviceGroups";

    // 设备列表(胖)
    public static final String TENANT_DEVICELIST = "/controller/campus/v2/devices";

    // 设备列表(瘦)
    public static final String TENANT_DEVICE_LIST = "/controller/campus/v3/devices";

    /**
     * Sent as a POST, as the name FIRST_LOGIN_FORPOST indicates.
     */
    public static final String FIRST_LOGIN_FORPOST = "/controller/campus/v2/devices/alarmdevices";

    // 终端列表
    public static final String TERMINALLIST = "/controller/cloud/v2/mobile/terminalmgr/terminalInfo";

    // 租户概览结束,设备概览开始
    // 设备监控
    public static final String DEVICE_STATUS_STAT =
        "/controller/campus/v1/NetworkService/devicemanager/devstatestatistics";

    /**
     * Device-level alarm count and list paths.
     */
    public static final String DEVICE_ALARMCOUNT = "/controller/cloud/v2/mobile/alarm/alarmmng/alarmCountByDevice";

    public static final String DEVICE_ALARMLIST = "/controller/cloud/v2/mobile/alarm/alarmmng/device";

    /**
     * Same String as DEVICE_MODIFY and ends with "/", so the caller adds a device id after it.
     */
    public static final String DEVICE_DETAIL = "/controller/cloud/v2/mobile/devicemanager/devices/";

    /**
     * Already contains "?mode=device", so any further parameter must be joined with '&'.
     */
    public static final String DEVICE_RADIO_LIST = "/controller/cloud/v2/mobile/performance/radios?mode=device";

    /**
     * Same value as DEVICE_DETAIL, but a separate constant, so changing one does not change the
     * other.
     */
    public static final String DEVICE_MODIFY = "/controller/cloud/v2/mobile/devicemanager/devices/";

    public static final String DEVICE_ADD = "/controller/cloud/v2/mobile/devicemanager/devices/create";

    public static final String DEVICE_DEMOLS = "/controller/cloud/v2/mobile/devicemanager/device-models";

    /**
     * Replacement request path; DEVICE_REPLACE_RESULT_CODE and DEVICE_REPLACE_FAIL_CODE are
     * separate int constants.
     */
    public static final String DEVICE_REPLACE = "/controller/cloud/v2/mobile/devicemanager/devices/substitution";

    /**
     * 入网信息列表
     */
    public static final String DEVICE_TERMINALLIST =
        "/controller/campus/v3/performanceservice/terminal/device/{deviceId}/client";

    // 设备组监控

    public static final String GROUP_NETWORKHEALTH = "/controller/campus/v2/performance/networkHealth";

    /**
     * The group trend and health paths use the campus v2 prefix.
     */
    public static final String GROUP_TERMINAL_STAT = "/controller/campus/v2/performance/wireless/terminalNumbersTrend";

    public static final String GROUP_ALARMCOUNT = "/controller/cloud/v2/mobile/alarm/alarmmng/alarmCountByGroup";

    public static final String GROUP_ALARMLIST = "/controller/cloud/v2/mobile/alarm/alarmmng/deviceGroup";

    public static final String GROUP_TOP_TRAFFIC_APP = "/controller/campus/v2/terminalApps/topNFlowApps";

    /**
     * Contains {siteId}, which the caller must replace before sending; GROUP_TOP_TRAFFIC_DEVICE
     * and SSID_LIST have the same placeholder.
     */
    public static final String GROUP_RADIO_LIST = "/controller/campus/v3/performanceservice/pm/site/{siteId}/radio/list";

    /**
     * Flow trend path.
     */
    public static final String GROUP_TRAFFIC_STAT = "/controller/campus/v2/performance/flowTrend";

    // 设备组top流量设备
    public static final String GROUP_TOP_TRAFFIC_DEVICE = "/controller/campus/v3/performanceservice/pm/site/{siteId}/topnDeviceTraffic/history";

    // 设备组top流量运行接口
    public static final String GROUP_TOP_TRAFFIC_INTERFACES =
        "/controller/cloud/v2/mobile/performance/performance/topNFlowInterfaces";

    // 设备组topN流量终端
    public static final String GROUP_TOP_TRAFFIC_TERMINALS =
        "/controller/cloudmanager/ui/terminalmgr/topntraffic";

    // 工具

    /**
     * 设备指示灯闪烁接口
     */
    public static final String TOOLS_DEVICE_FLASH = "/controller/campus/v1/OAMService/devoam/device/blink";

    /**
     * Shares the "devoam/device/" prefix with TOOLS_DEVICE_FLASH.
     */
    public static final String TOOLS_DEVICE_RESTAR = "/controller/campus/v1/OAMService/devoam/device/reboot";

    /**
     * 楼面
     */
    public static final String INDOOR_BUILDING = "/controller/cloud/v2/mobile/indoormap/building/info";

    /**
     * Floor list, floor map and floor device paths for indoor maps.
     */
    public static final String INDOOR_BUILDING_FLOOR = "/controller/cloud/v2/mobile/indoormap/floor/list";

    public static final String INDOOR_FLOOR_MAP = "/controller/cloud/v2/mobile/indoormap/floor/info";

    public static final String INDOOR_FLOOR_DEVICE_LIST = "/controller/cloud/v2/mobile/devicemanager/floor/devices";

    /**
     * 网络配置，查询SSID
     */
    public static final String SSID_LIST = "/controller/campus/v1/CloudCampus/networkconfig/sites/{siteId}/apssid";

    /**
     * Uses "PerformanceService" with capitals, unlike the lower-case v3 "performanceservice"
     * paths.
     */
    public static final String DEVICE_LIST = "/controller/campus/v1/PerformanceService/performance/site/device/list";

    /**
     * Same String as TENANT_DEVICELIST and MODIFY_TENANT_DEVICELIST.
     */
    public static final String PORT_LIST = "/controller/campus/v2/devices";

    /**
     * Same value as PORT_LIST and TENANT_DEVICELIST; they are separate constants that happen to
     * share a path.
     */
    public static final String MODIFY_TENANT_DEVICELIST = "/controller/campus/v2/devices";

    /**
     * Contains {siteId}, which the caller must replace.
     */
    public static final String SSID_TOPN_LIST =
        "/controller/campus/v3/performanceservice/pm/site/{siteId}/topnSsidTraffic/history";

    /**
     * 当前站点名称 + apSSID
     */
    public static final String CURRENT_SITE_AP_SSID = "/controller/campus/v3/networkconfig/site";



}
