package com.huawei.campus.mobile.common.util;

import android.util.Log;

/**
 * 本地日志 工具类
 * <功能详细描述>
 * 
 */
public final class LogUtil
{
    /**
     * 日志等级 无
     */
    public static final int LOG_LEVEL_NONE = 0;
    
    /**
     * 日志等级 调试
     */
    public static final int LOG_LEVEL_DEBUG = 1;
    
    /**
     * 日志等级 信息
     */
    public static final int LOG_LEVEL_INFO = 2;
    
    /**
     * 日志等级 警告
     */
    public static final int LOG_LEVEL_WARN = 3;
    
    /**
     * 日志等级 错误
     */
    public static final int LOG_LEVEL_ERROR = 4;
    
    /**
     * 日志等级 详细
     */
    public static final int LOG_LEVEL_VERBOSE = 5;
    
    /**
     * 日志等级 初始化
     */
    private static int mLogLevel = LOG_LEVEL_VERBOSE;
    
    /**
     * 构造方法
     */
    private LogUtil()
    {
    }
    
    /**
     * <一句话功能简述> Debug
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     */
    public static void debug(String tag, String msg)
    {
        // A null tag or message is dropped silently rather than passed to Log, so callers never
        // see an exception from this helper.
        if (null == tag || null == msg)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_DEBUG)
        {
            Log.d(tag, msg);
        }
    }
    
    /**
     * <一句话功能简述> Debug
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     * @param tr 异常信息
     */
    public static void debug(String tag, String msg, Throwable tr)
    {
        // The three-argument variants also drop the whole entry when the Throwable is null,
        // including the message.
        if (null == tag || null == msg || null == tr)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_DEBUG)
        {
            Log.d(tag, msg, tr);
        }
    }
    
    /**
     * <一句话功能简述> Info
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     */
    public static void info(String tag, String msg)
    {
        if (null == tag || null == msg)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_INFO)
        {
            Log.i(tag, msg);
        }
    }
    
    /**
     * <一句话功能简述> Info
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     * @param tr 异常信息
     */
    public static void info(String tag, String msg, Throwable tr)
    {
        if (null == tag || null == msg || null == tr)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_INFO)
        {
            Log.i(tag, msg, tr);
        }
    }
    
    /**
     * <一句话功能简述> Warn
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     */
    public static void warn(String tag, String msg)
    {
        if (null == tag || null == msg)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_WARN)
        {
            Log.w(tag, msg);
        }
    }
    
    /**
     * <一句话功能简述> Warn
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     * @param tr 异常信息
     */
    public static void warn(String tag, String msg, Throwable tr)
    {
        if (null == tag || null == msg || null == tr)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_WARN)
        {
            Log.w(tag, msg, tr);
        }
    }
    
    /**
     * <一句话功能简述> Error
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     */
    public static void error(String tag, String msg)
    {
        if (null == tag || null == msg)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_ERROR)
        {
            Log.e(tag, msg);
        }
    }
    
    /**
     * <一句话功能简述> Error
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     * @param tr 异常信息
     */
    public static void error(String tag, String msg, Throwable tr)
    {
        if (null == tag || null == msg || null == tr)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_ERROR)
        {
            Log.e(tag, msg, tr);
        }
    }
    
    /**
     * <一句话功能简述> Verbose
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     */
    public static void verbose(String tag, String msg)
    {
        if (null == tag || null == msg)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_VERBOSE)
        {
            Log.v(tag, msg);
        }
    }
    
    /**
     * <一句话功能简述> Verbose
     * <功能详细描述>
     * @param tag 日志tag
     * @param msg 日志信息
     * @param tr 异常信息
     */
    public static void verbose(String tag, String msg, Throwable tr)
    {
        if (null == tag || null == msg || null == tr)
        {
            return;
        }
        else if (mLogLevel >= LOG_LEVEL_VERBOSE)
        {
            Log.v(tag, msg, tr);
        }
    }
    
    /**
     * <一句话功能简述> 获取系统日志等级
     * <功能详细描述>
     * @return 日志等级
     */
    public static int getLogLevel()
    {
        return mLogLevel;
    }
    
    /**
     * <一句话功能简述> 设置日志等级
     * <功能详细描述>
     * @param level 日志等级
     */
    public static void setLogLevel(int level)
    {
        // Any int is accepted without range checking; values above 5 behave like VERBOSE and
        // values below 1 behave like NONE.
        mLogLevel = level;
    }
}
