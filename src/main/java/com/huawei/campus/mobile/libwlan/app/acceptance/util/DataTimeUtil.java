package com.huawei.campus.mobile.libwlan.app.acceptance.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * DataTimeUtil
 *
 */
public final class DataTimeUtil {
    private DataTimeUtil() {
    }

    /**
     * dayForWeek
     *
     * @return the day of the week
     */
    public static int dayForWeek() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int dayForWeekNum;
        // Sunday is moved to the end of the week so the result runs Monday=1 through Sunday=7.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            // 在此条件下，根据西方认识，一周的第一天为星期天
            dayForWeekNum = 7;
        } else {
            // Calendar counts Sunday as 1 and Saturday as 7, so Monday (2) maps to 1 and Saturday
            // (7) to 6; Sunday is handled above as 7, giving a Monday-first range of 1 to 7.
            dayForWeekNum = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayForWeekNum;
    }

    /**
     * strToCalendar
     *
     * @param time time
     * @param type the format type
     * @return Calendar
     */
    public static Calendar strToCalendar(String time, String type) {
        final Calendar calendar = Calendar.getInstance();
        try {
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe;
            // an invalid pattern throws IllegalArgumentException, which is not caught here.
            final SimpleDateFormat format = new SimpleDateFormat(type);
            calendar.setTime(format.parse(time));
        } catch (ParseException e) {
            // An unparsable string silently yields the current time instead of an error, so
            // callers cannot tell a bad input from "now".
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        return calendar;
    }

    /**
     * calendar To String
     *
     * @param calendar the calendar to format
     * @param type the format type
     * @return time of the calendar as string
     */
    public static String calendarToString(Calendar calendar, String type) {
        final SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.format(calendar.getTime());
    }

    /**
     * getcurrentTime
     *
     * @return string date of current time
     */
    public static String getcurrentTime() {
        // The pattern uses HH, so the hour is 24-hour, e.g. "2:05 pm" formats as "14:05:00".
        final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final Date curDate = new Date(System.currentTimeMillis());
        final String date = sDateFormat.format(curDate);
        return date;
    }
}
