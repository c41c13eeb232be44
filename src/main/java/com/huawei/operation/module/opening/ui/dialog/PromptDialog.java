/*
 * Shows a fixed text about the deployment steps with one button that closes it; no result is
 * reported to the caller.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Explains the deployment steps; confirming closes it.
 */
public class PromptDialog extends Dialog {
    public PromptDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.tv_show)).setText(R.string.wlan_prompt_deploy_steps);
        // Confirm only dismisses; anything the screen needs after the dialog closes has to come
        // from its own dismiss handling.
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
