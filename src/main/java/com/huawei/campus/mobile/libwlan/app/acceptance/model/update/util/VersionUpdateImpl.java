/*
 * Contract a UI class implements so the version update check can bind its checking service.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util;

public interface VersionUpdateImpl {
    /**
     * 绑定版本升级检测服务
     */
    void bindService();
}
