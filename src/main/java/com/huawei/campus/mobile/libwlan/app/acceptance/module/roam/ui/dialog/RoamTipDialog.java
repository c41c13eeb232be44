/*
 * Shows a tip dialog whose konw_tv button closes it and then starts the roam test on the hosting
 * activity; touching outside does not close it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.activity.RoamStartActivity;

public class RoamTipDialog extends Dialog {

    private Context mContext;

    public RoamTipDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_roam_tip);

        // 防止误点，可以从外部dismiss
        TextView konwView = (TextView) findViewById(R.id.konw_tv);
        setCanceledOnTouchOutside(false);
        // 确定
        konwView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss runs first, then mContext is cast to RoamStartActivity for beginRoam, so
                // the context given to the constructor must be that activity or the click throws
                // ClassCastException.
                dismiss();
                ((RoamStartActivity)mContext).beginRoam();
            }
        });

    }

}
