package com.huawei.operation.module.mine.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.mine.ui.activity.ModeSwitchActivity;

/**
 * Dialog which displays the reason of failed startup of the access point.
 */
public class StartUpFailedDialog extends BaseDialog {
    /**
     * Context information.
     */
    private Context mContext;

    private TextView mTextFaild, mTextSuccess;

    /**
     * Determine the construction method, accessible from outside the module.
     *
     * @param context context information.
     * @param theme constructed parameters.
     */
    public StartUpFailedDialog(Context context, int theme) {
        super(context, theme);
        // The context must be a ModeSwitchActivity; both handlers cast it.
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_startup_failed);

        mTextFaild = findViewById(R.id.tv_startup_faild);
        mTextSuccess = findViewById(R.id.tv_startup_success);
        // Each choice dismisses first, then reports to the activity, so the dialog never stays
        // open behind the next screen.
        mTextFaild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Report the failed startup.
                dismiss();
                ((ModeSwitchActivity) mContext).startUpFaild();
            }
        });
        mTextSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Report the successful startup.
                dismiss();
                ((ModeSwitchActivity) mContext).startUpSuccess();
            }
        });
    }
}
