package com.huawei.campus.mobile.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.common.R;

/**
 * Toast 信息弹出类 
 *  
 */
public final class PopuToastUtil {
    /**
     * api 17
     */
    private static final int ANDROID_SEVENTEEN = 17;
    /**
     * SIGNAL_TIME_INTERVAL
     */
    private static final int SIGNAL_TIME_INTERVAL = 500;
    /**
     * DELAY_TIME
     */
    private static final int DELAY_TIME = 2000;
    /**
     * 时间间隔
     */
    private static final long TIME_INTERVAL = 500;
    /**
     * 单例模式
     */
    private static PopuToastUtil instence;
    /**
     * synchronized
     */
    private static final Object LOCK = new Object();
    /**
     * HANDLER
     */
    private static Handler mHandler = new Handler();
    /**
     * 预防方式
     */
    private Toast mtoast = null;
    /**
     *  设置过快 toast提示信息
     */
    private long toastTime = 0L;
    
    /**
     * 私有方法
     */
    private PopuToastUtil() {
        
    }
    
    /**
     * 获取实例对象 
     *  
     * @return instance
     */
    public static PopuToastUtil getInstence() {
        synchronized (LOCK) {
            if (instence == null) {
                instence = new PopuToastUtil();
            }
            return instence;
        }
    }
    
    /**
     * 顶部弹出显示
     * 
     * @param context Activity
     * @param info 内容
     * @param anchor 布局元素
     */
    public static void topToast(final Activity context, String info,
            final View anchor) {
        if (context != null && info != null && anchor != null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.toast_layout, null);
            TextView text = (TextView) view.findViewById(R.id.toast_textview);
            text.setText(info);
            final PopupWindow pop = new PopupWindow(view,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setAnimationStyle(R.style.PopuAnimation);
            pop.update();
            // The view and window are built before this check, but nothing is shown once the
            // activity is finishing, or destroyed on API 17 and later.
            if (checkContext(context) || context.isFinishing()) {
                return;
            }
            // Showing the window is posted to the handler of the calling thread, so the anchor
            // view can be attached and laid out before showAsDropDown runs.
            new Handler().post(new Runnable() {
                
                @Override
                public void run() {
                    pop.showAsDropDown(anchor);
                }
            });
            // The popup is dismissed after 2000 ms by the static handler, unless the activity has
            // gone away by then.
            mHandler.postDelayed(new InnerRunable(pop, context),
                    DELAY_TIME);
        }
    }
    
    /**
     * 检测Activity的可用性 
     *  
     * @param myContext 检测对象
     * @return true or false
     */
    @SuppressLint("NewApi")
    private static boolean checkContext(final Activity myContext) {
        // Activity.isDestroyed exists only from API 17, so on older devices only isFinishing
        // protects the popup.
        return (Build.VERSION.SDK_INT >= ANDROID_SEVENTEEN)
                && myContext.isDestroyed();
    }
    
    /**
     * 展示短Toast
     * @param context Activity 
     * @param message 信息内容
     */
    public void showShort(Context context, String message) {
        if (null != context) {
            showTextToast(context, message);
        }
    }
    
    /**
     * 显示Toast 
     *  
     * @param context 上下文
     * @param message 信息内容 
     * @param time 时间
     */
    public void showLong(Context context, int message, int time) {
        if (null != context && needShow()) {
            mtoast = Toast.makeText(context, message, time);
            mtoast.show();
        }
    }
    
    /**
     * toast提示消息
     * @param context 上下午
     * @param msg 消息
     */
    private void showTextToast(Context context, String msg) {
        if (needShow()) {
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            mtoast.show();
        }
    }
    
    /**
     * 提示短消息
     * @param context 上下文
     * @param message 消息
     */
    public void showShort(Context context, int message) {
        // Unlike the String overload, this method does not check for a null context.
        showTextToast(context, message);
    }
    
    /**
     * toast能够显示
     * @param context 上下文
     * @param msg 消息
     */
    private void showTextToast(Context context, int msg) {
        if (needShow()) {
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            mtoast.show();
        }
    }
    
    /**
     * 判断Toast是否能够显示,屏蔽短时间内的重复点击Toast
     * 
     * @return needShow
     */
    private boolean needShow() {
        boolean needShow = true;
        long time = System.currentTimeMillis();
        // Any request within 500 ms of the previous one is suppressed, and the timestamp is
        // updated even when the toast is suppressed. Steady requests every 400 ms therefore never
        // show after the first call; the first call itself is always shown.
        if ((time - toastTime) < TIME_INTERVAL) {
            needShow = false;
        }
        toastTime = time;
        return needShow;
    }
    
    /**
     * 取消Toast
     * 
     */
    public void cancelToast() {
        if (null != mtoast) {
            mtoast.cancel();
            mtoast = null;
        }
    }
    
    /**
     * inner class 
     *  
     *
     */
    private static class InnerRunable implements Runnable {
        /**
         * mContext
         */
        private final Activity mContext;
        /**
         * pop
         */
        private final PopupWindow pop;
        
        /**
         * 构造方法
         * 
         * @param popupWindow 弹出窗口
         * @param context 上下午
         */
        public InnerRunable(PopupWindow popupWindow, Activity context) {
            mContext = context;
            pop = popupWindow;
        }
        
        @Override
        public void run() {
            // dismiss is skipped when the activity is gone, so the window is never touched after
            // its host is destroyed.
            if (null != mContext
                    && !checkContext(mContext) && !mContext.isFinishing()) {
                pop.dismiss();
            }
        }
        
    }
    
}
