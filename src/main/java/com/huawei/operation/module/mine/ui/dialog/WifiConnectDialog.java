/*
 * The caller sets the network and the listener, then shows the dialog. The SSID is put in the
 * title in onStart. Confirm closes the dialog and reports the save choice followed by the typed
 * password. Cancel closes it without any callback.
 */
package com.huawei.operation.module.mine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Asks for the password of the chosen Wi-Fi network before connecting to it.
 */
public class WifiConnectDialog extends Dialog {
    /**
     * Null until setInterface; without it, confirm only closes the dialog.
     */
    private OnConfirmInterFace mInterface;

    /**
     * Only the SSID is read, and only for the title.
     */
    private ScanResult mWifi;

    public WifiConnectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_connect);
        final EditText password = (EditText) findViewById(R.id.et_wifi_password);
        final CheckBox save = (CheckBox) findViewById(R.id.cb_save_password);
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first, then reporting, so whatever the listener opens is not hidden
                // behind this dialog.
                dismiss();
                if (mInterface != null) {
                    // The save choice reaches the listener before the password.
                    mInterface.doSaveWifiPassword(save.isChecked());
                    // An empty field sends an empty string, never null.
                    mInterface.doConfirm(password.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, unlike onCreate, so a network set between two shows appears
        // the next time. Without a network, the layout's title stays.
        if (mWifi != null) {
            ((TextView) findViewById(R.id.tv_show)).setText(mWifi.SSID);
        }
    }

    public void setInterface(OnConfirmInterFace confirmInterface) {
        mInterface = confirmInterface;
    }

    /**
     * Takes effect at the next show, not while the dialog is on screen.
     */
    public void setWifi(ScanResult wifi) {
        mWifi = wifi;
    }

    /**
     * The password entered, and whether to keep it.
     */
    public interface OnConfirmInterFace {
        void doConfirm(String pwd);

        void doSaveWifiPassword(boolean isSave);
    }
}
