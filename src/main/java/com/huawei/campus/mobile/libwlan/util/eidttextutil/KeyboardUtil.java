/*
 * Decides from a touch whether the input the touch missed should drop the keyboard, then hides the
 * keyboard through the window token. Callers check first and hide second.
 */
package com.huawei.campus.mobile.libwlan.util.eidttextutil;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 点击输入框以外的地方时收起软键盘
 */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    /**
     * @return 焦点在输入框上且按下的位置在该输入框之外时为true
     */
    public static boolean isShouldHideKeyboard(View view, MotionEvent event) {
        if (!(view instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        // The bounds are window coordinates, so the event's x and y must be window-relative too.
        // The tests are strict, so a touch on the edge counts as outside. Example: for an input at
        // (100,200) sized 300x50, (150,220) gives false and (50,220) gives true.
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }

    public static void hideKeyboard(Context context, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
