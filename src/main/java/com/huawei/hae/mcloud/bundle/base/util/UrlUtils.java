/*
 * Builds endpoint URLs by appending fixed paths to the host URL from AppUtils, forcing https on
 * login, logout and both two-factor calls. It also tests a URL for login or logout paths by
 * substring.
 */
package com.huawei.hae.mcloud.bundle.base.util;

public class UrlUtils {
    private UrlUtils() {
    }

    public static String loginUrl(String appType) {
        String loginUrl = AppUtils.getHostUrl(appType) + "/LoginAutoReg";
        return convert2Https(loginUrl);
    }

    public static String logoutUrl(String appType) {
        String logoutUrl = AppUtils.getHostUrl(appType) + "/Logout";
        return convert2Https(logoutUrl);
    }

    /**
     * Uses the no-argument host URL, unlike login and logout, which pass an app type.
     */
    public static String twoFactorUrl() {
        String twoFactorUrl = AppUtils.getHostUrl() + "/GetSF";
        return convert2Https(twoFactorUrl);
    }

    public static String verifyTwoFactorUrl() {
        String verifyTowFactorUrl = AppUtils.getHostUrl() + "/ConfirmSF";
        return convert2Https(verifyTowFactorUrl);
    }

    public static String upgradeUrl() {
        // Not passed through convert2Https, so it keeps whatever scheme the host URL has.
        return AppUtils.getHostUrl() + "/UnionStoreApi";
    }

    public static boolean isLogin(String url) {
        return url != null && (url.contains("/mcloud/mag/LoginAutoReg") || url.contains("/mcloud/umag/LoginAutoReg") || url.contains("/mcloud/mag/Login") || url.contains("/mcloud/umag/Login"));
    }

    public static boolean isLogout(String url) {
        return url != null && (url.contains("/mcloud/mag/Logout") || url.contains("/mcloud/umag/Logout"));
    }

    private static String convert2Https(String url) {
        return url.startsWith("https:") ? url : url.replaceFirst("http:", "https:");
    }
}
