/*
 * Endpoint addresses and page links for the acceptance module. They cover cloud planning requests
 * for projects, floors, APs and simulation state, login host prefixes, bundled privacy policy
 * pages, and product detail pages in Chinese and English pairs. They also cover test video sources
 * and a second set of endpoints built on a gateway base. Callers use a URL as is or append their
 * own query or path parts, and several end in "?" for that. ISSDK is a fixed false constant, so
 * any code testing it sees false unless this value is changed.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.contants;

/**
 * [简述]:
 * [详细描述]:验收网络请求URL常量
 */
public class ConstantsURL {

    /**
     * 获取单个工程的详细信息(工程存储地址)
     */
    public static final String PROJECT_URL = "https://planner.example/controller/campus/v2/cloud/list/wlanProject";
    /**
     * This is PROJECT_URL with a fixed paging query, page index 1 and page size 10, which asks for
     * the first ten projects. MORE_PROJECT_URL instead ends in "?", so the caller adds its own
     * paging parameters.
     */
    public static final String PROJECT_URL_DEFAULT = "https://planner.example/controller/campus/v2/cloud/list/wlanProject?pageIndex=1&pageSize=10";
    /**
     * 获取全部工程的信息(工程列表)
     */
    public static final String MORE_PROJECT_URL = "https://planner.example/controller/campus/v2/cloud/list/wlanProject?";
    /**
     * APInfo
     */
    public static final String APINFO_URL = "https://planner.example/controller/campus/v2/cloud/queryApInfoInitListBySubImgId";
    /**
     * APInfo详情
     */
    public static final String AP_INFO_RADIO_URL = "https://planner.example/controller/campus/v2/cloud/queryApByApId";
    /**
     * 安装完成后获取ssid
     */
    public static final String PRO_URL = "https://planner.example/controller/campus/v2/cloud/list/floorProjectById";
    /**
     * 楼层
     */
    public static final String FLR_URL = "https://planner.example/controller/campus/v2/cloud/list/floorChildById";
    /**
     * ca证书登录wlan后获取用户id
     */
    public static final String USERID_URL = "https://planner.example/controller/campus/v2/cloud/userLoginInit";
    /**
     * ca证书登陆后获取cookie
     */
    public static final String COOKIE_URL = "https://planner.example/controller/platform/ui/userSecurity/accounts/app/auth";
    /**
     * wlan获取详细工程信息
     */
    public static final String MAP_URL = "https://planner.example/controller/campus/v2/cloud/queryNodeById";
    /**
     * wlan获取详细工程信息环境
     */
    public static final String EMULATION_URL = "https://planner.example/controller/campus/v2/cloud/getEmulationGraphi";

    /**
     * wlan获取仿真模型状态
     */
    public static final String QUERY_PROGRESS_URL = "https://planner.example/controller/campus/v2/cloud/queryFunctionState";

    /**
     * 凯撒登录账号前缀（推测时以此为标识符）
     */
    public static final String LOGIN_SIT_URL = "login-service.example";
    /**
     * 凯撒前缀
     */
    public static final String LOGIN_WLAN_URL = "planner.example";

    /**
     * 是否为SDK版本
     */
    public static final boolean ISSDK = false;

    /**
     * 隐私政策中文版本的URL
     */
    public static final String PRIVATE_POLICY_URL = "file:///android_asset/privacy_cn.htm";
    /**
     * 隐私政策英文版本的URL
     */
    public static final String PRIVATE_POLICY_URL_EN = "file:///android_asset/privacy_en.htm";

    /**
     * apinfo详情中文链接AD9431
     */
    public static final String AD9431_URL = "http://products.example/cn/products/enterprise-networking/wlan/scenario-specific-series-products/ad9431dn-24x";
    /**
     * apinfo详情英文链接AD9431
     */
    public static final String AD9431_URL_EN = "http://products.example/en/products/enterprise-networking/wlan/scenario-specific-series-products/ad9431dn-24x";

    /**
     * apinfo详情中文链接AP8182
     */
    public static final String AP8182_URL = "http://products.example/cn/products/enterprise-networking/wlan/outdoor-access-points/ap8082dn-ap8182dn";
    /**
     * apinfo详情英文链接AP8182
     */
    public static final String AP8182_URL_EN = "http://products.example/us/products/enterprise-networking/wlan/outdoor-access-points/ap8082dn-ap8182dn";

