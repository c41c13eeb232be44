/*
 * Blocks repeated clicks that come within 500 ms of the last recorded click. Both checks share the
 * static lastClickTime and update it differently, so mixing them for one control changes the
 * timing.
 */
package com.huawei.campus.mobile.libwlan.util.clickutil;

/**
 * 防快速点击工具类
 */
public final class ClickUtil {
    private ClickUtil() {
    }

    // 上次点击时间
    private static long lastClickTime;

    // 两次点击之间的间隔时间500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * 判断是否快速双击
     * @return 快速双击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click that is too fast does not update lastClickTime. For clicks at 1000, 1300 and
        // 1600 ms, the second is rejected and the third passes, because 1600 - 1000 = 600. A zero
        // or negative gap counts as not fast.
        if (0 < timeD && timeD < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断是否快速点击
     * @return 快速点击
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is updated even for rejected clicks, so a steady stream of taps less than 500
        // ms apart keeps being blocked.
        lastClickTime = curClickTime;
        return flag;
    }
}
