/*
 * Logger IO helpers: copying a stream in 1 KB chunks, and closing cursors or closeables while
 * logging any failure instead of throwing it.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 处理IO操作的工具类
 */
final class IOUtils {
    private static final String TAG = "log";

    /**
     * 从输入流中读取数据，直到到达输入流的结尾或发生异常
     * 
     * @param in 输入流
     * @param out 输出流
     */
    public static void dumpStream(InputStream in, OutputStream out) {
        byte[] b = new byte[1024];
        try {
            int len;
            // Each chunk writes only the len bytes read, so a short last read writes no stale
            // bytes; neither stream is closed or flushed here.
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }
        } catch (IOException e) {
            // An IOException stops the copy and is only logged, so the caller can't tell a partial
            // copy from a full one.
            MLog.w(TAG, "", e);
        }
    }

    /**
     * 安全的关闭Cursor对象
     */
    public static void closeSilently(Cursor c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                MLog.w(TAG, "", e);
            }
        }
    }

    /**
     * 安全的关闭Closeable对象
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                MLog.w(TAG, "", e);
            }
        }
    }

}
