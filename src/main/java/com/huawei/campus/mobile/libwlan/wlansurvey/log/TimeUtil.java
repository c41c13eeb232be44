/*
 * Formats the current time to the millisecond with one shared SimpleDateFormat. The method is
 * synchronized because that formatter holds mutable state.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * TimeUtil
 * 
 */
public abstract class TimeUtil {
    /**
     * The pattern uses dots instead of colons in the time part, and FileHandler puts this string
     * into file names.
     */
    private static final SimpleDateFormat FORMAT_1 = new SimpleDateFormat(
            "yyyy-MM-dd HH.mm.ss.SSS");

    /**
     * 生成包含毫秒的当前时间字符串
     * 
     * @return 时间字符串
     */
    public static synchronized String genTimeStampStrIncludeMillionSecond() {
        final Calendar calendar = Calendar.getInstance();
        return FORMAT_1.format(calendar.getTime());

    }

}
