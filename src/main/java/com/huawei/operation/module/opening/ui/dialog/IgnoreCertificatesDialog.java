/*
 * Asks whether to go on although the device's certificate is untrusted, and reports the answer
 * through one callback. The caller registers the callback before show(). Each button dismisses the
 * dialog first and then calls the matching method: doIgnoreCancel or doIgnoreConfirm. If no
 * callback is set, either button only closes the dialog.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Tells that the device's certificate is not trusted; confirming goes on with the page anyway,
 * cancelling stops.
 */
public class IgnoreCertificatesDialog extends Dialog {
    private OnIgnoreDialogInterface mInterface;

    public IgnoreCertificatesDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ignore_certificates);
        ((TextView) findViewById(R.id.tv_show)).setText(R.string.wlan_device_certificate_untrusted);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first, so the callback sees the dialog already dismissed and may
                // show another one.
                dismiss();
                if (mInterface != null) {
                    mInterface.doIgnoreCancel();
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm mirrors cancel: dismiss, then report, and nothing more when the callback
                // is null.
                dismiss();
                if (mInterface != null) {
                    mInterface.doIgnoreConfirm();
                }
            }
        });
    }

    /**
     * Can be set before or after show(), because the listeners read the field at click time; a
     * later call replaces the earlier callback.
     */
    public void setIgnoreInterface(OnIgnoreDialogInterface ignoreInterface) {
        mInterface = ignoreInterface;
    }

    /**
     * The user's answer.
     */
    public interface OnIgnoreDialogInterface {
        void doIgnoreCancel();

        void doIgnoreConfirm();
    }
}
