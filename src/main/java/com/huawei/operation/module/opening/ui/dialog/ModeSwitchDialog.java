/*
 * Shows the Fit/Fat mode-switch notice. On confirm, it closes and tells the EnterInformation
 * screen that opened it, which then continues. No callback is registered; the dialog reaches that
 * screen through the context it was built with.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;

/**
 * Explains the switch of a device between Fit and Fat mode; confirming closes it and lets the
 * information screen go on to issue the configuration.
 */
public class ModeSwitchDialog extends Dialog {
    /**
     * Kept so the confirm click can call back into the screen that built the dialog.
     */
    private final Context context;

    public ModeSwitchDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode_switch);
        ((TextView) findViewById(R.id.tv_show)).setText(R.string.wlan_mode_switch_content);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The instanceof check makes the dialog usable from any context; when it is built
                // from another screen, confirm only closes it.
                if (context instanceof EnterInformation) {
                    ((EnterInformation) context).setModeSwitchConfirm();
                }
            }
        });
    }
}
