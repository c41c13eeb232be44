/*
 * Shows an error code in a dialog and passes that same code back to the caller on confirm. The
 * caller sets the code and the callback before calling show(). onCreate builds the view and the
 * confirm listener once. onStart writes the code into the text on every show, so a code changed
 * between shows appears the next time the dialog opens.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Shows a device error code; confirming hands the code back to the screen.
 */
public class ErrorMsgDialog extends Dialog {
    private String mErrorCode;

    private TextView mTextShow;

    private OnErrorDialogInterface mInterface;

    public ErrorMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_msg);
        mTextShow = (TextView) findViewById(R.id.tv_show);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; with no callback set,
                // confirming only closes it.
                dismiss();
                if (mInterface != null) {
                    mInterface.doErrorConfirm(mErrorCode);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getString formats through String.format, so a code never set prints as the text null in
        // place of the placeholder.
        mTextShow.setText(getContext().getString(R.string.wlan_device_error_code, mErrorCode));
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public void setErrorDialogInterface(OnErrorDialogInterface errorInterface) {
        mInterface = errorInterface;
    }

    /**
     * Called with the shown code when the user confirms.
     */
    public interface OnErrorDialogInterface {
        void doErrorConfirm(String errorCode);
    }
}
