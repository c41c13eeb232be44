/*
 * Formats millisecond values and parses timestamp strings with an English-locale SimpleDateFormat
 * built afresh in each call, so no formatter instance is shared between threads; all other helpers
 * come from the inherited common-library class.
 */
package com.huawei.operation.util.timeutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具；时间戳与时长的格式化沿用公共库的TimeUtil
 */
public abstract class TimeUtil extends com.huawei.campus.mobile.common.util.TimeUtil {
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，格式yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTimeStamp() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(new Date());
    }

    /**
     * 毫秒时间点按给定格式输出（本地时区），如 long2Time(startupTime, "yyyy-MM-dd kk:mm:ss")
     */
    public static String long2Time(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * 毫秒时长按给定格式输出，不加时区偏移，如 duration2Time(3723000, "HH:mm:ss") 为 01:02:03
     */
    public static String duration2Time(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // With UTC there is no zone offset, so the value reads as elapsed time; 25 hours
        // (90000000) prints as 01:00:00 with HH because the day rolls over.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * 两个yyyy-MM-dd HH:mm:ss时间之差（后者减前者，毫秒）；无法解析时返回0
     */
    public static long getDiffOfMillisPic(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
        try {
            // Example: start 10:00:00 and end 10:01:30 of the same day give 90000, and an end
            // before the start gives a negative value.
            return format.parse(endTime).getTime() - format.parse(startTime).getTime();
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
