/*
 * Formats dates as strings with a given pattern, using the default time zone and English symbols.
 * A new formatter is made on each call, so threads never share one.
 */
package com.huawei.campus.mobile.libwlan.util.timeutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public final class TimeUtil {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    public static String dateToStr(Date date, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    /**
     * 当前时间按format格式化
     */
    public static String getStringDate(String format) {
        return dateToStr(new Date(), format);
    }

    /**
     * 毫秒时间按format格式化；format为空时用 yyyy-MM-dd HH:mm:ss
     */
    public static String long2Time(long time, String format) {
        // Only null selects the default pattern. Any other string, even an empty one, is used as
        // given.
        return dateToStr(new Date(time), format == null ? DEFAULT_FORMAT : format);
    }
}
