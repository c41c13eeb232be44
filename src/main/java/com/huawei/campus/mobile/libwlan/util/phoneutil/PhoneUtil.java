/*
 * Reads the device brand, model and Android release from Build, and the registered network
 * operator's name from the telephony service.
 */
package com.huawei.campus.mobile.libwlan.util.phoneutil;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机信息：品牌、型号、系统版本、运营商
 */
public final class PhoneUtil {
    private PhoneUtil() {
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetWorkOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service. The operator name can also be empty when the
        // phone is not registered on a network.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }
}
