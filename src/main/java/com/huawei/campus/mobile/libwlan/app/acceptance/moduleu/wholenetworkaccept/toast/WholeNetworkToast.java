/*
 * Shows a long toast built from a custom layout, with the message set in its text view and the
 * toast anchored to the top of the screen.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.R;

/**
 *  新样式Toast
 *
 */

public final class WholeNetworkToast {

    private static TextView mTextView;

    private WholeNetworkToast() {
    }

    public static void showToast(Context context, String mesage) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_new, null);
        mTextView = (TextView) toastRoot.findViewById(R.id.tv_toast_message);
        mTextView.setText(mesage);
        Toast toastStart = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Top gravity plus a y offset of half the display height puts the toast's top edge near
        // mid-screen; on a 1920-pixel-tall display the offset is 960.
        toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 2);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();
    }
}
