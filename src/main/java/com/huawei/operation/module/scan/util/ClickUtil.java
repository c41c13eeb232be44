/*
 * Debounces clicks: a static timestamp of the last accepted call makes any call within 500 ms
 * report true.
 */
package com.huawei.operation.module.scan.util;

/**
 * 处理快速点击问题
 * 
 */
public final class ClickUtil {
    
    private ClickUtil() {
        super();
    }
    
    private static long lastClickTime = 0;
    
    /**
     * 防止快速点击
     * @return boolean
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Blocked calls keep the old timestamp, and a gap of zero or less is accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    
}
