/*
 * Dialog with a confirm button that hands off to the caller's OnConfirmInterFace and a cancel
 * button that closes it. The dialog itself is the click listener for both buttons and routes each
 * click by view id.
 */
package com.huawei.acceptance.module.speed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.acceptance.R;

/**
 * 提示打开设置的弹出框。
 */
public class OpenSettingDialog extends Dialog implements android.view.View.OnClickListener {
    private Button mButtonConnect, mButtonCancel;

    private OnConfirmInterFace mInterFace;

    public OpenSettingDialog(Context context, OnConfirmInterFace setInterface) {
        super(context, R.style.dialog);
        this.mInterFace = setInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_setting);
        initView();
    }

    private void initView() {
        mButtonConnect = (Button) findViewById(R.id.btn_connect);
        mButtonCancel = (Button) findViewById(R.id.btn_cancel);
        mButtonConnect.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int iID = v.getId();

        // Confirm does not dismiss the dialog, so closing it after doConfirm is left to the
        // callback or the user. With a null callback the button does nothing.
        if (iID == R.id.btn_connect) {
            if (mInterFace != null) {
                mInterFace.doConfirm();
            }

        } else if (iID == R.id.btn_cancel) {
            dismiss();
        }
    }

    /**
     * Implemented by the caller to react to the confirm button. It is invoked from the click
     * handler on the UI thread.
     */
    public interface OnConfirmInterFace {
        void doConfirm();
    }
}
