/*
 * Helpers shared by the login classes. They dispatch callbacks and tolerate a null callback,
 * logging an end time. They build the device headers that every login, logout and two-factor
 * request starts from. Through SPUtils they read and write saved account, password, timestamp,
 * user info and login code. Most values have a default-store form and a form keyed by a named
 * xmlName store; reads return "" (or 0 for the timestamp) when nothing was saved, and the clear
 * variants overwrite with "" instead of removing keys.
 */
package com.huawei.hae.mcloud.bundle.base.login;

import android.os.Build;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {

    private LoginHelper() {

    }


    /**
     * With a null callback it only logs a warning, and no end time is logged.
     */
    public static void successCallback(User user, Callback callback) {
        if (callback == null) {
            MLog.w("Login", "callback is null.");
            return;
        }
        callback.onSuccess(user);
        MLog.p("Login", "LoginTask endTime:" + DateUtils.getCurrentTime());
    }

    public static void failureCallback(Callback callback, int code, String message) {
        if (callback == null) {
            MLog.w("Login", "callback is null.");
            return;
        }
        callback.onFailure(code, message);
        MLog.p("Login", "LoginTask endTime:" + DateUtils.getCurrentTime());
    }

    public static Map<String, String> getDefaultHeaders() {
        // A new map is built on each call, so callers can add their own headers without affecting
        // each other.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("deviceName", AppUtils.getDeviceName());
        headers.put("nflag", "1");
        headers.put("networkType", NetUtils.getNetworkType());
        headers.put("osTarget", "0");
        headers.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("mCloudSdkVersion", "2.3.1");
        return headers;
    }

    public static void saveLocalAreaAccount(String localAreaAccount) {
        SPUtils.put("localAreaAccount", localAreaAccount);
    }

    public static void saveLocalAreaAccount(String localAreaAccount, String xmlName) {
        SPUtils.put(xmlName, "localAreaAccount", localAreaAccount);
    }

    /**
     * The cast assumes a String was stored; the "" default covers the unset case.
     */
    public static String getLocalAreaAccount() {
        return (String) SPUtils.get("localAreaAccount", "");
    }

    public static String getLocalAreaAccount(String xmlName) {
        return (String) SPUtils.get(xmlName, "localAreaAccount", "");
    }

    public static void saveLocalAreaRsaPassword(String localAreaRsaPassword) {
        SPUtils.put("localAreaRsaPassword", localAreaRsaPassword);
    }

    public static void saveLocalAreaRsaPassword(String localAreaRsaPassword, String xmlName) {
        SPUtils.put(xmlName, "localAreaRsaPassword", localAreaRsaPassword);
    }

    public static String getLocalAreaRsaPassword() {
        return (String) SPUtils.get("localAreaRsaPassword", "");
    }

    public static String getLocalAreaRsaPassword(String xmlName) {
        return (String) SPUtils.get(xmlName, "localAreaRsaPassword", "");
    }

    public static void saveLocalAreaTimestamp(long timestamp) {
        SPUtils.put("localAreaTimestamp", timestamp);
    }

    /**
     * Defaults to 0L when unset; the cast unboxes the stored Long.
     */
    public static long getLocalAreaTimestamp() {
        return (long) SPUtils.get("localAreaTimestamp", 0L);
    }

    public static void saveUserInfo(String userInfo) {
        SPUtils.put("userInfo", userInfo);
    }

    public static void saveUserInfo(String userInfo, String xmlName) {
        SPUtils.put(xmlName, "userInfo", userInfo);
    }

    public static String getUserInfo() {
        return (String) SPUtils.get("userInfo", "");
    }

    public static String getUserInfo(String xmlName) {
        return (String) SPUtils.get(xmlName, "userInfo", "");
    }

    public static void saveLoginCode(int loginCode) {
        SPUtils.put("loginCode", loginCode);
    }

    /**
     * Writes empty strings, so the getters afterwards return "" just as if nothing had been saved;
     * the timestamp and login code are left as they are.
     */
    public static void clear() {
        MLog.p("Login", "StorageUtils.clear");
        saveLocalAreaAccount("");
        saveLocalAreaRsaPassword("");
        saveUserInfo("");
    }

    /**
     * updatetime must be non-null, because it is unboxed to long when it is stored.
     */
    public static void clear(Long updatetime) {
        clear();
        saveLocalAreaTimestamp(updatetime);
    }

    /**
     * Named-store variant; named stores keep no timestamp.
     */
    public static void clear(String xmlName) {
        MLog.p("Login", "StorageUtils.clear");
        saveLocalAreaAccount("", xmlName);
        saveLocalAreaRsaPassword("", xmlName);
        saveUserInfo("", xmlName);
    }

}
