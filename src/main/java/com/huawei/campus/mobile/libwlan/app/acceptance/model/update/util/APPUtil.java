/*
 * Reads the app's own version name and code from PackageManager, falling back to an empty string
 * or 0, and keeps a semicolon-separated history of version names in preferences.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.campus.mobile.libwlan.app.acceptance.contants.SPNameConstants;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

/**
 * 应用版本信息
 */
public final class APPUtil {
    private APPUtil() {
    }

    /**
     * @return 应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            // versionName can be null, so it is replaced with an empty string, as is a failed
            // lookup.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return 应用的版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            // A lookup of the app's own package; if it fails, the caught exception yields 0
            // instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 记录用过的应用版本：版本变化时把当前版本名追加到 app_version_info，以分号分隔，如 "1.0;1.1"
     */
    public static void addAppVersionInfo(SharedPreferencesUtil spUtil, Context context) {
        String version = getVersionName(context);
        String info = spUtil.getString(SPNameConstants.APP_VERSION_INFO, "");
        // The first recorded version is stored without any separator.
        if (info.isEmpty()) {
            info = version;
        } else if (!info.endsWith(";" + version) && !info.equals(version)) {
            info = info + ";" + version;
        }
        // Written back even when nothing changed.
        spUtil.putString(SPNameConstants.APP_VERSION_INFO, info);
    }
}
