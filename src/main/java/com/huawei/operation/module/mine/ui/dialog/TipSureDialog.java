package com.huawei.operation.module.mine.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.util.stringutil.GetRes;

/**
 * This dialog is designed to display the current page to give a tips to users.
 */
public class TipSureDialog extends BaseDialog {
    /**
     * Display the content.
     */
    private TextView mTextShow;

    /**
     * Confirm button.
     */
    private TextView mTextConfirm;

    /**
     * Optional; without it, confirm only closes the dialog.
     */
    private OnTipSureDialogInterface mTipInterFace;

    /**
     * Determine the construction method, accessible from outside the module.
     *
     * @param context context information.
     * @param theme constructed parameters.
     */
    public TipSureDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relogin);

        mTextConfirm = findViewById(R.id.tv_relogin_ok);
        mTextShow = findViewById(R.id.tv_show);
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback so the listener can open another dialog without
                // overlap.
                dismiss();
                if (mTipInterFace != null) {
                    mTipInterFace.doTipSureConfirm();
                }
            }
        });
    }

    /**
     * Set display information, dialog.
     *
     * @param id id.
     */
    public void setShowMessage(int id) {
        // Like the string overload, only valid after onCreate has bound the text view.
        mTextShow.setText(GetRes.getString(id));
    }

    /**
     * Set the display information, dialog.
     *
     * @param message message.
     */
    public void setShowMessage(String message) {
        mTextShow.setText(message);
    }

    /**
     * Set to listen to external.
     *
     * @param tipInterFace tip interFace.
     */
    public void setTipInterface(OnTipSureDialogInterface tipInterFace) {
        this.mTipInterFace = tipInterFace;
    }

    public interface OnTipSureDialogInterface {
        /**
         * Callback method, confirm button click.
         */
        void doTipSureConfirm();
    }
}
