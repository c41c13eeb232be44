/*
 * Tells the user to log in again and, on confirm, sends the app back to the login screen. It is
 * tied to an Activity rather than a plain Context because it must start the login activity and
 * finish the current one.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * Tells that the controller session has ended; confirming closes the screen and opens the login
 * screen again.
 */
public class ReloginDialog extends Dialog {
    private final Activity mActivity;

    public ReloginDialog(Activity activity) {
        super(activity, R.style.dialog);
        // Kept as an Activity because the confirm click both starts a new screen and finishes this
        // one.
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_session_relogin);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(mActivity, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP: if a LoginActivity is already in the task, the screens
                // above it are closed and it is brought forward instead of a second copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
                // This screen is finished after the login screen starts, so back from login does
                // not return here.
                mActivity.finish();
            }
        });
    }
}
