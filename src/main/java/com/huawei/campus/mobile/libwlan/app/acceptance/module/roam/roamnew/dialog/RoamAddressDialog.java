/*
 * Collects one line of text from the user and passes it to a RoamAddressCallBack. onCreate sets
 * the layout, looks up the two buttons and the text field, then wires the listeners. Either button
 * closes the dialog before calling back: confirm passes the field's current text, and cancel
 * passes nothing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamAddressCallBack;

/**
 * Dialog to input information: address
 */
public class RoamAddressDialog extends Dialog {
    private Context mContext;

    private RoamAddressCallBack callBack;

    private Button mConfirmBtn;

    private Button mCancelBtn;

    private EditText devicenameEdt;

    /**
     * The callback is stored as given and is called only from the two button listeners, so it has
     * to be usable by the time a button is tapped.
     */
    public RoamAddressDialog(Context context, RoamAddressCallBack callBack) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_roam_add);
        // initView has to run first because initListener attaches listeners to the button fields
        // that initView assigns.
        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the callback runs, so the callback can open
                // another dialog without this one still on top.
                RoamAddressDialog.this.dismiss();
                callBack.confirm(devicenameEdt.getText().toString());
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoamAddressDialog.this.dismiss();
                callBack.cancel();
            }
        });
    }

    private void initView() {
        mConfirmBtn = (Button) findViewById(R.id.btn_save);
        mCancelBtn = (Button) findViewById(R.id.btn_not_save);
        devicenameEdt = (EditText) findViewById(R.id.devicename_edt);
        mConfirmBtn.setText(mContext.getResources().getString(R.string.acceptance_confirm_button));
        mCancelBtn.setText(mContext.getResources().getString(R.string.acceptance_speed_cancel));
    }
}