    /**
     * apinfo详情中文链接AP7052
     */
    public static final String AP7052_URL = "http://products.example/cn/products/enterprise-networking/wlan/indoor-access-points/ap7052de";
    /**
     * apinfo详情英文链接AP7052
     */
    public static final String AP7052_URL_EN = " https://products.example/au/products/enterprise-networking/wlan/indoor-access-points/ap7052de";

    /**
     * apinfo详情英文链接AP7050DN-E
     */
    public static final String AP7050DN_URL_EN = "http://products.example/us/products/enterprise-networking/wlan/indoor-access-points/ap7050dn-e";

    /**
     * ac详情中文链接AC6605
     */
    public static final String AC6605_URL = "http://products.example/cn/products/enterprise-networking/wlan/access-controllers/ac6605";
    /**
     * ac详情英文链接AC6605
     */
    public static final String AC6605_URL_EN = "http://products.example/us/products/enterprise-networking/wlan/access-controllers/ac6605";

    /**
     * ac详情中文链接AC6800
     */
    public static final String AC6800_URL = "http://products.example/cn/products/enterprise-networking/wlan/access-controllers/ac6800v";
    /**
     * ac详情英文链接AC6800
     */
    public static final String AC6800_URL_EN = " https://products.example/au/products/enterprise-networking/wlan/access-controllers/ac6800v";

    /**
     * 5G天线详情中文链接
     */
    public static final String ANTENNA_URL = "http://products.example/cn/products/enterprise-networking/wlan/accessories/antenna";
    /**
     * 5G天线详情英文链接
     */
    public static final String ANTENNA_URL_EN = "http://products.example/us/products/enterprise-networking/wlan/accessories/antenna";

    /**
     * 广告词中文链接
     */
    public static final String BANNER_URL = "http://products.example/cn/solutions/business-needs/enterprise-network/campus-network/all-scenario-wi-fi#JexpandCon=1";
    /**
     * 广告词英文链接
     */
    public static final String BANNER_URL_EN = "http://products.example/us/solutions/technical/sdn";

    /**
     * 视频测试源视频链接
     */
    public static final String VMOS_TEST_URL_1080P = "http://203.0.113.10:33333/apk/worldcup1080.flv";
    /**
     * These share the 1080P source's host and directory, one file per resolution, so a test picks
     * the entry for the chosen quality. The 4K file has a webm extension while the others are flv.
     */
    public static final String VMOS_TEST_URL_720P = "http://203.0.113.10:33333/apk/720P.flv";
    public static final String VMOS_TEST_URL_480P = "http://203.0.113.10:33333/apk/480P.flv";
    public static final String VMOS_TEST_URL_2K = "http://203.0.113.10:33333/apk/food2K.flv";
    public static final String VMOS_TEST_URL_4K = "http://203.0.113.10:33333/apk/fengjing4K.webm";

    /**
     * This is the base for the V2 endpoints below, each built by concatenating it with a service
     * path. For example, QUERY_PROGRESS_URL_V2 is this base followed by
     * /emulationservice/emulations/getStatus. Each result is itself a compile-time constant whose
     * text is inlined into calling classes, so a change here needs those classes recompiled.
     */
    public static final String URL_API = "http://gateway.example/api/eservicegateway";

    /**
     * ai设计
     */
    public static final String QUERY_PROGRESS_URL_V2 = URL_API + "/emulationservice/emulations/getStatus";
    /**
     * EMULATION_URL_V2 is a prefix of QUERY_PROGRESS_URL_V2, and FLR_URL_V2 is a prefix of
     * IMG_QUERY_URL_V2. The status and image queries therefore sit under the emulation and floor
     * paths.
     */
    public static final String EMULATION_URL_V2 = URL_API + "/emulationservice/emulations";
    public static final String FLR_URL_V2 = URL_API + "/projectmanagerservice/floors";
    public static final String IMG_QUERY_URL_V2 = URL_API + "/projectmanagerservice/floors/queryImgForApp";
    public static final String APINFOLIST_URL_V2 = URL_API + "/devicelayingservice/aps";
    /**
     * This one is a fixed host-and-port string that does not use URL_API. It ends in "?" so the
     * caller can append the query.
     */
    public static final String MORE_PROJECT_URL_V2 = "10.249.129.181:8897/projects?";
    /**
     * Buildings and projects paths sit under the same gateway base as the other V2 endpoints.
     */
    public static final String PRO_URL_V2 = URL_API + "/projectmanagerservice/buildings";
    public static final String PROJECT_URL_V2 = URL_API + "/projectmanagerservice/projects";

}
