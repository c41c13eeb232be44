/*
 * Defines exactly four log levels, since the constructor is private. Each level pairs a bracketed
 * name, written as the log line prefix, with a numeric value that SurveyLogger compares to filter
 * messages.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.log;

public final class LogLevel {
    private String name;
    private int value;
    public static final LogLevel DEBUG = new LogLevel("[DEBUG]", 100);
    public static final LogLevel INFO = new LogLevel("[INFO]", 300);
    public static final LogLevel ERROR = new LogLevel("[ERROR]", 500);
    public static final LogLevel MAX = new LogLevel("[MAX]", 1000);

    private LogLevel(String name, int value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name;
    }
    
    int getValue() {
        return value;
    }

}
