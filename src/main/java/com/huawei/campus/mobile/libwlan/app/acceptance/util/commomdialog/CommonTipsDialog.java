/*
 * Shows a message with a single acknowledge button whose label the caller supplies. Pressing the
 * button dismisses the dialog and then, if a callback was given, calls
 * TipsConfirmCallBack.confirm().
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

/**
 * CommonTipsDialog
 * by config title and confirm text
 *
 */
public class CommonTipsDialog extends Dialog {
    private String message;
    private TipsConfirmCallBack callBack;
    private String confirm;

    public CommonTipsDialog(Context context, String message, String confirm, TipsConfirmCallBack callBack) {
        super(context, R.style.dialog);
        this.message = message;
        this.confirm = confirm;
        this.callBack = callBack;
    }

    /**
     * Without a callback, callBack stays null and the button only dismisses the dialog.
     */
    public CommonTipsDialog(Context context, String message, String confirm) {
        super(context, R.style.dialog);
        this.message = message;
        this.confirm = confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tip_wlan);
        final TextView txtTip = findViewById(R.id.txtTip);
        txtTip.setText(message);
        final Button konwView = findViewById(R.id.konw_tv);
        konwView.setText(confirm);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        konwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // This null check is what lets the two-argument constructor work.
                if (callBack != null) {
                    callBack.confirm();
                }
            }
        });
    }

}
