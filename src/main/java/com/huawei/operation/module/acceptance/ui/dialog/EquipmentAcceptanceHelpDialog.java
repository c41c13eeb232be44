/*
 * Help dialog for equipment acceptance: the caller supplies the theme, the content is set once in
 * onCreate, and the confirm button is the only control.
 */
package com.huawei.operation.module.acceptance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Explains how equipment acceptance works; confirming closes it.
 */
public class EquipmentAcceptanceHelpDialog extends Dialog {
    public EquipmentAcceptanceHelpDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_acceptance_help);
        ((TextView) findViewById(R.id.tv_show)).setText(R.string.wlan_acceptance_help_content);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
