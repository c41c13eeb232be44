/*
 * Shows a message with a single confirm button that only dismisses the dialog; callers set the
 * text through either setShowMessage overload.
 */
package com.huawei.operation.module.login.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.util.stringutil.GetRes;

/**
 * 重新登陆Dialog
 *
 */
public class LoginFaildDialog extends BaseDialog {
    private TextView mTextConfirm;

    private TextView mTextShow;

    public LoginFaildDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relogin);
        mTextConfirm = (TextView) findViewById(R.id.tv_relogin_ok);
        mTextShow = (TextView) findViewById(R.id.tv_show);
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Works only after onCreate has run, on the first show, because mTextShow is bound there. The
     * string id is resolved through GetRes.
     */
    public void setShowMessage(int strId) {
        mTextShow.setText(GetRes.getString(strId));
    }

    public void setShowMessage(String msg) {
        mTextShow.setText(msg);
    }
}
