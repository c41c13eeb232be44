/*
 * Starts a version update check by asking the given UI implementation to bind its update-check
 * service.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util;

public final class VersionUpdate {
    private VersionUpdate() {

    }

    /**
     * 绑定service
     * @param versionUpdate UI实现类
     */
    public static void checkVersion(VersionUpdateImpl versionUpdate) {
        versionUpdate.bindService();
    }

}
