/*
 * Holds the relative REST paths the app calls on the controller, the SSO service and the
 * unified-auth service. Each value begins with '/' and carries no host, so a base address has to
 * be put in front of it before a request is made. The paths fall under a few roots: /security-sso,
 * /controller/campus/v2, /controller/cloud/v2/mobile, /controller/platform and /unisso. Some
 * constants already hold a query string and some end in a slash, so the way a caller extends a
 * path depends on which constant it starts from.
 */
package com.huawei.operation.common.constants;

/**
 * Every field is a public static final String, so it is a compile-time constant that Java inlines
 * into each caller, and changing a value needs those callers recompiled. TENANT_DEVICELIST,
 * PORT_LIST and MODIFY_TENANT_DEVICELIST hold the identical path '/controller/campus/v2/devices',
 * and DEVICE_DETAIL and DEVICE_MODIFY are also identical, so editing one of them leaves the others
 * unchanged. POLLING, DEVICE_RADIO_LIST and GROUP_RADIO_LIST already contain '?', so any extra
 * parameter must be joined with '&' rather than a second '?'.
 */
public class UrlConstants {
    /**WIFI接口**/

    // SSO登陆地址 POST
    public static final String SSOLOGIN = "/security-sso/login";

    // 获取验证码图片接口,POST方式
    public static final String VERIFYCODE = "/security-sso/v1/verifycode/image";

    // 退出登录,POST方式
    public static final String SSOLOGOUT = "/security-sso/logout";

    // 登录接口,POST
    public static final String FIRST_LOGIN_FORPOST = "/controller/campus/v2/devices/alarmdevices";

    // 轮询 GET
    public static final String POLLING = "/controller/platform/ui/userSecurity/policys/user/idle?autorefresh=true";

    // 获取设备告警列表,GET,REST
    public static final String ALARMLIST = "/controller/campus/v2/alarms/alarmList";

    // GET获取设备组列表
    public static final String TENANT_DEVICEGROUP = "/controller/campus/v2/deviceGroups";

    // GET获取设备组列表
    public static final String QUERY_GROUP_LIST = "/controller/cloud/v2/mobile/devicemanager/deviceGroups";

    // GET 查询设备列表
    public static final String TENANT_DEVICELIST = "/controller/campus/v2/devices";

    // get获取设备状态图,REST
    public static final String TENANT_DEVICESTAT = "/controller/campus/v2/devices/deviceStatus";

    // get获取流量统计图,REST
    public static final String TENANT_FLOWSTAT = "/controller/campus/v2/performance/home/flow";

    // get获取终端统计图,REST
    public static final String TENANT_TERMINALSTAT = "/controller/cloud/v2/mobile/performance/home/terminalNum";

    // get获取用户体验统计图,REST
    public static final String TENANT_USEREXPIRENCE = "/controller/cloud/v2/mobile/terminalmgr/terminalScore";

    // get
    public static final String TERMINALDISTRIBUTION = "/controller/campus/v2/terminals/teminalNum/Distribution";

    // get获取终端列表,终端管理页
    public static final String TERMINALLIST = "/controller/cloud/v2/mobile/terminalmgr/terminalInfo";

    // get获取设备告警列表
    public static final String DEVICE_ALARMLIST = "/controller/cloud/v2/mobile/alarm/alarmmng/device";

    // get获取设备告警数量
    public static final String DEVICE_ALARMCOUNT = "/controller/cloud/v2/mobile/alarm/alarmmng/alarmCountByDevice";

    // get获取设备组告警列表
    public static final String GROUP_ALARMLIST = "/controller/cloud/v2/mobile/alarm/alarmmng/deviceGroup";

    // get获取设备组告警数量
    public static final String GROUP_ALARMCOUNT = "/controller/cloud/v2/mobile/alarm/alarmmng/alarmCountByGroup";

    // get获取设备组无线终端统计
    public static final String GROUP_TERMINAL_STAT = "/controller/cloud/v2/mobile/performance/terminalNumbers";

    // get获取设备组无线终端排名
    public static final String GROUP_TOP_TRAFFIC_TERMINALS = "/controller/cloud/v2/mobile/terminalmgr/topntraffic";

    // get获取无线设备列表
    public static final String DEVICE_LIST = "/controller/cloud/v2/mobile/devicemanager/devices";

    // get获取SSID列表
    public static final String SSID_LIST = "/controller/cloud/v2/mobile/performance/ssids";

    // get获取设备组无线设备总流量统计图
    public static final String GROUP_TRAFFIC_STAT = "/controller/campus/v2/performance/flowTrend";

    // get获取设备组无线设备总流量排名(新)
    public static final String GROUP_TOP_TRAFFIC_INTERFACES =
            "/controller/cloud/v2/mobile/performance/performance/topNFlowInterfaces";

