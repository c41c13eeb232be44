/*
 * Builds its content in onCreate from its own layout. The caller picks the theme and decides when
 * to show it. The only control wired here is the confirm button.
 */
package com.huawei.operation.module.localap.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Warns that the phone is rooted, so device passwords kept by the app are at risk; confirming
 * closes the warning.
 */
public class IsRootDialog extends Dialog {
    public IsRootDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set in onCreate, which the framework runs once when the dialog is first
        // shown, so the warning text is fixed for the dialog's lifetime.
        setContentView(R.layout.dialog_is_root);
        ((TextView) findViewById(R.id.tv_show)).setText(R.string.wlan_root_warning);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss only hides the dialog; no result goes back to the caller, so showing it
                // again reuses the same content.
                dismiss();
            }
        });
    }
}
