/*
 * Dialog base that adds nothing but a constructor passing the theme resource straight to Dialog.
 */
package com.huawei.campus.mobile.common.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs, built with a theme.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
