/*
 * Static helpers for null-safe string tests, IP and number checks, IP and decimal formatting,
 * fixed map margins, random upload data and chart colours. Every test treats null as empty or as
 * no match instead of throwing.
 */
package com.huawei.campus.mobile.libwlan.util.stringutil;

import android.graphics.Color;
import android.net.wifi.ScanResult;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public final class StringUtils {
    /**
     * 漫游图四周留白（像素）
     */
    private static final int VIEW_OFFSET_X = 20;

    private static final int VIEW_OFFSET_Y = 20;

    /**
     * 上传测速时一次发送的数据量（字符）
     */
    private static final int UPLOAD_DATA_LENGTH = 512 * 1024;

    private static final Pattern IP_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static final Pattern NUMBER_PATTERN = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        // A blank string counts as empty, so "  " gives true.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * AP计算器输入：空串或只有小数点都算空
     */
    public static boolean isAPcalEmpty(String str) {
        return isEmpty(str) || ".".equals(str.trim());
    }

    public static boolean isEquals(String first, String second) {
        // Two nulls are equal. A single null equals nothing else.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isContains(String str, String sub) {
        return str != null && sub != null && str.contains(sub);
    }

    public static boolean startWithStr(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean endWith(String str, String suffix) {
        return str != null && suffix != null && str.endsWith(suffix);
    }

    public static boolean isNumber(String str) {
        // Accepts an optional minus sign and digits with an optional fraction: -3.5 passes, while
        // 3., .5, +1 and 1e5 do not.
        return !isEmpty(str) && NUMBER_PATTERN.matcher(str.trim()).matches();
    }

    public static boolean checkIp(String ip) {
        return !isEmpty(ip) && IP_PATTERN.matcher(ip.trim()).matches();
    }

    /**
     * 将WifiInfo/DhcpInfo中的小端整数地址转为点分形式
     */
    public static String intToIp(int ip) {
        // The lowest byte comes first, and masking each shift with 0xFF keeps negative ints
        // correct. Example: 0x0101A8C0 gives 192.168.1.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static String doubleFormateStr(double value, int scale) {
        // Rounds the decimal string half up and never uses exponent notation, so 2.345 at scale 2
        // gives 2.35.
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static int getViewOffsetX() {
        return VIEW_OFFSET_X;
    }

    public static int getViewOffsetY() {
        return VIEW_OFFSET_Y;
    }

    /**
     * 生成上传测速用的随机数据
     */
    public static String generateDataForUpload() {
        SecureRandom random = new SecureRandom();
        // Makes 524288 lowercase letters, each one byte in ASCII or UTF-8, so each send carries
        // 512 KiB.
        char[] data = new char[UPLOAD_DATA_LENGTH];
        for (int i = 0; i < data.length; i++) {
            data[i] = (char) ('a' + random.nextInt(26));
        }
        return new String(data);
    }

    /**
     * 生成size个不透明的随机颜色
     */
    public static List<Integer> getRandomColorList(int size) {
        SecureRandom random = new SecureRandom();
        List<Integer> colors = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Color.rgb sets alpha to 255. A size of 0 gives an empty list, and a negative size
            // makes the ArrayList constructor throw.
            colors.add(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        }
        return colors;
    }

    /**
     * 取列表前三个AP，拼成 "SSID(BSSID):RSSI" 以分号分隔
     */
    public static String trans2strFromScanList(List<ScanResult> scanList) {
        StringBuilder builder = new StringBuilder();
        // Takes the first three results in list order, not by signal strength. A shorter list is
        // used whole, and an empty one gives an empty string. Example:
        // office(aa:bb:cc:dd:ee:ff):-45;guest(11:22:33:44:55:66):-60.
        int count = Math.min(3, scanList.size());
        for (int i = 0; i < count; i++) {
            ScanResult result = scanList.get(i);
            if (i > 0) {
                builder.append(';');
            }
            builder.append(String.format(Locale.ENGLISH, "%s(%s):%d", result.SSID, result.BSSID, result.level));
        }
        return builder.toString();
    }
}
