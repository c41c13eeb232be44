/*
 * A confirmation dialog for stopping an acceptance run. The confirm button passes the flag given
 * at construction to the host activity's stopAccept and then closes the dialog, while the other
 * button only closes it.
 */
package com.huawei.acceptance.module.singaltest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.singaltest.activity.AcceptanceReportActivity;

public class AcceptStopDialog extends Dialog {
    private Context mContext;

    private String mFlag;

    private Button mConfirmBtn;

    private Button mCancelBtn;

    public AcceptStopDialog(Context context, String flag) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mFlag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_acceptstop);
        // initView has to run after setContentView and before initListener, because the listeners
        // are attached to buttons that findViewById looks up in the inflated layout.
        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires that the dialog was built with an AcceptanceReportActivity as
                // its context; any other context throws ClassCastException here.
                AcceptanceReportActivity mActivity = (AcceptanceReportActivity) mContext;
                mActivity.stopAccept(mFlag);
                dismiss();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        mConfirmBtn = (Button) findViewById(R.id.acceptstop_confirm);
        mCancelBtn = (Button) findViewById(R.id.acceptstop_continue);
    }
}
