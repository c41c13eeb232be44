package com.huawei.operation.module.mine.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;

/**
 * This dialog is designed to display the current page to give a tips to users.
 *
 */
public class SureFinishDialog extends BaseDialog {
    /**
     * Display the content.
     */
    private TextView mTextShow;

    /**
     * Confirm done.
     */
    private TextView mTextSure;

    /**
     * Context information.
     */
    private Context mContext;

    /**
     * Determine the construction method, accessible from outside the module.
     *
     * @param context context information.
     */
    public SureFinishDialog(Context context) {
        // Login state is cleared as soon as the dialog is built, even if it is never shown or
        // confirmed.
        super(context, R.style.dialog);
        this.mContext = context;
        // Mark the user as no longer logged in.
        SingleApplication.setLogined(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relogin);
        initDate();
    }

    private void initDate() {
        mTextSure = findViewById(R.id.tv_relogin_ok);
        mTextShow = findViewById(R.id.tv_show);
        addListent();
    }

    private void addListent() {
        mTextSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming closes the host activity, which must be a BaseActivity or the cast
                // throws.
                dismiss();
                ((BaseActivity) mContext).finish();
            }
        });
    }

    /**
     * Set dialog display information, you need to enter external.
     *
     * @param msg msg.
     */
    public void setMessage(String msg) {
        // Valid only after onCreate; before show() the text view is null.
        mTextShow.setText(msg);
    }

}
