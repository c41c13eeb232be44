/*
 * Answers whether the phone has a connected active network and whether that network is Wi-Fi,
 * opens the system Wi-Fi settings, reads the app's version code and makes cache-busting numbers.
 * Every method is static and keeps no state.
 */
package com.huawei.campus.mobile.libwlan.util.commonutil;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;

import java.security.SecureRandom;

/**
 * 网络状态和设置入口
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    /**
     * Only the active (default) network is checked. A missing service or no active network gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 打开系统的WLAN设置界面
     */
    public static void setNetworkMethod(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 本应用的编译号（版本号），与版本服务器的编译号比较
     */
    public static int getCompileNb(Context context) {
        return APPUtil.getVersionCode(context);
    }

    /**
     * 防缓存的随机数，用在下载地址后
     */
    public static int random() {
        // nextInt(99999999) gives 0 to 99999998, so the result runs from 111111111 to 211111110
        // and always has nine digits.
        return new SecureRandom().nextInt(99999999) + 111111111;
    }
}
