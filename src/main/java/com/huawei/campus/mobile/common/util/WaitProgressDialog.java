/*
 * Subclass of ProgressDialog whose static show builds, configures and displays an indeterminate
 * dialog in one call. The caller keeps the returned instance in order to dismiss it.
 */
package com.huawei.campus.mobile.common.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The wait dialog: a spinning progress with a message.
 */
public class WaitProgressDialog extends ProgressDialog {
    public WaitProgressDialog(Context context) {
        super(context);
    }

    /**
     * Creates, shows and returns the dialog.
     *
     * @param context    the activity showing it
     * @param message    text next to the progress
     * @param cancelable whether back dismisses it
     */
    public static WaitProgressDialog show(Context context, CharSequence message, boolean cancelable) {
        WaitProgressDialog dialog = new WaitProgressDialog(context);
        dialog.setMessage(message);
        // Indeterminate mode shows a spinner with no progress value.
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        // show must be called on the UI thread with a context that can host windows, such as an
        // activity.
        dialog.show();
        return dialog;
    }
}
