package com.huawei.hae.mcloud.bundle.base.util;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CookieUtils {

    private static final String TAG = "CookieUtils";

    private static final String COOKIE_SEPARATOR = "=";

    private static Map<String, String> cacheCookies = MapUtils.newMap();

    /**
     * 使用private构造函数，防止此工具类被外部实例化。
     */
    private CookieUtils() {
    }

    /**
     * 设置cookie (只有在cookie不为空的情况下才处理)
     *
     * @param url 访问网址
     * @param cookies cookie序列
     */
    public static void saveCookie(String url, List<String> cookies) {

        if (cookies != null && !cookies.isEmpty()) {
            // 通过AppUtils获取context
            CookieSyncManager cookieSyncManager = CookieSyncManager
                    .createInstance(AppUtils.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieSyncManager.startSync();
            for (String cookie : cookies) {
                if (isValid(cookie)) {
                    cookieManager.setCookie(url, cookie);
                }
            }
            cookieSyncManager.sync();
            cookieSyncManager.stopSync();
        }
    }

    /**
     * 获取cookie
     *
     * @param url 访问网址
     * @return cookies
     */
    public static String getCookie(String url) {
        String cookie = null;
        if (TextUtils.isEmpty(url)) {
            return cookie;
        }
        // 通过AppUtils获取context
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppUtils
                .getContext());
        cookieSyncManager.startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookie = cookieManager.getCookie(url);
        MLog.p(TAG, TextUtils.isEmpty(cookie) ? "no cookie" : "cookie found");
        cookieSyncManager.sync();
        cookieSyncManager.stopSync();
        return cookie;
    }

    /**
     * 判断url是否有cookie
     *
     * @param url 访问地址
     * @return true有 false没有
     */
    public static boolean hasCookie(String url) {
        return !TextUtils.isEmpty(getCookie(url));
    }

    /**
     * 判断url的cookie
     *
     * @param url 访问地址
     * @param tagName 清单文件配置标签名
     * @return true有 false没有
     */
    public static boolean hasCookie(String url, String tagName) {
        return StringUtils.isNotEmpty(getCookie(url, tagName));
    }

    /**
     * 移除全部cookie
     */
    public static void removeAllCookie() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppUtils
                .getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieSyncManager.startSync();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
        cookieSyncManager.stopSync();
    }

    /**
     * 移除全部cookie. <br>
     * tagName为空时清除CookieManager中的cookie，否则清除缓存中tagName的cookie并删除SharedPreferences中tagName对应的cookie.
     *
     * @param tagName 清单文件配置标签名
     */
    public static void removeAllCookie(final String tagName) {
        if (StringUtils.isEmpty(tagName)) {
            removeAllCookie();
        } else {
            String keyPrefix = tagName + '\u0000';
            for (String key : cacheCookies.keySet()) {
                if (key.startsWith(keyPrefix)) {
                    cacheCookies.remove(key);
                }
            }
            SPUtils.remove(tagName);
        }
    }

    /**
     * 获取cookie，通过SharePreference形式
     *
     * @param url 访问地址
     * @param tagName 清单文件配置标签名
     * @return cookie值
     */
    public static String getCookie(String url, String tagName) {
        return StringUtils.isEmpty(tagName) ? getCookie(url) : SPUtils.getString(AppUtils
                .getContext(), tagName, null);
    }

    /**
     * 保存cookie。tagName为空时保存到CookieManager，否则合并到缓存后以tagName为键保存到SharedPreferences，
     * 并记录保存时间
     *
     * @param url 访问地址
     * @param cookies cookie值
     * @param tagName 清单文件配置标签名
     */
    public static void saveCookie(String url, List<String> cookies, String tagName) {
        if (StringUtils.isEmpty(tagName)) {
            saveCookie(url, cookies);
        } else {
            if (cookies != null && !cookies.isEmpty()) {
                String validCookie;
                String keyPrefix = tagName + '\u0000';
                for (String cookie : cookies) {
                    validCookie = getValidCookie(cookie);
                    if (StringUtils.isNotEmpty(validCookie)) {
                        String[] kv = validCookie.split(COOKIE_SEPARATOR, 2);
                        cacheCookies.put(keyPrefix + kv[0], kv.length > 1 ? kv[1] : "");
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : cacheCookies.entrySet()) {
                    if (!entry.getKey().startsWith(keyPrefix)) {
                        continue;
                    }
                    sb.append(entry.getKey().substring(keyPrefix.length()))
                            .append(COOKIE_SEPARATOR).append(entry.getValue())
                            .append(";");
                }
                SPUtils.put(tagName, sb.toString());
            }
        }
        saveCookieExpiredDate(tagName);
    }

    /**
     * 记录cookie的保存时间
     *
     * @param tagName 清单文件配置标签名
     */
    private static void saveCookieExpiredDate(String tagName) {
        if (TextUtils.isEmpty(tagName)) {
            SPUtils.put("_cookieExpiredDateTime", DateUtils.getCurrentDateTime());
        } else {
            SPUtils.put("_cookieExpiredDateTime_" + tagName,
                    DateUtils.getCurrentDateTime());
        }
    }

    /**
     * cookie是否失效（保存后超过28分钟）
     *
     * @param tagName 清单文件配置标签名
     * @return true or false
     */
    public static boolean localCookieIsExpired(String tagName) {
        boolean result = false;
        String expiredDateTime = TextUtils.isEmpty(tagName) ? (String) SPUtils.get(
                "_cookieExpiredDateTime", "") : (String) SPUtils.get(
                "_cookieExpiredDateTime_" + tagName, "");
        if (!TextUtils.isEmpty(expiredDateTime)) {
            if (!DateUtils.isInDateTime(expiredDateTime, 28)) {
                result = true;
            }
        }
        return result;
    }

    private static String getValidCookie(String cookie) {
        if (StringUtils.isNotEmpty(cookie)) {
            StringTokenizer st = new StringTokenizer(cookie, ";");
            if (st.hasMoreTokens()) {
                return st.nextToken();
            }
        }
        return null;
    }

    private static boolean isValid(String cookie) {
        return StringUtils.isNotEmpty(getValidCookie(cookie));
    }
}
