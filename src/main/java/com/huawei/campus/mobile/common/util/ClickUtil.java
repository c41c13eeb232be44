/*
 * Debounces taps across the whole app with one static timestamp shared by every caller.
 */
package com.huawei.campus.mobile.common.util;

/**
 * Guards against repeated taps.
 */
public final class ClickUtil {
    // 两次点击之间的间隔时间500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;

    // 上次点击时间
    private static long lastClickTime;

    private ClickUtil() {
    }

    /**
     * @return true when this click follows the last accepted one within 500 ms
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click 300 ms after the last accepted one returns true and leaves lastClickTime
        // unchanged. A gap of 0 ms or less, or of 500 ms or more, accepts the click and records
        // its time.
        if (0 < timeD && timeD < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
