/*
 * Shows a themed modal with one message and two buttons, and reports which button was pressed to a
 * ConfirmCallBack along with the caller's id. The constructor only stores the values, and the
 * views are looked up and filled in onCreate. There, initView must run before initListener,
 * because the listeners are attached to the buttons that initView finds.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

/**
 * CommonConfirmDialog
 * by config message
 *
 */
public class CommonConfirmDialog extends Dialog {
    private TextView messageView;
    private Button mConfirmBtn;
    private Button mCancelBtn;
    private String message;// 提示信息
    private ConfirmCallBack confirmCallBack;
    /**
     * Passed back unchanged to confirm or cancel, so one callback can tell several dialogs apart.
     */
    private int id;// 标识id

    /**
     * Common ConfirmDialog
     *
     * @param context context
     * @param message message
     * @param confirmCallBack ConfirmCallBack
     * @param id id passed back to the callback
     */
    public CommonConfirmDialog(Context context, String message, ConfirmCallBack confirmCallBack, int id) {
        super(context, R.style.dialog);
        this.message = message;
        this.confirmCallBack = confirmCallBack;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_confirm_wlan);
        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and then the callback runs; confirmCallBack is
                // used here without a null check, so the dialog must be constructed with a
                // non-null one.
                dismiss();
                confirmCallBack.confirm(id);
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                confirmCallBack.cancel(id);
            }
        });
    }

    private void initView() {
        mConfirmBtn = findViewById(R.id.btn_save);
        mCancelBtn = findViewById(R.id.btn_not_save);
        messageView = findViewById(R.id.devicename_edt);
        messageView.setText(message);
        // Both button labels are set from string resources here, replacing whatever text the
        // layout declares.
        mConfirmBtn.setText(GetRes.getString(R.string.acceptance_confirm_button));
        mCancelBtn.setText(GetRes.getString(R.string.acceptance_speed_cancel));
    }

}
