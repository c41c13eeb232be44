/*
 * The style comes from resources, so the caller gives only a context. The message and the closing
 * button are set up in onCreate on first show.
 */
package com.huawei.operation.module.mine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Tells that joining the device's Wi-Fi failed; confirming closes it.
 */
public class ConnectionFailedDialog extends Dialog {
    public ConnectionFailedDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_connection_failed);
        ((TextView) findViewById(R.id.tv_show)).setText(R.string.wlan_connect_wifi_failed);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns nothing to the caller; a fresh attempt is up to whoever showed
                // the dialog.
                dismiss();
            }
        });
    }
}
