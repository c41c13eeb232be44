/*
 * Static helpers that resolve app and device facts and build the server base URL for the running
 * environment. setContext must run before almost everything else, because the package, meta-data,
 * telephony and file lookups all go through the stored application context. Values read from the
 * package manager or the manifest meta-data are cached in MemoryCache under fixed keys such as
 * appName, env and domain, so later calls skip the lookup. getHostUrl combines the manifest
 * domain, the environment from getRuntimeEnvironment and the uniportal flag through getDomain.
 * buildStart and buildEnd format method-entry and method-exit log lines.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * 通用程序类
 * 
 */
public class AppUtils {
    private static final String LOG_TAG = "AppUtils";

    /**
     * Holds the application context rather than the caller's context. It is null until setContext
     * runs, and every context-based method here dereferences it without a check.
     */
    private static Context sContext;

    /**
     * Maps each environment name to its base URL, and getDomain looks up the runtime environment
     * here. An environment outside the five keys has no entry.
     */
    private static final Map<String, String> sDomains = new HashMap<String, String>();

    /**
     * Set by setEnv. When non-empty it wins over the manifest env on every getRuntimeEnvironment
     * call, and it is never written to the cache.
     */
    private static String env;

    /**
     * These flags are set through setIsUniportal and setNeedTF. A true value wins, while false
     * defers to the manifest meta-data boolean, so the setters can force a feature on but never
     * off.
     */
    private static boolean isUniportal;
    private static boolean needTF;

    static {
        sDomains.put(Constants.ENVIRONMENT_DEV, Constants.DEV);
        sDomains.put(Constants.ENVIRONMENT_IT, Constants.IT);
        sDomains.put(Constants.ENVIRONMENT_SIT, Constants.SIT);
        sDomains.put(Constants.ENVIRONMENT_UAT, Constants.UAT);
        sDomains.put(Constants.ENVIRONMENT_PRO, Constants.PRO);
    }

    /**
     * 留私有 防止被实例化
     */
    private AppUtils() {
    }

    /**
     * 设置Context
     * 
     * @param context
     */
    public static void setContext(Context context) {
        // sContext must be assigned before MLog.init, which receives it.
        AppUtils.sContext = context.getApplicationContext();
        MLog.init(sContext);
    }

    /**
     * 获取Context
     */
    public static Context getContext() {
        return AppUtils.sContext;
    }

    /**
     * 设置env
     * <p>
     * 优先级 setEnv > env
     * </p>
     * 
     * @param et
     * @see #getRuntimeEnvironment()
     */
    public static void setEnv(final String et) {
        env = et;
    }

    /**
     * 是否使用uniportal登录
     * 
     * @param iu
     */
    public static void setIsUniportal(final boolean iu) {
        isUniportal = iu;
    }

    /**
     * 是否启用两步认证
     * 
     * @param tf
     */
    public static void setNeedTF(boolean tf) {
        needTF = tf;
    }

