/*
 * Holds shared string constants: environment names and their base URLs, login-type names with
 * matching URL path suffixes, manifest meta-data keys read by AppUtils, network status labels, and
 * two public-key strings named for the production and UAT environments. All members are static,
 * and the private constructor blocks instantiation.
 */
package com.huawei.hae.mcloud.bundle.base.util;

/**
 * 常量
 */
public class Constants {
    // 版本号
    public static final String VERSION_NAME = "1.3.4";
    
    public static final String PRO_DEFAULT_PUBKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGZ8X4L60JTz2nhNhJPcnLSguN+mJsm/UOZIU8fKY2OI7K6WRMfNC2U7hStea6uoVPmcAXixMhKm6l3Aa7yK5crxE4rw9NkBmz1JDJa0X0k1yUWucDgz9XxpJsQQ0Alm3hmOSPnZM5ZmcJfm+yEAoc+9fNfZ2FBA3g69vlgWe7YwIDAQAB";
    public static final String UAT_DEFAULT_PUBKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbf3N5eW+PgmaLBvDE23uMjdJW/eTrT8Hrx/fUvPcgeCoGqP8czJkFy2/XtDfWzaQJ1crPZTU/jGPPUIYeG7bWM61UHsMvDFos8F/RJhnreYML52MwRE55aD8AC0UOs0UxGBtT0ByG874qM8nOanN2Homy/hsJjj/HzQZuQ/vWUQIDAQAB";
    
    // 环境
    public static final String ENVIRONMENT_DEV = "dev";

    /**
     * Environment names are the keys of AppUtils.sDomains and must match the manifest env value
     * exactly there, although isProduct compares pro ignoring case.
     */
    public static final String ENVIRONMENT_IT = "it";

    public static final String ENVIRONMENT_SIT = "sit";

    public static final String ENVIRONMENT_UAT = "uat";

    public static final String ENVIRONMENT_PRO = "pro";

    // 站点
    public static final String DEV = "http://mcloud-dev.example";

    public static final String IT = "http://mcloud-it.example";

    public static final String SIT = "http://mcloud-sit.example";

    public static final String UAT = "http://mcloud-uat.example";

    public static final String PRO = "http://w3m.example";

    // 登陆类型
    public static final String LOGIN_TYPE_UMAG = "umag";

    public static final String LOGIN_TYPE_MAG = "mag";

    // 清单文件字段
    public static final String META_DATA_ENV = "env";

    /**
     * Tagged variants such as uniportal_hr are built by appending an underscore and the tag.
     */
    public static final String META_DATA_UNIPORTAL = "uniportal";

    public static final String META_DATA_DOMAIN = "domain";

    public static final String META_DATA_TFENABLED = "TFEnabled";

    /**
     * AppUtils.getDomain appends one of these suffixes to a base URL, chosen by login type umag or
     * mag.
     */
    public static final String MCLOUD_UMAG = "/mcloud/umag";

    public static final String MCLOUD_MAG = "/mcloud/mag";

    public static final String NETWORK_STATUS_WIFI = "WIFI";

    public static final String NETWORK_STATUS_2G = "2G";

    public static final String NETWORK_STATUS_3G = "3G";

    public static final String NETWORK_STATUS_4G = "4G";

    public static final String NETWORK_STATUS_UNKNOWN = "unknown";

    /**
     * 构造函数，留私有，以防被实例化
     */
    private Constants() {
    }
}
