/*
 * Shows a message with two buttons, confirm and cancel. Each button dismisses the dialog and then
 * passes the id given at construction to confirm or cancel on the callback. One callback can
 * therefore serve several dialogs and tell them apart by id. The message is set into the layout
 * when the dialog is created.
 */
package com.huawei.operation.module.scancode.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;

/**
 * 通用确认框，包含是、否操作
 *
 */
public class CommonConfirmDialog extends BaseDialog {

    private Button mConfirmBtn;
    private Button mCancelBtn;
    private String message;
    private ConfirmCallBack callBack;
    /**
     * Passed back unchanged to the callback so the receiver can tell which dialog answered.
     */
    private int id;
    private TextView messageView;

    public CommonConfirmDialog(Context context, String message, ConfirmCallBack callBack, int id) {
        super(context, R.style.dialog);
        this.message = message;
        this.callBack = callBack;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById finds nothing until then.
        // initView must run before initListener, which uses the buttons it finds.
        setContentView(R.layout.dialog_common_confirm);
        initView();
        initListener();
    }
    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog does not stack it over this one.
                CommonConfirmDialog.this.dismiss();
                callBack.confirm(id);
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonConfirmDialog.this.dismiss();
                callBack.cancel(id);
            }
        });
    }
    private void initView() {
        // The confirm action is bound to btn_save and the cancel action to btn_not_save.
        mConfirmBtn = (Button) findViewById(R.id.btn_save);
        mCancelBtn = (Button) findViewById(R.id.btn_not_save);
        messageView = (TextView) findViewById(R.id.window_tips);
        messageView.setText(message);
    }
}
