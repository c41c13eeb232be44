/*
 * Shared constants for the base package: default server host and port, broadcast action names,
 * HTTP status codes, logout type codes, server result codes and intent extra keys.
 */
package com.huawei.campus.mobile.common.base;

public class BaseConstants {
    public static final String ALIGECLOUDACTION = "com.huawei.aligeCloudServer";
    public static final String DEFAULTHOSTNAME = "service.example";
    public static final String DEFAULTPORT = "18008";
    public static final int SDK_VERSION = 10;
    public static final String LOGOUTSTATUS = "logoutStatus";
    public static final String SERVERSTATS = "serverStatus";
    public static final String CLOUDSERVERACTION = "com.huawei.cloudServer";
    public static final String LOGINSTATEACTION = "com.huawei.cloudLogin";

    public static final int HTTPOK = 200;
    public static final int HTTPREDIRECT = 302;
    /**
     * Logout type codes; 0 is also the initial loginoutType in BaseApplication.
     */
    public static final int DEFAULT_TYPE = 0;
    public static final int DELETE_OR_FORCE_LOGOUT_TYPE = 1;
    public static final int TIMEOUT_TYPE = 2;
    public static final int NO_USE = 3;
    public static final String CHANGE_APP_LANGUAGE = "Change_App_Language";
    public static final String IP = "ip";
    public static final String PORT = "port";

    public static final String BROADCAST_PERMISSION = "com.huawei.campus.mobile.permission.BROADCASTPERMISSION";

    public static class ResultCode {
        /**
         * Integer result codes: 0 for success and -1 for a server error.
         */
        public static final int CODE_SUCCESS = 0;
        public static final int CODE_SERVERERROR = -1;
        /**
         * Server error codes are kept as ten-digit strings, unlike the integer codes above, so
         * they are compared as text.
         */
        public static final String DELETE_OR_FORCE_LOGOUT = "0035010002";
        public static final String TIMEOUT = "0035010003";
        public static final String AUTHENTICATION_FIALED = "0035011000";
    }

    public static class ActionName {
        public static final String NETSTATEACTION = "android.net.conn.CONNECTIVITY_CHANGE";
        /**
         * These repeat the values of the top-level LOGINSTATEACTION and CLOUDSERVERACTION
         * constants.
         */
        public static final String LOGINSTATEACTION = "com.huawei.cloudLogin";
        public static final String SERVERSTATEACTION = "com.huawei.cloudServer";
    }
}
