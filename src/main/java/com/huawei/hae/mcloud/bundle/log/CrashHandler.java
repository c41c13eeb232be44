/*
 * Logs any uncaught exception through MLog, then passes it on to the handler that was installed
 * before.
 */
package com.huawei.hae.mcloud.bundle.log;

/**
 * Writes an uncaught exception to the log file, then hands it to the handler that was there
 * before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly, so one handler serves the whole process.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would record itself as the previous handler, and each
        // crash would loop back into itself.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MLog.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        // With no earlier handler, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
