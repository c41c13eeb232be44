/*
 * Shows a fixed speed-test failure dialog built from string resources, with a dismiss button and a
 * detail link that can reveal the tip text given to the constructor. The tip is stored at
 * construction and read only when the detail link is tapped.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

public class IperfErrorDialog extends Dialog {

    private String mTip;

    public IperfErrorDialog(Context context, String tip) {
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

        // The detail link starts hidden. When it is tapped and the tip is non-empty, it replaces
        // its own label with the tip and disables itself, so a second tap does nothing.
        final TextView txtSeeDetail = (TextView) findViewById(R.id.txtSeeDetail);
        txtSeeDetail.setVisibility(View.GONE);
        txtSeeDetail.setText(GetRes.getString(R.string.acceptance_see_detail));
        txtSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mTip)) {
                    txtSeeDetail.setText(mTip);
                    txtSeeDetail.setEnabled(false);
                }
            }
        });

        // Same view as konwTv above. Touches outside the dialog are ignored, so this button is the
        // on-screen way to close it.
        final TextView knowView = (TextView) findViewById(R.id.konw_tv);
        setCanceledOnTouchOutside(false);
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
