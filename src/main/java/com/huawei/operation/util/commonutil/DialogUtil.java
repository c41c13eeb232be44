/*
 * Show and dismiss wrappers that act on a dialog only while its owning activity is alive, and only
 * when the call would change whether the dialog is showing.
 */
package com.huawei.operation.util.commonutil;

import android.app.Dialog;

import com.huawei.operation.module.menu.ui.activity.BaseActivity;

/**
 * 弹出工具类
 */
public final class DialogUtil {
    /**
     * 构造函数
     */
    private DialogUtil() {
        
    }
    /**
     * dismiss对话框
     * @param dialog 对话框
     * @param activity 上下文
     */
    public static void dismissDialog(Dialog dialog,BaseActivity activity) {
        if (!activity.isDestroyed() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    /**
     * show对话框
     * @param dialog 对话框
     * @param activity 上下文
     */
    public static void showDialog(Dialog dialog, BaseActivity activity) {
        // Showing is refused while the activity is finishing as well as when it is destroyed,
        // because its window may already be going away.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
