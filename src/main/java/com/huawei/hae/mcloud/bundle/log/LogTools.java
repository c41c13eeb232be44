/*
 * Singleton logger that filters messages by a debug level, echoes them to logcat when the console
 * switch is on, and queues file writes on one background LOG thread. init must run first with a
 * Context; until then each file write is dropped with a warning. Each level method appends any
 * stack trace, then calls writeLogToFile, which checks the file switch and free space before
 * posting a LogTask that formats the line and appends it to the log file LogUtils picks.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异步写日志到sd卡
 */
@SuppressLint("SimpleDateFormat")
class LogTools {

    private static final String TAG = "log";

    /**
     * Created eagerly when the class loads; getInstance returns this same object on every call.
     */
    private static LogTools instance = new LogTools();

    /**
     * 打印在文件的开关，默认打开<br>
     */
    protected Boolean writeToFileSwitch = true;

    /**
     * 打印在Console的开关，默认打开<br>
     */
    protected Boolean printConsoleSwitch = true;

    /**
     * debug级别默认为verbose
     */
    private MLog.DebugLevel mDebugLevel = MLog.DebugLevel.VERBOSE;

    /**
     * 日志异步处理线程
     */
    private static HandlerThread sLogThread;

    /**
     * 用于写日志到文件的线程Handler
     */
    private static Handler sLogHandler;

    /**
     * Assigned at most once, in the first init call, which finds both mContext and this field
     * null.
     */
    private volatile CrashHandler mCrashHandler;

    /**
     * 写日志所用的context
     */
    private Context mContext;

    /**
     * 日志父路径
     */
    private String mParentPath;

    /**
     * Bound once, at class load, to the external storage directory, so every free-space check
     * refers to that volume.
     */
    private static StatFs STAT_FS;

    private File mSystemFile;

