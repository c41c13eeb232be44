package com.huawei.operation.util.ziputil;

/**
 * 压缩文件工具，由libwlan的ZipUtils完成
 */
public abstract class ZipUtils extends com.huawei.campus.mobile.libwlan.util.ziputil.ZipUtils {
}
