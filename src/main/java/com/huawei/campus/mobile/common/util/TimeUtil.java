/*
 * Formats times as text in two ways: a fixed "yyyy-MM-dd HH:mm:ss" pattern for the current moment
 * or a seconds timestamp, and a coarse duration built from localized unit strings.
 * millisecondToTime and getStandardDate share one cascade. Each rounds the span up to whole days,
 * hours, minutes and seconds, then picks the largest unit whose rounded count exceeds 1. The
 * chosen dealX helper appends the count and unit name to the shared buffer.
 */
package com.huawei.campus.mobile.common.util;

import android.annotation.SuppressLint;

import com.huawei.campus.mobile.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public abstract class TimeUtil {

    /**
     * 获取当前时间为指定格式String值<br/>
     * 
     * @return 格式为 yyyy-MM-dd HH:mm:ss 的当前时间
     */
    public static String getCurrentTime() {
        // A new formatter is made on each call, using the device's default time zone, so no
        // SimpleDateFormat instance is shared between threads.
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");// 设置日期格式
        String nowdate = df.format(new Date());
        return nowdate;
    }

    /**
     * 秒级时间戳转为指定格式String值<br/>
     * 
     * @param stamp 秒级时间戳
     * @return 格式为 yyyy-MM-dd HH:mm:ss 的时间
     */
    public static String stampToString(long stamp) {
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Seconds are scaled to milliseconds for Date; a stamp of 1 gives the instant one second
        // after the epoch.
        String date = df.format(new Date(stamp * 1000));
        return date;
    }

    /**
     * 毫秒时长转为可读的时长String值<br/>
     * 
     * @param mls 毫秒时长
     * @return 时长描述
     */
    public static String millisecondToTime(long mls) {
        StringBuffer sb=new StringBuffer();
        // Each unit is rounded up, so a count above 1 means the span is more than one of that
        // unit. Example: 90000 ms gives 90 seconds, 2 minutes, 1 hour and 1 day, so only the
        // minute test passes and the text is 2 plus the minute string.
        long mill = (long) Math.ceil(mls / 1000.0);// 秒前
        long minute = (long) Math.ceil(mls / 60.0 / 1000.0);// 分钟前
        long hour = (long) Math.ceil(mls / 60.0 / 60.0 / 1000.0);// 小时
        long day = (long) Math.ceil(mls / 24.0 / 60.0 / 60.0 / 1000.0);
        if (day - 1 > 0) {
            dealDay(day, sb);
        } else if (hour - 1 > 0) {
            dealHour(hour, sb);
        } else if (minute - 1 > 0) {
            dealMinute(minute, sb);
        } else if (mill - 1 > 0) {
            dealMill(mill, sb);
        } else {
            // Reached for any span up to 1000 ms, including zero and negative values, because
            // their rounded second count is at most 1.
            sb.append(GetResourcesUtil.getString(R.string.just_now));
        }
        return sb.toString();
    }

    /**
     * 毫秒时间点转为距当前时间的描述String值<br/>
     * 
     * @param timeStr 毫秒时间点
     * @return 距当前时间的描述
     */
    public static String getStandardDate(long timeStr) {
        StringBuffer sb=new StringBuffer();
        // A timeStr later than now gives a negative span, which rounds to counts of 0 or less and
        // ends in just_now.
        long time = System.currentTimeMillis() - timeStr;
        long mill = (long) Math.ceil(time / 1000.0);// 秒前
        long minute = (long) Math.ceil(time / 60.0 / 1000.0);// 分钟前
        long hour = (long) Math.ceil(time / 60.0 / 60.0 / 1000.0);// 小时
        long day = (long) Math.ceil(time / 24.0 / 60.0 / 60.0 / 1000.0);
        if (day - 1 > 0) {
            dealDay(day, sb);
        } else if (hour - 1 > 0) {
            dealHour(hour, sb);
        } else if (minute - 1 > 0) {
            dealMinute(minute, sb);
        } else if (mill - 1 > 0) {
            dealMill(mill, sb);
        } else {
            sb.append(GetResourcesUtil.getString(R.string.just_now));
        }
        // The ago suffix is added to every unit text but not to just_now.
        if (!sb.toString().equals(GetResourcesUtil.getString(R.string.just_now))) {
            sb.append(GetResourcesUtil.getString(R.string.ago));
        }
        return sb.toString();
    }

    /**
     * 返回小时制<br/>
     * 
     * @param hour
     * @param sb
     */
    private static void dealHour(long hour, StringBuffer sb) {
        // A count of 24 arrives only for spans just over 23 hours and at most 24, where day still
        // rounds to 1; it is shown as 1 day.
        if (hour >= 24) {
            sb.append('1');
            sb.append( GetResourcesUtil
                    .getString(R.string.day));
        } else {
            sb.append(hour );
            sb.append( GetResourcesUtil
                    .getString(R.string.hour));
        }
    }

    /**
     * 返回分钟制<br/>
     * 
     * @param minute
     * @param sb
     */
    private static void dealMinute(long minute, StringBuffer sb) {
        // The minute count reaches 60 only for spans just over 59 minutes and at most 60, where
        // hour is still 1, so it is shown as 1 hour.
        if (minute == 60) {
            sb.append('1');
            sb.append( GetResourcesUtil.getString(R.string.hour));
        } else {
            sb.append(minute );
            sb.append( GetResourcesUtil.getString(R
                    .string.minute));

        }
    }

    /**
     * 返回秒制<br/>
     * 
     * @param mill
     * @param sb
     */
    private static void dealMill(long mill, StringBuffer sb) {
        // The same roll-over applies to spans just over 59 seconds and at most 60, shown as 1
        // minute.
        if (mill == 60) {// 秒前
            sb.append('1');
            sb.append( GetResourcesUtil.getString(R.string.minute ));
        } else {
            sb.append(mill );
            sb.append( GetResourcesUtil.getString(R.string.second ));
        }
    }

    /**
     * 返回天制<br/>
     * 
     * @param day
     * @param sb
     */
    private static void dealDay(long day, StringBuffer sb) {
        // Reached only when the rounded day count is at least 2, so this never prints 1 day.
        sb.append(day );
        sb.append( GetResourcesUtil.getString(
                R.string.day));

    }
}
