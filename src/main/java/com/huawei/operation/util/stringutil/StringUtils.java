/*
 * Collects string checks and rewrites used across the app: emptiness and equality, IP, domain,
 * number and VLAN validation, MAC normalisation, URL host and port replacement, and a
 * password-versus-username check that also shows a toast. Patterns are compiled once as static
 * fields, and every method accepts null input.
 */
package com.huawei.operation.util.stringutil;

import android.content.Context;

import com.huawei.operation.R;
import com.huawei.operation.util.commonutil.EasyToast;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtils {
    private static final Pattern IP_PATTERN = Pattern.compile(
        "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * Each label is 1-63 letters, digits or hyphens and cannot start or end with a hyphen; the
     * last label must be at least two letters, so a bare IP never matches.
     */
    private static final Pattern DOMAIN_PATTERN = Pattern.compile(
        "^([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}$");

    private static final Pattern NUMBER_POINT_PATTERN = Pattern.compile("^[0-9.]+$");

    private static final Pattern NUMBER_PATTERN = Pattern.compile("^[0-9]+$");

    /** 画布四周留出的边距（像素） */
    private static final int VIEW_OFFSET_X = 50;

    private static final int VIEW_OFFSET_Y = 50;

    private static final int VLAN_MIN = 1;

    private static final int VLAN_MAX = 4094;

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        // Because of trim, whitespace-only strings count as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEquals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static boolean startWith(String prefix, String str) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean checkIp(String ip) {
        // Leading and trailing spaces are trimmed before matching, unlike the number checks, which
        // match the raw string.
        return ip != null && IP_PATTERN.matcher(ip.trim()).matches();
    }

    public static boolean checkDomain(String domain) {
        return domain != null && DOMAIN_PATTERN.matcher(domain.trim()).matches();
    }

    public static boolean checkNummberAndPoint(String str) {
        return str != null && NUMBER_POINT_PATTERN.matcher(str).matches();
    }

    public static boolean isNumber(String str) {
        return str != null && NUMBER_PATTERN.matcher(str).matches();
    }

    /**
     * 管理VLAN取值1~4094
     */
    public static boolean checkManageVlan(String vlan) {
        // The length cap keeps parseInt from overflowing on long digit strings; "0" and "4095"
        // still fail the range test.
        if (!isNumber(vlan) || vlan.length() > 4) {
            return false;
        }
        int value = Integer.parseInt(vlan);
        return value >= VLAN_MIN && value <= VLAN_MAX;
    }

    /**
     * 密码与用户名相同（或为其倒序）时提示并返回true
     */
    public static boolean checkUserNameEqualsPassWord(Context context, String password, String userName) {
        if (password == null || userName == null) {
            return false;
        }
        // Compares against the name and its reverse, so user "admin" rejects passwords "admin" and
        // "nimda"; the comparison is case-sensitive.
        String reversed = new StringBuilder(userName).reverse().toString();
        if (password.equals(userName) || password.equals(reversed)) {
            EasyToast.getInstence().showShort(context, R.string.wlan_password_same_as_username);
            return true;
        }
        return false;
    }

    /**
     * MAC地址统一为小写并以冒号分隔，如 00:e0:fc:12:34:56
     */
    public static String formateMac(String mac) {
        if (mac == null) {
            return null;
        }
        String hex = mac.replaceAll("[^0-9a-fA-F]", "").toLowerCase(java.util.Locale.ENGLISH);
        // Input without exactly 12 hex digits is returned unchanged; "00-E0-FC-12-34-56" becomes
        // "00:e0:fc:12:34:56".
        if (hex.length() != 12) {
            return mac;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    public static String replaceSpace(String str) {
        return str == null ? null : str.replaceAll("\\s", "");
    }

    public static int getViewOffsetX() {
        return VIEW_OFFSET_X;
    }

    public static int getViewOffsetY() {
        return VIEW_OFFSET_Y;
    }

    /**
     * 将URL中的端口替换为给定端口
     */
    public static String redirectUrl(String url, String port) {
        if (url == null || isEmpty(port)) {
            return url;
        }
        return url.replaceFirst("^(\\w+://[^/:]+)(:\\d+)?", "$1:" + port);
    }

    /**
     * 将URL中的主机替换为给定地址，端口保持不变
     */
    public static String redirecDomin(String url, String host) {
        if (url == null || isEmpty(host)) {
            return url;
        }
        return url.replaceFirst("^(\\w+://)[^/:]+", "$1" + host);
    }
}
