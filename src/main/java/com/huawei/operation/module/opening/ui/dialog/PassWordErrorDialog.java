/*
 * Tells the user the device rejected the credentials and reports the choice through one callback.
 * The caller registers it before show(). Cancel dismisses and calls doModifyPasswordCancel;
 * confirm dismisses and calls doModifyPasswordConfirm. If no callback is set, both buttons only
 * close the dialog.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Tells that the device refused the user name or password; confirming enters them again,
 * cancelling stops logging in to the device.
 */
public class PassWordErrorDialog extends Dialog {
    private OnErrorPwdInterface mInterface;

    public PassWordErrorDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password_error);
        ((TextView) findViewById(R.id.tv_show)).setText(R.string.wlan_device_password_error);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before reporting lets the callback open the next step, for example a
                // credentials form, without this dialog still on top.
                dismiss();
                if (mInterface != null) {
                    mInterface.doModifyPasswordCancel();
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as cancel: close first, then report, skipped when the callback is
                // null.
                dismiss();
                if (mInterface != null) {
                    mInterface.doModifyPasswordConfirm();
                }
            }
        });
    }

    /**
     * The listeners read the field when clicked, so this may be set before or after show(); a
     * later call replaces the earlier callback.
     */
    public void setErrorPwdInterface(OnErrorPwdInterface errorPwdInterface) {
        mInterface = errorPwdInterface;
    }

    /**
     * The user's answer.
     */
    public interface OnErrorPwdInterface {
        void doModifyPasswordCancel();

        void doModifyPasswordConfirm();
    }
}