    /**
     * 获得App名称
     * 
     * @return App名称
     */
    public static String getAppName() {
        // The value is cached after the first successful lookup, and a null or blank cached value
        // triggers a fresh package-manager read. On NameNotFoundException a warning is logged and
        // the null or blank value is returned.
        String appName = MemoryCache.get("appName");
        if (appName == null || "".equals(appName.trim())) {
            try {
                PackageManager packageManager = getContext().getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getContext()
                        .getPackageName(), 0);
                appName = packageManager.getApplicationLabel(applicationInfo).toString();
                MemoryCache.put("appName", appName);
            } catch (PackageManager.NameNotFoundException e) {
                MLog.w(LOG_TAG, "", e);
            }
        }
        return appName;
    }

    /**
     * 获取设备名称
     * 
     * @return 设备名称
     */
    public static String getDeviceName() {
        // Example: MODEL X1 and RELEASE 9 give android_X1_9. Spaces in the model are kept.
        return "android_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    /**
     * 获取App版本
     * 
     * @return App版本
     */
    public static String getVersionName() {
        // Uses the same cache-then-lookup pattern as getAppName, keyed appVersion.
        String appVersion = MemoryCache.get("appVersion");
        if (appVersion == null || "".equals(appVersion.trim())) {
            try {
                PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(
                        getContext().getPackageName(), 0);
                appVersion = packageInfo.versionName;
                MemoryCache.put("appVersion", appVersion);
            } catch (PackageManager.NameNotFoundException e) {
                MLog.w(LOG_TAG, "", e);
            }
        }
        return appVersion;
    }

    /**
     * 是否启用两步认证
     * 
     * @return true or false
     */
    public static boolean getTwoFactorEnabled() {
        // A true from setNeedTF short-circuits. Otherwise the TFEnabled meta-data boolean decides,
        // and it defaults to false when absent or unreadable.
        return needTF ? needTF : getBooleanFromMetaData(Constants.META_DATA_TFENABLED);
    }

    /**
     * 获取App版本号
     * 
     * @return App版本号
     */
    public static String getVersionCode() {
        // versionCode is turned into a string so it fits the string cache. For example,
        // versionCode 42 is cached and returned as "42".
        String buildCode = MemoryCache.get("buildCode");
        if (buildCode == null || "".equals(buildCode.trim())) {
            try {
                PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(
                        getContext().getPackageName(), 0);
                buildCode = String.valueOf(packageInfo.versionCode);
                MemoryCache.put("buildCode", buildCode);
            } catch (PackageManager.NameNotFoundException e) {
                MLog.w(LOG_TAG, "", e);
            }
        }
        return buildCode;
    }

    /**
     * 获取设备Id，首次获取后缓存在内存中
     * 
     * @return 设备Id
     * @see DeviceUtils#getDeviceId()
     */
    public static String getDeviceId() {
        // Each cache miss builds a new DeviceUtils, whose constructor already computes the id. The
        // result is cached, so later calls reuse it instead of drawing a new UUID fallback.
        String mDeviceId = MemoryCache.get("deviceId");
        if (TextUtils.isEmpty(mDeviceId)) {
            DeviceUtils deviceHelp = new DeviceUtils();
            mDeviceId = deviceHelp.getDeviceId();
            MemoryCache.put("deviceId", mDeviceId);
        }
        return mDeviceId;
    }

    /**
     * 获取应用环境 <br>
     * 从setEnv()中获取，如果获取不到，从清单文件中获取准备运行的环境
     * 
     * @return 清单文件中env对应的值
     * @see #setEnv(String)
     */
    public static String getRuntimeEnvironment() {
        String envTmp;
        // Precedence is the setEnv value, then the cached env, then the manifest env meta-data,
        // whose result is written to the cache.
        if (StringUtils.isNotEmpty(env)) {
            envTmp = env;
        } else {
            envTmp = MemoryCache.get("env");
            if (envTmp == null || "".equals(envTmp.trim())) {
                envTmp = getStringFromMetaData(Constants.META_DATA_ENV);
                MemoryCache.put("env", envTmp);
            }
        }
        return envTmp;
    }

    /**
     * 获取开发人员用来在各个环境中登陆的服务器url
     * <p>
     * 站点优先级<br>
     * 清单文件 domain > env & uniportal
     * </p>
     * 
     * @return 主机url
     */
    public static String getHostUrl() {
        // Only a domain derived from environment and login type is cached. A manifest domain value
        // is returned directly and is re-read on each call.
        String domain = MemoryCache.get("domain");
        // 首次访问获取运行的环境
        if (domain == null || "".equals(domain.trim())) {
            domain = getStringFromMetaData(Constants.META_DATA_DOMAIN);
            if (StringUtils.isEmpty(domain)) {
                // setIsUniportal(true) forces umag. Otherwise the uniportal meta-data boolean
                // chooses between umag and mag.
                boolean uniportalP = (isUniportal) ? isUniportal
                        : getBooleanFromMetaData(Constants.META_DATA_UNIPORTAL);
                String rt = getRuntimeEnvironment();
                domain = getDomain(rt, uniportalP ? Constants.LOGIN_TYPE_UMAG
                        : Constants.LOGIN_TYPE_MAG);
                MemoryCache.put("domain", domain);
            }
        }
        return domain;
    }

    /**
     * 获取开发人员用来在各个环境中登陆的服务器url
     * <p>
     * 清单文件中没有env_xxx时使用{@link #getHostUrl()}
     * </p>
     * 
     * @param tagName 清单文件中的标签名后缀<br>
     *            注：标签名规则例如env_xxx,uniportal_xxx
     * @return 主机url
     */
    public static String getHostUrl(String tagName) {
        String domain;
        // Example: tagName hr reads the meta-data keys env_hr and uniportal_hr. If env_hr is uat
        // and uniportal_hr is false, the result is the UAT base URL plus /mcloud/mag. Tagged
        // results are not cached, and a missing env_hr falls back to getHostUrl().
        if (!StringUtils.isEmpty(tagName)) {
            String env = getStringFromMetaData(Constants.META_DATA_ENV + "_" + tagName);
            domain = StringUtils.isEmpty(env) ? getHostUrl() : getDomain(env,
                    getBooleanFromMetaData(Constants.META_DATA_UNIPORTAL + "_" + tagName) ? Constants.LOGIN_TYPE_UMAG
                            : Constants.LOGIN_TYPE_MAG);
        } else {
            domain = getHostUrl();
        }
        return domain;
    }

    /**
     * 获取系统语言
     * 
     * @return 系统语言
     */
    public static String getLanguage() {
        // Returns the language code of the current configuration locale, e.g. zh or en.
        String language = getContext().getResources().getConfiguration().locale.getLanguage();
        return language;
    }

    /**
     * 从清单文件的meta-data中取字符串值
     * 
     * @param meteDataKey
     * @return 对应的值，取不到时为null
     */
    private static String getStringFromMetaData(String meteDataKey) {
        // Any failure is logged and yields null, including a missing package or a null metaData
        // bundle when the manifest declares no meta-data.
        String domain = null;
        try {
            ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(
                    getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            domain = metaData.getString(meteDataKey);
        } catch (Exception e) {
            MLog.w(LOG_TAG, "", e);
        }
        return domain;
    }

    /**
     * 从清单文件的meta-data中取布尔值
     * 
     * @param meteDataKey
     * @return false or true
     */
    private static boolean getBooleanFromMetaData(String meteDataKey) {
        // Absent keys and every exception yield false, so callers cannot tell a false flag from a
        // missing one.
        boolean uniportal = false;
        try {
            ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(
                    getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            uniportal = metaData.getBoolean(meteDataKey);
        } catch (Exception e) {
            MLog.w(LOG_TAG, "", e);
        }
        return uniportal;
    }

    /**
     * 获取站点
     * 
     * @param rt
     * @param lt
     * @return url
     */
    private static String getDomain(String rt, String lt) {
        // Example: rt uat and lt umag give the UAT base URL followed by /mcloud/umag. Any lt other
        // than umag selects /mcloud/mag.
        String domain = sDomains.get(rt);
        if (Constants.LOGIN_TYPE_UMAG.equals(lt)) {
            domain += Constants.MCLOUD_UMAG;
        } else {
            domain += Constants.MCLOUD_MAG;
        }
        return domain;
    }

    /**
     * 摘要: 判断当前的是否为正式版，依据运行环境是否为pro
     * 
     * @return true or false
     */
    public static boolean isProduct() {
        // The comparison ignores case, so an env of PRO or Pro also counts as production.
        return Constants.ENVIRONMENT_PRO.equalsIgnoreCase(getRuntimeEnvironment());
    }

    /**
     * 获取追踪id，基于随机UUID
     * 
     * @return 追踪id
     */
    public static String getTraceId() {
        // Produces a fresh random UUID on every call, in its standard hyphenated form.
        String traceId = UUID.randomUUID().toString().replace("_", "");
        return traceId;
    }

    /**
     * 获取边界字符串
     * 
     * @return 边界字符串
     */
    public static String getBoundary() {
        // Example: at time t milliseconds the result is ---------t--. Two calls in the same
        // millisecond return the same boundary.
        return "---------" + System.currentTimeMillis() + "--";
    }

    /**
     * 获取网络缓存保存的路径
     * 
     * @return 网络缓存的路径
     */
    public static File getNetworkCachePath() {
        // The directory sits under the app-specific external files dir. getExternalFilesDir may
        // return null when external storage is unavailable, and File then resolves networkCache
        // relative to the working directory.
        return new File(getContext().getExternalFilesDir(null), "networkCache");
    }

    /**
     * 请求是否只使用缓存
     * 
     * @param request
     * @return true or false
     */
    public static boolean onlyIfCached(Request request) {
        // A null request counts as not cache-only.
        return request != null && request.cacheControl().onlyIfCached();
    }

    /**
     * 是否需要cookie
     * 
     * @param headers
     * @return true or false
     */
    public static boolean needCookie(Headers headers) {
        // Reads the custom needCookie header. Only a value equal to true, ignoring case and
        // surrounding whitespace, enables it. A missing header or null headers gives false.
        boolean needCookie = false;
        if (headers != null) {
            String needCookieH = headers.get("needCookie");
            if (needCookieH != null && "true".equalsIgnoreCase(needCookieH.trim())) {
                needCookie = true;
            }
        }
        return needCookie;
    }

    /**
     * 回调是否工作于主线程
     * 
     * @param callback
     * @return true or false
     */
    public static boolean callbackIsInMainThread(NetworkCallback callback) {
        return callback != null && callback.isMainThread();
    }

    /**
     * 判断是否为ARM架构的CPU
     * 
     * @return true or false
     */
    public static boolean isArmCPU() {
        // CPU_ABI is the primary ABI, so armeabi-v7a and arm64-v8a both match while x86 does not.
        return Build.CPU_ABI.contains("arm");
    }

    /**
     * getGUID:生成GUID
     * 
     * @param userName
     * @return 设备guid
     */
    public static String getGUID(String userName) {
        // The id falls back in order: the telephony device id if it is all digits, else ANDROID_ID
        // if all digits, else Build.SERIAL. If that is unknown or empty a random UUID is used, so
        // the GUID then differs on every call.
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            deviceId = tm.getDeviceId();
        }

        if (isInvalid(deviceId)) { // 如果获取的设备ID号不为纯数字，那么则需要进行更换参数噢
            deviceId = android.provider.Settings.Secure.getString(getContext()
                    .getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (isInvalid(deviceId)) {
                deviceId = android.os.Build.SERIAL;
            }
            if (android.os.Build.UNKNOWN.equals(deviceId) || TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
        }
        // userName is appended with no separator. For example, id 123 and user abc give 123abc.
        return deviceId + userName;
    }

    /**
     * isInvalid:设备ID是否无效（为空或不是纯数字）
     * 
     * @param deviceId
     * @return true or false
     */
    private static boolean isInvalid(String deviceId) {
        // Example: 8675309 is valid, while an empty string or a1b2 is invalid.
        return TextUtils.isEmpty(deviceId) || !deviceId.matches("^[0-9]+$");
    }

    /**
     * 拼接请求日志字符串
     * 
     * @param clazz 请求日志当前的类
     * @param method 请求日志当前的函数
     * @param inParams 请求日志输入的参数
     * @return 请求参数的字符串
     */
    public static String buildStart(Object clazz, String method, Object... inParams) {
        // The output looks like SimpleName.method start. inParams:a | [x, y] | {k:v}. Object[]
        // values print their elements and maps go through map2String. Everything else, including
        // null and primitive arrays, prints through String.valueOf.
        StringBuilder sbResult = new StringBuilder(generateMessage(clazz, method, "start. inParams:"));
        if (inParams != null && inParams.length > 0) {
            int len = inParams.length;
            for (int i = 0; i < len; i++) {
                if (i != 0) {
                    sbResult.append(" | ");
                }
                if (inParams[i] instanceof Object[]) {
                    sbResult.append(Arrays.toString((Object[]) inParams[i]));
                } else if (inParams[i] != null && inParams[i] instanceof Map<?, ?>) {
                    sbResult.append(map2String((Map<?, ?>) inParams[i]));
                } else {
                    sbResult.append(inParams[i]);
                }
            }
        }
        return sbResult.toString();
    }

    /**
     * 拼接响应日志字符串
     * 
     * @param clazz 请求日志当前的类
     * @param method 请求日志当前的函数
     * @param outParams 响应日志的参数
     * @return 请求参数的字符串
     */
    public static String buildEnd(Object clazz, String method, Object... outParams) {
        // Uses the same formatting as buildStart, with the end. outParams: prefix.
        StringBuilder sbResult = new StringBuilder(generateMessage(clazz, method, "end. outParams:"));
        if (outParams != null && outParams.length > 0) {
            int len = outParams.length;
            for (int i = 0; i < len; i++) {
                if (i != 0) {
                    sbResult.append(" | ");
                }
                if (outParams[i] instanceof Object[]) {
                    sbResult.append(Arrays.toString((Object[]) outParams[i]));
                } else if (outParams[i] != null && outParams[i] instanceof Map<?, ?>) {
                    sbResult.append(map2String((Map<?, ?>) outParams[i]));
                } else {
                    sbResult.append(outParams[i]);
                }
            }
        }
        return sbResult.toString();
    }

    /**
     * Nested maps recurse. An empty or null map yields null, which the caller's StringBuilder
     * appends as the text null. Entry order follows the map's key iteration.
     */
    private static String map2String(Map<?, ?> params) {
        String result = null;
        if (params != null && !params.isEmpty()) {
            StringBuilder sbParams = new StringBuilder("{");
            Set<?> keys = params.keySet();
            for (Object key : keys) {
                Object value = params.get(key);
                if (sbParams.length() > 1) {
                    sbParams.append(", ");
                }
                sbParams.append(key).append(":");
                if (value instanceof Object[]) {
                    sbParams.append(Arrays.toString((Object[]) value));
                } else if (value != null && value instanceof Map<?, ?>) {
                    sbParams.append(map2String((Map<?, ?>) value));
                } else {
                    sbParams.append(value);
                }
            }
            sbParams.append("}");
            result = sbParams.toString();
        }
        return result;
    }

    /**
     * clazz may be a Class, whose simple name is used, or any instance, whose runtime class's
     * simple name is used. A null clazz throws NullPointerException.
     */
    private static String generateMessage(Object clazz, String method, String type) {
        StringBuilder sbResult = new StringBuilder();
        return sbResult
                .append(clazz instanceof Class<?> ? ((Class<?>) clazz).getSimpleName() : clazz
                        .getClass().getSimpleName()).append(".").append(method).append(" ")
                .append(type).toString();
    }

    /**
     * Example: key env and tagName hr give env_hr, matching the tagged meta-data naming. An empty
     * tagName returns key unchanged.
     */
    public static String buildKey(String key, String tagName) {
        String result;
        if (!StringUtils.isEmpty(tagName)) {
            result = new StringBuilder(key).append("_").append(tagName).toString();
        } else {
            result = key;
        }
        return result;
    }

}
