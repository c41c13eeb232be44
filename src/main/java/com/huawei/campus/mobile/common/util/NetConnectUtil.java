/*
 * Reports whether the device has an active network that is connected, using the
 * ConnectivityManager of the application instance.
 */
package com.huawei.campus.mobile.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.campus.mobile.common.base.BaseApplication;

/**
 * 网络连接状态工具类
 */
public abstract class NetConnectUtil {
    
    /**
     * 网络判断
     * 
     * @return 网络连接情况
     */
    public static boolean isNetConnected() {
        ConnectivityManager conne = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network counts as not connected, so the method returns false
        // instead of failing.
        if (conne != null) {
            NetworkInfo netInfo = conne.getActiveNetworkInfo();
            if (null != netInfo && netInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
