/*
 * Shows a dialog with one text field and confirm and cancel buttons, and reports the outcome to
 * the RoamAddressCallBack given at construction. onCreate inflates the layout and calls initView,
 * which looks up the widgets and sets the button labels. initListener runs after it because its
 * handlers need the buttons that initView found. Both buttons dismiss the dialog first and then
 * call the callback: confirm passes the field's text as typed, which may be empty, and cancel
 * passes nothing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamAddressCallBack;

public class ServerAddressDialog extends Dialog {
    private Context mContext;
    private Button mCancelBtn;
    private Button mConfirmBtn;
    /**
     * Must be non-null, because both button handlers call it without a check.
     */
    private RoamAddressCallBack callBack;
    private EditText devicenameEdt;

    public ServerAddressDialog(Context context,RoamAddressCallBack callBack) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_add);
        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
               ServerAddressDialog.this.dismiss();
                callBack.confirm(devicenameEdt.getText().toString());

            }
        });
        mCancelBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ServerAddressDialog.this.dismiss();
                callBack.cancel();

            }
        });
    }

    private void initView() {
        mConfirmBtn = (Button) findViewById(R.id.btn_save);
        mCancelBtn = (Button) findViewById(R.id.btn_not_save);
        devicenameEdt = (EditText)findViewById(R.id.devicename_edt);
        mConfirmBtn.setText(mContext.getResources().getString(R.string.acceptance_confirm_button));
        mCancelBtn.setText(mContext.getResources().getString(R.string.acceptance_speed_cancel));
    }
}