    static {
        // One shared HandlerThread serves all logging, so file writes run in posting order on a
        // single thread; a failure to start it is only logged.
        try {
            sLogThread = new HandlerThread("LOG");
            sLogThread.start();
            sLogHandler = new Handler(sLogThread.getLooper());
        } catch (Exception e) {
            Log.w(TAG, "", e);
        }
        STAT_FS = new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    protected LogTools() {
    }

    public static LogTools getInstance() {
        return instance;
    }

    /**
     * Only the first call takes effect; once mContext is set, later calls do nothing. The
     * application context is kept, not the given one, and the directory is made with whatever
     * parent path was set through parentPath before this call.
     */
    public synchronized void init(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
            if (mCrashHandler == null) {
                mCrashHandler = CrashHandler.getInstance();
                mCrashHandler.init();
            }
            LogUtils.makeSystemLogDir(mContext, mParentPath);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The four switch setters lock this instance, the same lock writeLogToFile holds while it
     * reads writeToFileSwitch.
     */
    public synchronized void printFileOn() {
        if (writeToFileSwitch == false) {
            writeToFileSwitch = true;
        }
    }

    public synchronized void printFileOff() {
        if (writeToFileSwitch == true) {
            writeToFileSwitch = false;
        }
    }

    public synchronized void printConsoleOn() {
        if (printConsoleSwitch == false) {
            printConsoleSwitch = true;
        }
    }

    public synchronized void printConsoleOff() {
        if (printConsoleSwitch == true) {
            printConsoleSwitch = false;
        }
    }

    public MLog.DebugLevel getDebugLevel() {
        return mDebugLevel;
    }

    public synchronized void setDebugLevel(MLog.DebugLevel pDebugLevel) {
        if (pDebugLevel == null) {
            throw new IllegalArgumentException("pDebugLevel must not be null!");
        }
        this.mDebugLevel = pDebugLevel;
    }

    public void v(String pTag, String pMessage) {
        v(pTag, pMessage, null);
    }

    /**
     * Logs only when mDebugLevel.isSameOrLessThan(VERBOSE) holds; d, i, w and p repeat these steps
     * with their own level and letter.
     */
    public void v(String pTag, String pMessage, Throwable pThrowable) {
        if (this.mDebugLevel.isSameOrLessThan(MLog.DebugLevel.VERBOSE)) {
            String logContent = LogUtils.dealNull(pMessage);
            if (printConsoleSwitch) {
                if (pThrowable == null) {
                    Log.v(pTag, logContent);
                } else {
                    Log.v(pTag, logContent, pThrowable);
                }
            }
            // logcat receives the Throwable as its own argument, while the file line gets the
            // message, a space and the full stack trace text, since writeLogToFile takes only a
            // String.
            if (pThrowable != null) {
                StringBuilder sb = new StringBuilder(logContent).append(" ").append(Log.getStackTraceString(pThrowable));
                logContent = sb.toString();
            }
            writeLogToFile(LogType.SYSTEM, "V", pTag, logContent);

        }
    }

    public void d(String pTag, String pMessage) {
        d(pTag, pMessage, null);
    }

    public void d(String pTag, String pMessage, Throwable pThrowable) {
        if (this.mDebugLevel.isSameOrLessThan(MLog.DebugLevel.DEBUG)) {
            String logContent = LogUtils.dealNull(pMessage);
            if (printConsoleSwitch) {
                if (pThrowable == null) {
                    Log.d(pTag, logContent);
                } else {
                    Log.d(pTag, logContent, pThrowable);
                }
            }
            if (pThrowable != null) {
                StringBuilder sb = new StringBuilder(logContent).append(" ").append(Log.getStackTraceString(pThrowable));
                logContent = sb.toString();
            }
            writeLogToFile(LogType.SYSTEM, "D", pTag, logContent);
        }
    }

    public void i(String pTag, String pMessage) {
        i(pTag, pMessage, null);
    }

    public void i(String pTag, String pMessage, Throwable pThrowable) {
        if (this.mDebugLevel.isSameOrLessThan(MLog.DebugLevel.INFO)) {
            String logContent = LogUtils.dealNull(pMessage);
            if (printConsoleSwitch) {
                if (pThrowable == null) {
                    Log.i(pTag, logContent);
                } else {
                    Log.i(pTag, logContent, pThrowable);
                }
            }
            if (pThrowable != null) {
                StringBuilder sb = new StringBuilder(logContent).append(" ").append(Log.getStackTraceString(pThrowable));
                logContent = sb.toString();
            }
            writeLogToFile(LogType.SYSTEM, "I", pTag, logContent);
        }
    }

    public void w(String pTag, String pMessage) {
        w(pTag, pMessage, null);
    }

    public void w(String pTag, String pMessage, Throwable pThrowable) {
        if (this.mDebugLevel.isSameOrLessThan(MLog.DebugLevel.WARNING)) {
            String logContent = LogUtils.dealNull(pMessage);
            if (printConsoleSwitch) {
                if (pThrowable == null) {
                    Log.w(pTag, logContent);
                } else {
                    Log.w(pTag, logContent, pThrowable);
                }
            }
            if (pThrowable != null) {
                StringBuilder sb = new StringBuilder(logContent).append(" ").append(Log.getStackTraceString(pThrowable));
                logContent = sb.toString();
            }
            writeLogToFile(LogType.SYSTEM, "W", pTag, logContent);

        }
    }

    public void p(String pTag, String pMessage) {
        p(pTag, pMessage, null);
    }

    /**
     * Console output goes through Log.i, as logcat has no separate priority for this level, while
     * the file line is marked P.
     */
    public void p(String pTag, String pMessage, Throwable pThrowable) {
        if (this.mDebugLevel.isSameOrLessThan(MLog.DebugLevel.PROCESS)) {
            String logContent = LogUtils.dealNull(pMessage);
            if (printConsoleSwitch) {
                if (pThrowable == null) {
                    Log.i(pTag, logContent);
                } else {
                    Log.i(pTag, logContent, pThrowable);
                }
            }
            if (pThrowable != null) {
                StringBuilder sb = new StringBuilder(logContent).append(" ").append(Log.getStackTraceString(pThrowable));
                logContent = sb.toString();
            }
            writeLogToFile(LogType.SYSTEM, "P", pTag, logContent);
        }
    }

    public void e(String pTag, String pMessage) {
        e(pTag, pMessage, null);
    }

    /**
     * No level check: errors reach the console and file whatever mDebugLevel is, limited only by
     * the two switches.
     */
    public void e(String pTag, String pMessage, Throwable pThrowable) {
        String logContent = LogUtils.dealNull(pMessage);
        if (printConsoleSwitch) {
            if (pThrowable == null) {
                Log.e(pTag, logContent);
            } else {
                Log.e(pTag, logContent, pThrowable);
            }
        }
        if (pThrowable != null) {
            StringBuilder sb = new StringBuilder(logContent).append(" ").append(Log.getStackTraceString(pThrowable));
            logContent = sb.toString();
        }
        writeLogToFile(LogType.SYSTEM, "E", pTag, logContent);
    }

    /**
     * Synchronized, so reading the switch and posting the task happen under the lock the switch
     * setters use.
     */
    protected synchronized void writeLogToFile(LogType logType, String logLevel, String tag, String text) {
        if (writeToFileSwitch) {
            executeWriteLogTask(logType, logLevel, tag, text);
        }
    }

    /**
     * 判断剩余空间大小<br>
     * 
     * @return 剩余空间大小
     */
    public static long getAvailableSize() {
        // Free bytes on the external volume are block size times available blocks; 4096-byte
        // blocks with 20000 free give 81,920,000 bytes.
        long availableSize;
        // API 18 added the long getters; older releases return int values that are widened to long
        // before the multiply.
        if (Build.VERSION.SDK_INT >= 18) {
            availableSize = STAT_FS.getBlockSizeLong() * STAT_FS.getAvailableBlocksLong();
        } else {
            long blockSize = STAT_FS.getBlockSize();
            long availableBlocks = STAT_FS.getAvailableBlocks();
            availableSize = blockSize * availableBlocks;
        }

        return availableSize;
    }

    /**
     * Strictly greater, so having exactly bytes free counts as not enough.
     */
    public static boolean isAvailableSpace(long bytes) {
        return getAvailableSize() > bytes;
    }

    /**
     * 执行写日志操作
     * 
     * @param logType
     *            日志类型
     * @param logLevel
     *            日志级别
     * @param tag
     *            过滤TAG
     * @param text
     *            日志内容
     */
    private void executeWriteLogTask(LogType logType, String logLevel, String tag, String text) {
        // Needs more than 52,428,800 bytes (50 MB) free and a prior init; with the 81,920,000-byte
        // example the write goes ahead, with 40 MB free it is skipped.
        if (isAvailableSpace(50 * 1024 * 1024) && mContext != null) {
            File systemLogFile = getSystemLogFile();
            if (systemLogFile != null) {
                LogTask systemLogTask = new LogTask(systemLogFile, logType, logLevel, tag, text);
                // Posting hands the write to the LOG thread, so the caller never waits on disk IO.
                sLogHandler.post(systemLogTask);
            }
        } else {
            // Warnings go straight to Log, not through w, which would call writeLogToFile and hit
            // this same failing check again.
            if (mContext == null) {
                Log.w(TAG, "context is null.please first init");
            } else {
                Log.w(TAG, "sd space isn't available");
            }
        }
    }

    /**
     * 执行写日志的任务
     */
    protected class LogTask implements Runnable {

        private LogType mLogType;
        private String mLogLevel;
        private String mThreadId;
        private Date mNowTime;
        private String mLogTag;
        private String mLogMessage;
        private File mLogFile;

        /**
         * constructor<br>
         * 
         * @param logFile
         *            the file the log will be written into
         * @param logMessage
         *            the log content that will be written into file
         */
        public LogTask(File logFile, LogType type, String logLevel, String logTag, String logMessage) {
            this.mLogType = type;
            this.mLogLevel = logLevel;
            this.mLogTag = logTag;
            this.mLogMessage = logMessage;
            // Thread id and time are taken in the constructor, on the caller's thread, so the line
            // shows who logged and when, not when the LOG thread wrote it.
            this.mThreadId = String.valueOf(Thread.currentThread().getId());
            this.mNowTime = new Date();
            this.mLogFile = logFile;
        }

        @Override
        public void run() {
            String needWriteMessage = formatMessage();
            try {
                LogUtils.writeLog(mLogFile, needWriteMessage);
            } catch (Exception e) {
                // A failed write is reported with Log.e directly, not this class's e, so it queues
                // no further file write.
                Log.e(TAG, "", e);
            }
        }

        /**
         * Only SYSTEM entries get the time, level, thread and tag prefix; any other type is
         * written as the bare message.
         */
        private String formatMessage() {
            String formatDate = getFormativeDateStr(mNowTime, "HHmmss.SSS");
            String needWriteMessage = mLogMessage;
            if (LogType.SYSTEM == mLogType) {
                needWriteMessage = buildSystemMessage(formatDate);
            }
            return needWriteMessage;
        }

        private String buildSystemMessage(String currentDate) {
            // Fields are space separated: a W call on thread 12 with tag Net and message timeout
            // at 09:30:15.042 gives 093015.042 W t12 Net timeout.
            return new StringBuffer(currentDate).append(" ").append(mLogLevel).append(" ").append("t").append(mThreadId).append(" ").append(mLogTag).append(" ").append(mLogMessage).toString();
        }

    }

    /**
     * get formatted string according to the pattern
     * 
     * @param date
     *            the date you need to format
     * @param formatString
     *            the pattern
     * @return the formatted string
     * @throws IllegalArgumentException
     * @throws NullPointerException
     */
    String getFormativeDateStr(Date date, String formatString) throws IllegalArgumentException, NullPointerException {
        // A new formatter on each call means no SimpleDateFormat object is shared between caller
        // threads and the LOG thread; it uses the default locale.
        SimpleDateFormat f = new SimpleDateFormat(formatString);
        return f.format(date);
    }

    private synchronized File getSystemLogFile() {
        // Runs under the instance lock, and the file name is worked out again for every message.
        return LogUtils.openOrCreateLogFile(mContext, getFileName(), mParentPath);
    }

    private String getFileName() {
        // Keeps the name LogUtils reports while isTodayLog accepts it, otherwise builds one from
        // the current time in yyyyMMdd HHmmss form plus .mlog.
        String fileName = LogUtils.getLogFileName(mContext);
        if (!LogUtils.isTodayLog(fileName)) {
            fileName = getFormativeDateStr(new Date(), "yyyyMMdd HHmmss") + ".mlog";
        }

        return fileName;
    }

    /**
     * Sets the directory root used by later file lookups and by init; a null path is passed to
     * LogUtils unchanged.
     */
    protected void parentPath(String parentPath) {
        this.mParentPath = parentPath;
    }

    public File makeSystemLogDir() {
        // Uses the stored context, which stays null until init has run.
        return LogUtils.makeSystemLogDir(mContext, mParentPath);
    }
}
