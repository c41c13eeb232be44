/*
 * Dialog that reports a failed speed test with a fixed title and message, a "see detail" link that
 * swaps in the caller's tip, and a button that closes it. The constructor stores the tip, and it
 * is read only when the link is clicked.
 */
package com.huawei.acceptance.module.speed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.commonutil.GetRes;

/**
 * Iperf测试失败时弹框。
 */
public class IperfErrorDialog extends Dialog {

    private String mTip;
    public IperfErrorDialog(Context context,String tip) {
        super(context, R.style.dialog);
        mTip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_tip);
        TextView konwTv = (TextView) findViewById(R.id.konw_tv);
        konwTv.setText(GetRes.getString(R.string.acceptance_speed_fail_config));
        TextView txtTip = (TextView) findViewById(R.id.txtTip);
        txtTip.setText(GetRes.getString(R.string.acceptance_speed_fail_message));
        final TextView txtSeeDetail = (TextView) findViewById(R.id.txtSeeDetail);
        txtSeeDetail.setVisibility(View.VISIBLE);
        txtSeeDetail.setText(GetRes.getString(R.string.acceptance_see_detail));
        txtSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Once the tip is shown the link is disabled, so later clicks do nothing. A null
                // or empty tip leaves the link text and state unchanged.
                if(!TextUtils.isEmpty(mTip)) {
                    txtSeeDetail.setText(mTip);
                    txtSeeDetail.setEnabled(false);
                }
            }
        });
        // This is the same konw_tv view as konwTv above, whose label was set to the failure-config
        // text. It also serves as the close button.
        final TextView konwView = (TextView) findViewById(R.id.konw_tv);
        // Outside touches cannot close the dialog, so the user has to press konw_tv. The back key
        // is governed separately by setCancelable.
        this.setCanceledOnTouchOutside(false);
        konwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }
}
