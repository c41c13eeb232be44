/*
 * Formats the current time as text and checks whether a saved timestamp is still inside a window
 * of minutes. getCurrentDateTime writes the yyyy-MM-dd HH:mm:ss form that isInDateTime parses
 * back, so the two must keep the same pattern.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateUtils {

    private static final String TAG = "DateUtils";

    /**
     * 使用private构造函数，防止此工具类被外部实例化。
     */
    private DateUtils() {
    }

    /**
     * 获取当前时间字符串
     *
     * @return 当前时间
     */
    public static String getCurrentTime() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.ENGLISH);
        return formatter.format(currentTime);
    }

    /**
     * 获取当前日期时间
     *
     * @return 当前时间
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 是否在日期时间内
     *
     * @param dateStr 之前的日期时间
     * @param minute 分钟差
     * @return true or false
     */
    public static boolean isInDateTime(String dateStr, int minute) {
        boolean result = false;
        try {
            Calendar now = GregorianCalendar.getInstance();
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
            Calendar nowTime = GregorianCalendar.getInstance();
            nowTime.setTime(date);
            // The lenient Calendar rolls minutes over: a saved 10:50:00 plus 28 minutes gives
            // 11:18:00. The result is true only while now is strictly before that time, and a
            // parse failure is logged and returns false.
            nowTime.set(Calendar.MINUTE, nowTime.get(Calendar.MINUTE) + minute);
            if (now.before(nowTime)) {
                result = true;
            }
        } catch (Exception e) {
            MLog.w(TAG, "", e);
        }
        return result;
    }
}
