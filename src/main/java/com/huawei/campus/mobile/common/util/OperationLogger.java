/*
 * Appends timestamped operation records to one log file on external storage through a lazily
 * created singleton. Building the instance makes sure the file exists, and deletes it when it is
 * larger than 512000 bytes. After that, each log() call formats one line and appends it with
 * saveLogInfo, which opens, writes and closes the stream on every call. The static file and stream
 * helpers can also be called on their own.
 */
package com.huawei.campus.mobile.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.huawei.campus.mobile.common.base.BaseApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 操作日志
 * 
 */

public final class OperationLogger {
    /**
     * 日志等级 调试
     */
    public static final String LOG_LEVE_DEBUG = "debug";
    
    /**
     * 日志等级 信息
     */
    public static final String LOG_LEVE_INFO = "info";
    
    /**
     * 日志等级 警告
     */
    public static final String LOG_LEVE_WARM = "warm";
    
    /**
     * 日志等级 错误
     */
    public static final String LOG_LEVE_ERROR = "error";
    
    private static final String STR_EMPTY = "";
    
    /**
     * 换行符
     */
    public static final String NEWLINE = "\n";
    
    /**
     * UTF-8 格式
     */
    public static final String UTF_8 = "UTF-8";
    
    /**
     * RAM_UNIT
     */
    private static final int RAM_UNIT = 1024;
    
    /**
     * 单例模式
     */
    private static OperationLogger instence;
    
    /**
     * 日志存放路径
     */
    private static final String LOG_FILE_PATH = Environment
            .getExternalStorageDirectory().getPath()
            + "/operation/operation.log";
    
    /**
     * 上下文
     */
    private static Context context = BaseApplication.getInstance().getApplicationContext();
    
    /**
     * 私有化构造方法
     */
    private OperationLogger() {
        // Creates the file and its parent folders on first use so that appends have a target.
        if (!isFileExist(LOG_FILE_PATH)) {
            newFile(LOG_FILE_PATH);
        }
        // Size is checked only when the singleton is built, so a file that grows past the limit is
        // not trimmed until the instance is built again. Deleting it leaves no file, and the next
        // append creates a fresh one.
        if (!comparisonFileSize(LOG_FILE_PATH)) {
            deleteFile(LOG_FILE_PATH);
        }
    }
    
    /**
     * 单例模式 获取实例
     * 
     * @return instence
     */
    public static synchronized OperationLogger getInstence() {
        if (instence == null) {
            instence = new OperationLogger();
        }
            // The context is refreshed on every call, even when the instance already exists.
            context = BaseApplication.getInstance()
                    .getApplicationContext();
        
        return instence;
    }
    
    /**
     * 记录一条操作日志
     * 
     * @param level 日志级别
     * @param className 类名
     * @param msg 内容
     */
    @SuppressLint("SimpleDateFormat")
    public void log(String level, String className, String msg) {
        StringBuilder buffer = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        // Produces one line shaped like [yyyy-MM-dd
        // HH:mm:ss]Level:info,ClassName:Name,Message:text, followed by a newline.
        buffer.append("[" + time).append("]Level:" + level).append(
                ",ClassName:" + className).append(",Message:" + msg).append(
                "\n");
        saveLogInfo(context, buffer.toString(), LOG_FILE_PATH);
    }
    
    /**
     * 日志文件 工具方法
     * 
     * @param context 上下文对象
     * @param info 内容
     * @param name 文件名
     * @return true or false
     */
    public static boolean saveLogInfo(Context context, String info,
            String name) {
        boolean flag = false;
        FileOutputStream fos = null;
        // A null context skips the write and returns false; the context is not otherwise used.
        if (context != null) {
            try {
                // true opens in append mode, so earlier records are kept; a missing file is
                // created if its folder exists.
                fos = new FileOutputStream(name, true);
                fos.write(info.getBytes(UTF_8));
                fos.flush();
                flag = true;
            } catch (FileNotFoundException e) {
                flag = false;
            } catch (OutOfMemoryError e) {
                flag = false;
            } catch (UnsupportedEncodingException e) {
                flag = false;
            } catch (IOException e) {
                flag = false;
            } finally {
                // Runs on success and on every caught failure, closing the stream if it was
                // opened.
                closeStream(fos);
            }
        }
        return flag;
    }
    
    /**
     * 根据路径判断 文件是否存在
     * 
     * @param filePath 文件路径
     * @return true or false
     */
    public static boolean isFileExist(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }
    
    /**
     * 创建文件
     *  
     * @param filePath 文件路径
     * @return true or false
     */
    public static boolean newFile(String filePath) {
        boolean flag = false;
        if (isEmpty(filePath)) {
            return flag;
        }
        File file = new File(filePath);
        if (file.exists()) {
            // An existing file is deleted and replaced by an empty one, so calling this on a live
            // log empties it; if the delete fails, false is returned.
            if (!file.delete()) {
                return false;
            }
        } else {
            if (!file.getParentFile().exists()
                    || !file.getParentFile().isDirectory()) {
                // If mkdirs cannot create the folders, createNewFile throws IOException and the
                // method returns false.
                file.getParentFile().mkdirs();
            }
        }

        try {
            flag = file.createNewFile();
        } catch (IOException e) {

        }
        return flag;
    }
    
    /**
     * 关闭流
     * 
     * @param closeable 文件流
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {

            }
        }
    }
    
    /**
     * 判断文件是否超过要求
     * 
     * @param filepath 文件路径
     * @return true or false
     */
    public static Boolean comparisonFileSize(String filepath) {
        File file = new File(filepath);
        // 512000 bytes is 500 x 1024. The long length is widened to float for the comparison, and
        // a missing file has length 0 and so passes.
        if (file.length() <= 512000.0F) {
            return true;
        } else {
            return false;
        }
        
    }
    
    /**
     * 删除文件
     * 
     * @param filePath 日志文件路径
     * @return true or false
     */
    public static boolean deleteFile(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        // Returns false both when the file is absent and when the delete fails.
        if (file.exists()) {
            flag = file.delete();
        }
        return flag;
    }
    
    /**
     * 判空处理
     * 
     * @param param 参数名称
     * @return true or false
     */
    public static boolean isEmpty(String param) {
        // Only null and the zero-length string count as empty; whitespace does not.
        return null == param || STR_EMPTY.equals(param);
    }
}
