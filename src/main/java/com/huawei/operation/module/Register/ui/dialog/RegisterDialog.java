/*
 * Shows one message with a confirm button and reports the confirm tap to a caller-supplied
 * OnTipSureDialogInterface. The layout and both text views are bound in onCreate, which Dialog
 * runs on the first show(). Because of that, setShowMessage only works once show has been called.
 */
package com.huawei.operation.module.Register.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.util.stringutil.GetRes;

/**
 *   注册结果弹框
 *     
 */
public class RegisterDialog extends Dialog {
    private TextView mTextConfirm;

    private TextView mTextShow;

    private OnTipSureDialogInterface mTipInterFace;

    public RegisterDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relogin);

        mTextConfirm = (TextView) findViewById(R.id.tv_relogin_ok);
        mTextShow = (TextView) findViewById(R.id.tv_show);
        // The dialog dismisses itself before notifying the listener. setTipInterface must have
        // been called by then, since the listener is invoked without a null check.
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                mTipInterFace.doTipSureConfirm();
            }
        });

    }

    /**
     * The resource id is resolved to text through GetRes and not through this dialog's context.
     */
    public void setShowMessage(int id) {
        mTextShow.setText(GetRes.getString(id));

    }

    public void setShowMessage(String message) {
        mTextShow.setText(message);
    }

    public void setTipInterface(final OnTipSureDialogInterface tipInterFace) {
        this.mTipInterFace = tipInterFace;
    }

    public interface OnTipSureDialogInterface {
        void doTipSureConfirm();

    }

}
