/*
 * Shows a two-button dialog from dialog_open_setting and handles both clicks itself. The connect
 * button hands control to the OnConfirmInterFace passed in, and the cancel button dismisses the
 * dialog.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.campus.mobile.libwlan.R;

public class OpenSettingDialog extends Dialog implements View.OnClickListener {

    private Button mButtonConnect;
    private Button mButtonCancel;

    private OnConfirmInterFace mInterFace;

    public OpenSettingDialog(Context context, OnConfirmInterFace setInterface) {
        super(context, R.style.dialog);
        mInterFace = setInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_setting);
        initView();
    }

    private void initView() {
        this.mButtonConnect = (Button) findViewById(R.id.btn_connect);
        this.mButtonCancel = (Button) findViewById(R.id.btn_cancel);

        this.mButtonConnect.setOnClickListener(this);
        this.mButtonCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Connect does not dismiss. Closing the dialog after doConfirm is left to the callback,
        // and a null callback makes the button do nothing.
        if (id == R.id.btn_connect) {
            if (mInterFace != null) {
                mInterFace.doConfirm();
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }

    }

    /**
     * Callback run on each tap of the connect button while the dialog is showing.
     */
    public interface OnConfirmInterFace {
        /**
         * Do connect
         */
        void doConfirm();
    }
}
