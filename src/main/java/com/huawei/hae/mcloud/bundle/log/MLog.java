package com.huawei.hae.mcloud.bundle.log;

import android.content.Context;

import java.io.File;

/**
 * Log util class
 * 
 *
 */
public class MLog {

    private MLog() {

    }

    /**
     * One shared instance, fetched when the class loads; every static method here delegates to it.
     */
    private static final LogTools sLogTools = LogTools.getInstance();

    /**
     * init method
     * @param context 上下文
     */
    public static void init(Context context) {
        // Should be called before logging so the shared instance has a context for file output.
        sLogTools.init(context);
    }

    /**
     * get the context of Log
     * @return
     */
    static Context getContext() {
        return sLogTools.getContext();
    }

    /**
     * print the text with the log tag
     * @param tag
     * @param text
     */
    public static void v(String tag, String text) {
        sLogTools.v(tag, text);
    }

    /**
     * print the text with the log tag
     * @param tag
     * @param text
     */
    public static void i(String tag, String text) {
        sLogTools.i(tag, text);
    }

    /**
     * print the text with the log tag
     * @param tag
     * @param text
     */
    public static void d(String tag, String text) {
        sLogTools.d(tag, text);
    }

    /**
     * print the text with the log tag
     * @param tag
     * @param text
     */
    public static void w(String tag, String text) {
        sLogTools.w(tag, text);
    }

    /**
     * print the text with the log tag
     * @param tag
     * @param text
     * @param thrown
     */
    public static void w(String tag, String text, Throwable thrown) {
        sLogTools.w(tag, text, thrown);
    }

    /**
     * print the text with the log tag
     * @param tag The tag to be added to the logging of the object
     * @param text The content to be added to the log when logging a message object that will show up when reading the log.
     */
    public static void p(String tag, String text) {
        // Logs at the PROCESS level, which sits between ERROR and WARNING.
        sLogTools.p(tag, text);
    }

    /**
     * print the text with the log tag
     * @param tag
     * @param text
     */
    public static void e(String tag, String text) {
        sLogTools.e(tag, text);
    }

    /**
     * print the text with the log tag
     * @param tag
     * @param text
     * @param thrown
     */
    public static void e(String tag, String text, Throwable thrown) {
        sLogTools.e(tag, text, thrown);
    }

    /**
     * @param switcher An indicator indicating whether to turn on the switch of the log message to display in the console
     */
    public static void togglePrintConsole(boolean switcher) {
        if (switcher) {
            sLogTools.printConsoleOn();
        } else {
            sLogTools.printConsoleOff();
        }
    }

    /**
     * Turn on the switch for the log saving to a storage.
     * @param switcher
     */
    public static void togglePrintFile(boolean switcher) {
        if (switcher) {
            sLogTools.printFileOn();
        } else {
            sLogTools.printFileOff();
        }
    }

    /**
     * set the log print level
     * @param debugLevel
     */
    public static void setLevel(DebugLevel debugLevel) {
        // A null level is ignored and the current level kept.
        if (debugLevel != null) {
            sLogTools.setDebugLevel(debugLevel);
        }
    }

    /**
     * get the level of the log print
     * @return
     */
    public static DebugLevel getLevel() {
        return sLogTools.getDebugLevel();
    }

    /**
     * Get log folder
     * @return
     */
    public static File getLogDir() {
        // May return null when the folder cannot be created.
        return sLogTools.makeSystemLogDir();
    }

    /**
     * The root path where logs to be saved
     * not contains logFile name
     * @param parentPath
     */
    public static void setParentPath(String parentPath)
    {
    	// Sets the folder for log files; the file name itself is chosen elsewhere.
    	sLogTools.parentPath(parentPath);
    }

    /**
     * Log level enum
     * 
     *
     */
    public enum DebugLevel {
        /**
         * Declaration order is the ranking used by compareTo: ERROR lowest, VERBOSE highest, so
         * reordering these changes filtering.
         */
        ERROR, PROCESS, WARNING, INFO, DEBUG, VERBOSE;
        /**
         * Alias only; ALL and VERBOSE are the same constant.
         */
        public static final DebugLevel ALL = VERBOSE;

        /**
         * isSameOrLessThan
         * @param pDebugLevel
         * @return boolean
         */
        public boolean isSameOrLessThan(DebugLevel pDebugLevel) {
            // True when this level is ranked at or above the given one, e.g. DEBUG against INFO is
            // true, ERROR against INFO is false.
            return this.compareTo(pDebugLevel) >= 0;
        }
    }
}
