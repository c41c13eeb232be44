/*
 * Delegates to the libwlan RootUtil, so the result is whatever that check reports.
 */
package com.huawei.operation.util.rootutil;

/**
 * Root检测，由libwlan的RootUtil完成
 */
public final class RootUtil {
    private RootUtil() {
    }

    public static boolean isRoot() {
        return com.huawei.campus.mobile.libwlan.util.rootutil.RootUtil.isRoot();
    }
}
