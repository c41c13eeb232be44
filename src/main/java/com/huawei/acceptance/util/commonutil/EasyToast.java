package com.huawei.acceptance.util.commonutil;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 适用各种情形toast的工具类
 *
 */

public final class EasyToast {
    private EasyToast(){}
    private static EasyToast instence;

    private static final Object LOCK = new Object();
    /**
     * toast提升时间间隔
     */
    private static final long TIME_INTERVAL = 2000;

    /**
     * 居中toast的显示时长
     */
    private static final int SIGNAL_TIME_INTERVAL = 500;

    /**
     * 复用的toast
     * <仅显示一个toast>
     */
    private Toast mtoast = null;

    /**
     * 为了保证2000ms的间隔
     * <2000ms的间隔>
     */
    private long toastTime = 0L;

    /**
     *
     * 单实例，保证仅1个实例
     * <保证仅一个>
     *
     * @return 实例
     */
    public static EasyToast getInstence() {
        // The lazy creation happens under LOCK, so concurrent first calls still produce only one
        // shared instance.
        synchronized (LOCK) {
            if (instence == null) {
                instence = new EasyToast();
            }
            return instence;
        }
    }
    public void showShort(Context context, String message) {

        showTextToast(context, message);
    }

    private void showTextToast(Context context,String msg) {
        // One Toast is reused for all plain messages, so a new message replaces the text of the
        // visible one instead of stacking a second toast.
        if (mtoast == null) {
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

        } else {
            mtoast.setText(msg);
        }

        mtoast.show();
    }

    /**
     * 按间隔显示居中Toast
     *
     * @param context 上下文
     * @param message 提示内容
     * @param location 完全没用的参数，只是为了重载
     */
    public void showShort(Context context, int message, int location) {
        long time = System.currentTimeMillis();
        // Messages arriving less than 2000 ms after the last shown one are dropped silently.
        // toastTime starts at 0, so the first call is always shown.
        if (time - toastTime >= TIME_INTERVAL) {
            toastTime = time;
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    public void showShort(Context context, int message) {

        showTextToast(context, message);
    }

    private void showTextToast(Context context,int msg) {
        if (mtoast == null) {
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

        } else {
            mtoast.setText(msg);
        }

        mtoast.show();
    }

    /**
     * 显示居中Toast
     * <居中Toast>
     *
     * @param context 上下文
     * @param message 居中的message
     * @param location 完全没用的location，仅为了重载
     */
    public void showCenterShort(Context context, int message, int location){
        // The duration argument here is 500, not one of the LENGTH_ constants.
        Toast toast = Toast.makeText(context, message, SIGNAL_TIME_INTERVAL);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 中心位置且间隔的Toast显示
     * <中心位置的toast间隔>
     *
     * @param context 上下文
     * @param message 提示信息
     * @param location 没用
     */
    public void showCenterSpaceShort(Context context, int message, int location) {
        long time = System.currentTimeMillis();
        // This shares toastTime with the other throttled overload, so a toast from either method
        // blocks both for the next 2000 ms.
        if (time - toastTime >= TIME_INTERVAL) {
            toastTime = time;
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 居中显示文字Toast
     *
     * @param context 上下文
     * @param message 显示的信息
     * @param location 没用的
     */
    public void showCenterStringShort(Context context, String message, int location) {

            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

    }

    /**
     * 取消Toast
     * <取消Toast>
     */
    public void cancelToast() {
        // Clearing the field makes the next plain message build a fresh Toast with the caller's
        // context.
        if (mtoast != null) {
            mtoast.cancel();
            mtoast = null;
        }
    }
}
