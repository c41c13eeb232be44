/*
 * Singleton logger that appends timestamped lines to operation/operation.log in the app's files
 * directory. The constructor runs once from getInstence. It creates the file if it is absent and
 * deletes it when FileUtils.comparisonFileSize returns false. Each log call records a file, method
 * and line taken from the stack trace, then passes the line and the current application context to
 * FileUtils.saveLogInfo.
 */
package com.huawei.operation.util.logutil;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.util.fileutil.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志类
 * 
 */
public final class OperationLogger
{

    private static final String LOG_FILE_PATH = SingleApplication.getInstance().getApplicationContext()
        .getFilesDir().getPath() + "/operation/operation.log";

    private static OperationLogger instence = null;

    private static Context context = SingleApplication.getInstance().getApplicationContext();

    /**
     * 初始化日志文件
     */
    private OperationLogger()
    {
        // 创建日志文件
        if (!FileUtils.isFileExist(LOG_FILE_PATH))
        {
            FileUtils.newFile(LOG_FILE_PATH);
        }
        // 日志文件每次启动比较是否大于指定大小，超过阀值即删除
        if (!FileUtils.comparisonFileSize(LOG_FILE_PATH))
        {
            FileUtils.deleteFile(LOG_FILE_PATH);
        }
    }

    /**
     * 获取日志管理类单例实例
     */
    public synchronized static OperationLogger getInstence()
    {
        if (null == instence)
        {
            instence = new OperationLogger();
        }
        // The context is refreshed from SingleApplication on every call, not only when the
        // instance is created.
        context = SingleApplication.getInstance().getApplicationContext();
        return instence;
    }

    /**
     * 写日志，附带调用者的文件、函数和行号
     */
    @SuppressLint("SimpleDateFormat")
    public void log(String level, String className, String msg)
    {
        // Frame 3 of the current stack is read for method, file and line. The index is fixed, so
        // the reported location depends on how many frames lie between the caller and this method,
        // and calls made through info add one frame.
        final int stk = 3;
        final String strfunname = Thread.currentThread().getStackTrace()[stk].getMethodName();
        final String strfilename = Thread.currentThread().getStackTrace()[stk].getFileName();
        final int linenumber = Thread.currentThread().getStackTrace()[stk].getLineNumber();
        StringBuilder summaryBuff = new StringBuilder();
        summaryBuff.append("file: " + strfilename).append(", function: " + strfunname)
            .append(", line: " + linenumber);
        StringBuilder buffer = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        buffer.append("[" + time).append("]Level:" + level).append(",Location:" + summaryBuff)
            .append(",Message:" + msg).append("\r\n");
        FileUtils.saveLogInfo(context, buffer.toString(), LOG_FILE_PATH);
    }
    
    
    public void info(String tag,String msg){
        // A null tag or message drops the entry silently; the tag is passed as className, which
        // log does not write.
        if (tag != null && msg != null){
            log("info",tag,msg);
        }
    }

}
