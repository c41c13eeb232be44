/*
 * Holds the shared literals of the networking layer: server hosts and context roots, header and
 * parameter names, default timeouts, cache settings, result codes and error messages. Several
 * header names also serve as per-request control keys. NetworkSync reads needCookie and group to
 * decide whether a request may go out without a cookie, and OkHttpHelper reads the timeout keys to
 * tune the client for a single call. The private constructor keeps the class from being
 * instantiated.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import okhttp3.CacheControl;

public class NetworkConstants {

    public static final String TAG = "Network";

    /**
     * PROTOCOL
     */
    public final static String PROTOCOL_HTTP = "http:";
    public final static String PROTOCOL_HTTPS = "https:";

    public static final String HOST_SZ = "primary.example";
    public static final String HOST_SZ_SIT = "staging.example";
    public static final String CONTEXT_ROOT_UMAG = "/mcloud/umag/";
    public static final String CONTEXT_ROOT_MAG = "/mcloud/mag/";


    /**
     * Header values taken from OkHttp's built-in policies: FORCE_CACHE renders as an
     * only-if-cached directive with an unbounded max-stale, and FORCE_NETWORK renders as no-cache.
     */
    public static final String CACHE_CONTROL_FORCE_CACHE = CacheControl.FORCE_CACHE.toString();
    public static final String CACHE_CONTROL_FORCE_NETWORK = CacheControl.FORCE_NETWORK.toString();

    public static final String HEADER_LARK_START_TIME = "larkStartTime";
    public static final String HEADER_LARK_ENCODING = "Lark-Encoding";

    /**
     * user info
     */
    public static final int COOKIE_EXPIRED_DATE_TIME = 28;//cookie expired date time
    public static final String KEY_COOKIE_EXPIRED_DATE_TIME = "_cookieExpiredDateTime";

    /**
     * Header
     */
    public static final String COOKIE_EXPIRED = "magRequestStatus";
    /**
     * Any value other than the exact string "true" makes NetworkSync skip its cookie pre-check, so
     * "TRUE" or "1" count as not true.
     */
    public static final String HEADER_NEED_COOKIE = "needCookie";
    public static final String HEADER_TAG = "tag";
    /**
     * The presence of this key alone skips the cookie pre-check in NetworkSync, and its value is
     * also the group passed to CookieUtils.hasCookie.
     */
    public static final String HEADER_GROUP = "group";

    /**
     * Header：上传分片信息
     **/
    public static final String HEADER_UPLOAD_LENGTH = "length";
    public static final String HEADER_UPLOAD_OFFSET = "offset";

    /**
     * Header：连接信息
     */
    public static final String HEADER_CONNECT_TIMEOUT = "connectTimeout";
    /**
     * Keys of the per-request timeout map. OkHttpHelper applies a value only when it is above zero
     * and treats it as milliseconds, unlike the defaults below, which are in seconds.
     */
    public static final String HEADER_READ_TIMEOUT = "readTimeout";
    public static final String HEADER_WRITE_TIMEOUT = "writeTimeout";; //数据回传超时时长


    /**
     * Parameters：请求参数
     */
    public static final String APP_NAME = "appName";
    public static final String APP_VERSION = "appVersion";
    public static final String DEVICE_NAME = "deviceName";
    public static final String BUILD_CODE = "buildCode";
    public static final String OS_TARGET = "osTarget";
    public static final String LANG = "lang";

    // 追踪字段
    public static final String TRACE_ID = "traceId";
    public static final String UUID = "uuid";

    /**
     * Network parameter configuration
     */
    public static final long DEFAULT_CONNECT_TIMEOUT = 10;
    /**
     * Defaults for the shared client, in seconds: 10 to connect, 60 to read and 60 to write.
     */
    public static final long DEFAULT_READ_TIMEOUT = 60;
    public static final long DEFAULT_WRITE_TIMEOUT = 60;

    /**
     * 重试次数
     */
    public static final int MAX_RETRY_COUNT = 2;

    /**
     * 缓存目录
     */
    public static final String CACHE_DIR = "networkCache";
    /**
     * 缓存大小
     */
    public static final long CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Error Code
     */
    public static final int DEFAULT_RESPONSE_CODE = -1;//默认失败Code
    /**
     * Returned whenever the call reports itself canceled, whether that is noticed after a response
     * or after an IOException.
     */
    public static final int CODE_CANCELED = -2;//任务被取消
    /**
     * Returned by NetworkSync's pre-check when a request needs a cookie and none is stored for its
     * url.
     */
    public static final int CODE_COOKIE_EXPIRED = 1000;//cookie过期
    /**
     * Returned before any request is built when no network is available.
     */
    public static final int CODE_NO_NETWORK = 10001;//无网


    /**
     * Error Message
     */
    public static final String MESSAGE_NEED_COOKIE_PARAM_ERROR = "this url need cookies,please set 'needCookie' to true.";
    public static final String MESSAGE_MODIFIED_PASSWORD = "You may be modified password.";
    public static final String MESSAGE_COOKIE_EXPIRED = "cookie expired."; //Cookie过期
    public static final String MESSAGE_NO_NETWORK = "no network.";

    public static final int AUTO_LOGIN_WAIT_TIME = 6000;

    /**
     *   http header
     */
    public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    public static final String ENCODING_BROTLI = "br";
    public final static String SET_COOKIE = "Set-Cookie";
    public final static String COOKIE = "cookie";

    public final static String HTTP_2 = "2.0";

    /**
     * no instances
     */
    private NetworkConstants() {
    }

}
