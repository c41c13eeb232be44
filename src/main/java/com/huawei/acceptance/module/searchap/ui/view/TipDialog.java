/*
 * Shows a modal tip dialog, built in onCreate, with a fixed string about turning on wifi and a
 * text view that closes the dialog when tapped.
 */
package com.huawei.acceptance.module.searchap.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.commonutil.GetRes;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_tip);
        TextView txtTip = (TextView) findViewById(R.id.txtTip);
        txtTip.setText(GetRes.getString(R.string.acceptance_wifi_open_tip));
        TextView konwView = (TextView) findViewById(R.id.konw_tv);
        // Taps outside the dialog do not close it, so the text view set up below is the dialog's
        // own way to close.
        this.setCanceledOnTouchOutside(false);
        konwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }
}
