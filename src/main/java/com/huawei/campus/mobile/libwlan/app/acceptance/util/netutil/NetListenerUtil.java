/*
 * Reads the device-wide totals of received and sent bytes from TrafficStats and draws random ints;
 * the methods keep no state and each call stands alone.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil;

import android.net.TrafficStats;

import java.security.SecureRandom;

/**
 * 获取网络监听信息
 *
 */

public class NetListenerUtil {
    /**
     * 获取网络流量
     *
     * @return 返回网络流量
     */
    public static long getNetworkDownBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * 获取网络上传流量
     *
     * @return 返回网络上传流量
     */
    public static long getNetworkUploadBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * 生成随机数
     *
     * @return 返回随机数
     */
    public static int random() {
        SecureRandom rand = new SecureRandom();
        // nextInt(99999999) yields 0 to 99999998, so the result lies between 111111111 and
        // 211111109 and stays within int range.
        return rand.nextInt(99999999) + 111111111;
    }
}
