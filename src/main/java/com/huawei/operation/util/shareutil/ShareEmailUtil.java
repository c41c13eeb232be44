/*
 * Lazily creates one shared instance of this libwlan subclass.
 */
package com.huawei.operation.util.shareutil;

/**
 * 通过邮件分享文件，由libwlan的ShareEmailUtil完成
 */
public class ShareEmailUtil extends com.huawei.campus.mobile.libwlan.util.shareutil.ShareEmailUtil {
    private static final Object LOCK = new Object();

    private static ShareEmailUtil instance;

    public static ShareEmailUtil getInstance() {
        // Locking on LOCK for every call ensures creation happens once, even when several threads
        // ask at the same time.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ShareEmailUtil();
            }
            return instance;
        }
    }
}
