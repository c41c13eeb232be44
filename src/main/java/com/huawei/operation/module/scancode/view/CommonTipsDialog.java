/*
 * Shows a tip message with a single button whose label is given by the caller. Tapping the button
 * only dismisses the dialog; no result is reported back to the caller.
 */
package com.huawei.operation.module.scancode.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;

public class CommonTipsDialog extends BaseDialog {
    private String message;
    private String confirm;

    public CommonTipsDialog(Context context, String message, String confirm) {
        super(context, R.style.dialog);
        this.message = message;
        this.confirm = confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tip);
        TextView txtTip = (TextView) findViewById(R.id.txtTip);
        txtTip.setText(message);
        TextView konwView = (TextView) findViewById(R.id.konw_tv);
        konwView.setText(confirm);
        // Taps outside the dialog do not close it; it closes through the button.
        setCanceledOnTouchOutside(false);
        konwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTipsDialog.this.dismiss();
            }
        });
    }
}
