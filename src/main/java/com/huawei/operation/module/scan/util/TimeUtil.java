/*
 * Formats instants as yyyy-MM-dd HH:mm:ss text and turns a millisecond duration into one coarse,
 * localized unit. Each formatting call builds its own SimpleDateFormat in the default time zone.
 * millisecondToTime rounds the duration up in days, hours, minutes and seconds and picks the
 * largest unit above 1. The deal helpers turn a full 60 or 24 into the next unit.
 */
package com.huawei.operation.module.scan.util;

import android.annotation.SuppressLint;

import com.huawei.operation.R;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.util.stringutil.GetRes;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public abstract class TimeUtil {

    /**
     * 获取当前系统时间
     * 
     * @return String
     */
    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }

    /**
     * 时间戳转字符串 时间
     * 
     * @param stamp
     * @return String
     */
    public static String stampToString(long stamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(stamp));

    }

    /**
     * 毫秒转化
     * 
     * @param mls
     * @return String
     */
    public static String millisecondToTime(long mls) {
        StringBuffer sb = new StringBuffer();
        // Example: 90000 gives second 90, minute 2, hour 1 and day 1, so the minute branch yields
        // 2 plus the minute string. Any value of 1000 or less, including 0 and negatives, yields
        // the just-now string.
        long second = MathUtils.double2Long(Math.ceil(MathUtils.long2Double(mls) / 1000));
        long minute = MathUtils.double2Long(Math.ceil(MathUtils.long2Double(mls) / 60 / 1000));
        long hour = MathUtils.double2Long(Math.ceil(MathUtils.long2Double(mls) / 60 / 60 / 1000));
        long day = MathUtils.double2Long(Math.ceil(MathUtils.long2Double(mls) / 24 / 60 / 60 / 1000));
        if (day - 1 > 0) {
            dealDay(day, sb);
        } else if (hour - 1 > 0) {
            dealHour(hour, sb);
        } else if (minute - 1 > 0) {
            dealMinute(minute, sb);
        } else if (second - 1 > 0) {
            dealSecond(second, sb);
        } else {
            sb.append(GetRes.getString(R.string.wlan_just_now));
        }
        return sb.toString();
    }

    private static void dealHour(long hour, StringBuffer sb) {
        // In this branch day is 1, so hour is at most 24; a value of 24 means over 23 hours and is
        // shown as one day.
        if (hour >= 24) {
            sb.append('1');
            sb.append(GetRes.getString(R.string.wlan_day));
        } else {
            sb.append(hour);
            sb.append(GetRes.getString(R.string.wlan_hour));
        }
    }

    private static void dealMinute(long minute, StringBuffer sb) {
        // minute reaches 60 for durations from just over 59 minutes up to one hour, and that is
        // shown as one hour; the same holds for second 60 in dealSecond.
        if (minute == 60) {
            sb.append('1');
            sb.append(GetRes.getString(R.string.wlan_hour));
        } else {
            sb.append(minute);
            sb.append(GetRes.getString(R.string.wlan_minute));
        }
    }

    private static void dealSecond(long second, StringBuffer sb) {
        if (second == 60) {
            sb.append('1');
            sb.append(GetRes.getString(R.string.wlan_minute));
        } else {
            sb.append(second);
            sb.append(GetRes.getString(R.string.wlan_second));
        }
    }

    private static void dealDay(long day, StringBuffer sb) {
        sb.append(day);
        sb.append(GetRes.getString(R.string.wlan_day));
    }
}
