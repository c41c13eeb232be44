/*
 * Whoever shows the dialog registers a listener. Cancel only closes the dialog. Confirm closes it,
 * then reports the save choice followed by the typed password. Views are looked up once in
 * onCreate and read at click time, so they report what is on screen when confirm is pressed.
 */
package com.huawei.operation.module.mine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Asks for the password of the device's Wi-Fi before connecting to it, and whether to keep it.
 */
public class DiagonseWifiConnectDialog extends Dialog {
    /**
     * Null until setInterface; without it, confirm just closes the dialog and the input is
     * dropped.
     */
    private OnDiagonseConfirmInterFace mInterface;

    public DiagonseWifiConnectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_diagonse_wifi_connect);
        // Final so the click handler can read them when confirm is pressed.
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
                // Dismissing first means the callbacks run after the dialog has begun closing, and
                // they can open other UI without it in the way.
                dismiss();
                if (mInterface != null) {
                    // The save choice goes out before the password, so the listener already knows
                    // it when the password arrives.
                    mInterface.doSaveWifiPassword(save.isChecked());
                    // An empty field sends an empty string, never null.
                    mInterface.doDiagonseConfirm(password.getText().toString());
                }
            }
        });
    }

    /**
     * The field is read at click time, so setting it after show still works as long as it comes
     * before confirm.
     */
    public void setInterface(OnDiagonseConfirmInterFace diagonseInterface) {
        mInterface = diagonseInterface;
    }

    /**
     * The password entered, and whether to keep it.
     */
    public interface OnDiagonseConfirmInterFace {
        void doDiagonseConfirm(String pwd);

        void doSaveWifiPassword(boolean isSave);
    }
}
