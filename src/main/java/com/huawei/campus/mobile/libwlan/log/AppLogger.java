/*
 * Process-wide logger created lazily under a lock; each call is passed unchanged to the acceptance
 * logger.
 */
package com.huawei.campus.mobile.libwlan.log;

import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

/**
 * Library logger; writes through the acceptance log file.
 */
public final class AppLogger {
    private static final Object LOCK = new Object();

    private static AppLogger instance;

    private AppLogger() {
    }

    public static AppLogger getInstence() {
        // The lock makes sure only one instance is created when threads ask at the same time.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AppLogger();
            }
            return instance;
        }
    }

    public void log(String messageLevel, String className, String messageInfo) {
        // Level, class name and message are handed over unchanged.
        AcceptanceLogger.getInstence().log(messageLevel, className, messageInfo);
    }
}
