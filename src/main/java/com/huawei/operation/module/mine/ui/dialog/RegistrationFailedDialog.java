package com.huawei.operation.module.mine.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.mine.ui.activity.ModeSwitchActivity;

/**
 * Reason of failed of registration for access point.
 */
public class RegistrationFailedDialog extends BaseDialog {
    /**
     * Context information.
     */
    private Context mContext;

    private TextView mTextdiagnosis, mTextReIssued;

    /**
     * Determine the construction method, accessible from outside the module.
     *
     * @param context context information.
     * @param theme constructed parameters.
     */
    public RegistrationFailedDialog(Context context, int theme) {
        super(context, theme);
        // The context must be a ModeSwitchActivity; both click handlers cast it and would throw
        // otherwise.
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_registration_failed);

        mTextdiagnosis = findViewById(R.id.tv_diagnosis);
        mTextReIssued = findViewById(R.id.tv_re_issued);

        // Diagnosis leaves this dialog open; only the re-issue choice closes it and the activity.
        mTextdiagnosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start the diagnosis
                ((ModeSwitchActivity) mContext).startDiagnosis();
            }
        });
        mTextReIssued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // close the dialog and leave the mode switch activity
                dismiss();
                ((ModeSwitchActivity) mContext).finish();
            }
        });
    }
}
