/*
 * Parses a date string with a given pattern into epoch milliseconds in the default time zone, and
 * returns 0 when parsing fails.
 */
package com.huawei.campus.mobile.libwlan.util.timeutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期字符串转换
 */
public final class DateUtil {
    private DateUtil() {
    }

    /**
     * 按format解析日期字符串为毫秒时间；解析失败时返回0
     */
    public static long stringToLong(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            // A null date or a null format also ends here.
            return 0L;
        }
    }
}
