/*
 * Filters messages by level and sends the ones that pass to its own FileHandler under
 * Constants.LOGPATH. debug, info and error all go through logPre and log to isLoggable, and only
 * then to the handler's format and log.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.log;

import com.huawei.campus.mobile.libwlan.wlansurvey.common.Constants;

public class SurveyLogger {
    private LogLevel logLevel = DEFAULT_LOG_LEVEL;
    private static final LogLevel DEFAULT_LOG_LEVEL = LogLevel.INFO;
    private String classname = null;
    private FileHandler logHandler = null;

    /**
     * Each instance creates a separate FileHandler, so each logger starts its own timestamp-named
     * file.
     */
    public SurveyLogger(LogLevel logLevel, String classname) {
        this.logLevel = logLevel;
        this.classname = classname;
        this.logHandler = new FileHandler(Constants.LOGPATH);
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /**
     * Always throws.
     */
    public static void throwException(String exceptionMessage) {
        IllegalArgumentException e = new IllegalArgumentException(exceptionMessage);
        throw e;
    }

    private void log(LogLevel level, String detail) {
        if (this.isLoggable(level)) {
            // The error message returned by the handler is discarded.
            logHandler.log(logHandler.format(level, classname), detail);
        }
    }

    public void debug(String detail) {
        logPre(detail, LogLevel.DEBUG);
    }

    public void info(String detail) {
        logPre(detail, LogLevel.INFO);
    }

    private void logPre(String detail, LogLevel loglevel) {
        log(loglevel, detail);
    }

    public void error(String detail) {
        logPre(detail, LogLevel.ERROR);
    }

    /**
     * A message is written when its level value is at least the threshold. With INFO (300) as the
     * threshold, DEBUG (100) is dropped and ERROR (500) is written.
     */
    private boolean isLoggable(LogLevel level) {
        return (logLevel.getValue() <= level.getValue());
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

}
