/*
 * Appends timestamped log lines as UTF-8 text to one file under Constants.SDCARDPATH in an
 * operation folder. A single shared instance is created lazily under a lock. Its constructor makes
 * sure the file exists and deletes it once it has grown past the size limit checked by
 * FileUtils.comparisonFileSize. log formats a line with the time, class name and message, then
 * hands it to print, which opens the file in append mode, writes and closes it on every call. The
 * level argument of log is not written to the line.
 */
package com.huawei.log;

import android.annotation.SuppressLint;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.output.FileWriterWithEncoding;

/**
 * 将日志以文本形式写入日志文件的记录器<BR>
 */
public final class DroidTextLogger
{
    
    /**
     * 日志文件存放路径
     */
    private static final String LOG_FILE_PATH = Constants.SDCARDPATH
            + java.io.File.separator + "operation" + java.io.File.separator
            + "opearation.txt";
    
    /**
     * Created lazily by getInstence; every read and write of this field happens while holding
     * LOCK.
     */
    private static DroidTextLogger instance;
    
    /**
     * 锁
     */
    private static final Object LOCK = new Object();
    
    /**
     * 构造方法
     */
    private DroidTextLogger()
    {
        
        //判断日志文件是否存在
        if (!FileUtils.isFileExist(LOG_FILE_PATH))
        {
            FileUtils.newFile(LOG_FILE_PATH);
        }
        //判断日志文件的大小 
        if (!FileUtils.comparisonFileSize(LOG_FILE_PATH))
        {
            // comparisonFileSize allows up to 102400 bytes. A larger file is deleted and not
            // recreated here, so the next print recreates it when it opens the path in append
            // mode.
            FileUtils.deleteFile(LOG_FILE_PATH);
        }
    }
    
    /**
     * 获取单例实例
     * 
     * @return DroidTextLogger 单例实例
     */
    public static DroidTextLogger getInstence()
    {
        
        // The null check and the assignment share one lock, so concurrent first calls still build
        // a single instance.
        synchronized (LOCK)
        {
            if (null == instance)
            {
                instance = new DroidTextLogger();
            }
            return instance;
        }
    }
    
    /**
     * 记录一条带时间和类名的日志
     * 
     * @param level 日志级别
     * @param className 类名
     * @param msg 日志内容
     */
    @SuppressLint("SimpleDateFormat")
    public void log(String level, String className, String msg)
    {
        StringBuffer buffer = new StringBuffer();
        // Hours, minutes and seconds are not zero-padded, so 09:05:03 prints as 9:5:3. A new
        // formatter per call means no SimpleDateFormat is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd H:m:s");
        
        //生成时间串
        String time = sdf.format(new Date());
        
        buffer.append("Time:" + time).append(",ClassName:" + className)
                .append(",Message:" + msg)
                .append(Constants.NEW_LINE_N);
        
        //写入文件
        print(buffer.toString());
    }
    
    /**
     * 以追加方式将内容写入日志文件
     * 
     * @param message 要写入的内容
     */
    public void print(String message)
    {
        BufferedWriter bw = null;
        FileWriterWithEncoding fwwe = null;
        
        try
        {
            // 以追加形式打开文件
            fwwe = new FileWriterWithEncoding(LOG_FILE_PATH, "utf-8", true);
            bw = new BufferedWriter(fwwe);
            
            // 写入
            bw.write(message + Constants.NEW_LINE_N);
            
            // Each entry ends with the NEW_LINE_N appended in log, the one appended above and the
            // platform line separator from newLine.
            bw.newLine();
            bw.flush();
            
            bw.close();
            
            fwwe.close();
        }
        catch (IOException e1)
        {
            // A write failure goes to the system log, since this log file cannot be written.
            android.util.Log.w(DroidTextLogger.class.getName(),
                    "fileWriterCloseException", e1);
        }
        finally
        {
            // Runs after the closes in the try block too, and also closes the writers when an
            // exception skipped those closes; close failures only go to the system log.
            try
            {
                if (null != bw)
                {
                    bw.close();
                }
                
                if (null != fwwe)
                {
                    fwwe.close();
                }
            }
            catch (IOException e)
            {
                android.util.Log.w(DroidTextLogger.class.getName(),
                        "fileWriterCloseException", e);
            }
            
        }
        
    }
    
}