    // get获取设备组无线设备扩展业务排名
    public static final String GROUP_TOP_TRAFFIC_APP = "/controller/campus/v2/terminalApps/topNFlowApps";

    // get获取设备组无线设备总流量排名
    public static final String GROUP_TOP_TRAFFIC_DEVICE = "/controller/cloud/v2/mobile/performance/topNFlowDevices";

    // Get获取网络健康度
    public static final String GROUP_NETWORKHEALTH = "/controller/campus/v2/performance/networkHealth";

    // get获取设备详情
    public static final String DEVICE_DETAIL = "/controller/cloud/v2/mobile/devicemanager/devices/";

    // post重启设备
    public static final String TOOLS_DEVICE_RESTAR = "/controller/cloud/v2/mobile/devicemanager/devices/reboot";

    // post闪灯
    public static final String TOOLS_DEVICE_FLASH = "/controller/cloud/v2/mobile/devicemanager/device/blink";

    // TenantList的接口详情
    public static final String TENANTLIST = "/controller/cloud/v2/mobile/tenantmananger/tenants";

    // TenantType的接口详情
    public static final String TENANTTYPE = "/controller/cloud/v2/mobile/tenantmananger/tenants/current";

    // get获取无线设备型号列表
    public static final String DEVICE_DEMOLS = "/controller/cloud/v2/mobile/devicemanager/devices/device-models";

    // post添加
    public static final String DEVICE_ADD = "/controller/cloud/v2/mobile/devicemanager/devices/create";

    // post退出托管
    public static final String EXITHOSTINGREQUEST = "/controller/campus/v2/cloudtenant/agent/exit";

    // post查询设备状态列表
    public static final String DEVICE_STATUS = "/controller/cloud/v2/mobile/devicemanager/devices/deviceStatus";

    // post修改设备
    public static final String DEVICE_MODIFY = "/controller/cloud/v2/mobile/devicemanager/devices/";

    // get按设备获取射频列表
    public static final String DEVICE_RADIO_LIST = "/controller/cloud/v2/mobile/performance/radios?mode=device";

    // get按设备组获取射频列表
    public static final String GROUP_RADIO_LIST = "/controller/cloud/v2/mobile/performance/radios?mode=group";

    // 替换设备
    public static final String DEVICE_REPLACE = "/controller/cloud/v2/mobile/devicemanager/devices/substitution";

    // get获取租户下绑定的所有设备的ap端口的信息
    public static final String PORT_LIST = "/controller/campus/v2/devices";

    // get获取楼层信息
    public static final String INDOOR_FLOOR_MAP = "/controller/cloud/v2/mobile/indoormap/floor/info";

    /**
     * Building info path under the same indoormap root as INDOOR_FLOOR_MAP. It has no trailing
     * slash or query string, so parameters need a leading '?'.
     */
    public static final String INDOOR_BUILDING = "/controller/cloud/v2/mobile/indoormap/building/info";

    /**
     * Differs from INDOOR_FLOOR_MAP only in its last segment, list instead of info.
     */
    public static final String INDOOR_BUILDING_FLOOR = "/controller/cloud/v2/mobile/indoormap/floor/list";

    /**
     * Sits under devicemanager rather than indoormap, unlike the three indoor constants above it,
     * even though it is keyed by floor.
     */
    public static final String INDOOR_FLOOR_DEVICE_LIST = "/controller/cloud/v2/mobile/devicemanager/floor/devices";

    /**
     * 核心应用–修改租户 URL-Devices
     **/
    public static final String MODIFY_TENANT_DEVICELIST = "/controller/campus/v2/devices";

    /**
     * Alarm delete path, under the same alarm/alarmmng root as DEVICE_ALARMLIST and
     * GROUP_ALARMLIST.
     */
    public static final String TENANT_CLEANALARM = "/controller/cloud/v2/mobile/alarm/alarmmng/delete";

    /**
     * Ends with '/', so a further segment is concatenated onto it; EXITHOSTINGREQUEST is exactly
     * this prefix followed by 'exit'.
     */
    public static final String HOSTREQUEST = "/controller/campus/v2/cloudtenant/agent/";

    /**
     * 统一认证接口
     **/
    public static final String UNISSO = "/unisso/validateUser.action";

    /**
     * Verify-code path under /unisso, the same root as UNISSO, not the /security-sso root used by
     * VERIFYCODE.
     */
    public static final String UNISSO_VERIFYCODE = "/unisso/verifycode";

    /**
     * Pre-validation path for the verify code, also under /unisso, so it pairs with UNISSO and
     * UNISSO_VERIFYCODE rather than the SSO constants.
     */
    public static final String UNISSO_PREVERIFYCODE = "/unisso/preValidVerifycode";

    /**
     * 查询登录用户用户名、所属租户名称、角色和租户类型。
     */
    public static final String ACCOUNT = "/security-sso/v1/current/user";

}
