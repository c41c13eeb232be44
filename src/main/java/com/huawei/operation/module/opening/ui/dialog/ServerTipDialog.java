/*
 * Tells the user the server cannot be reached and reports the choice through one callback. The
 * caller registers it before show(). Cancel dismisses and calls doServerTipCancel; confirm
 * dismisses and calls doServerTipConfirm, and the screen decides what to open. If no callback is
 * set, both buttons only close the dialog.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Tells that the controller cannot be reached; confirming goes to the Wi-Fi settings (through the
 * screen's callback), cancelling stays.
 */
public class ServerTipDialog extends Dialog {
    private OnServerTipDialogInterface mInterface;

    public ServerTipDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_server_tip);
        ((TextView) findViewById(R.id.tv_show)).setText(R.string.wlan_server_unreachable);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback, so the screen can react without it still
                // showing.
                dismiss();
                if (mInterface != null) {
                    mInterface.doServerTipCancel();
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm follows the same order: dismiss, then report; nothing more happens when
                // the callback is null.
                dismiss();
                if (mInterface != null) {
                    mInterface.doServerTipConfirm();
                }
            }
        });
    }

    /**
     * The listeners read the field when clicked, so the callback may be set before or after
     * show(); a later call replaces it.
     */
    public void setServerTipInterface(OnServerTipDialogInterface serverTipInterface) {
        mInterface = serverTipInterface;
    }

    /**
     * The user's answer.
     */
    public interface OnServerTipDialogInterface {
        void doServerTipCancel();

        void doServerTipConfirm();
    }
}
