/*
 * Confirmation dialog whose content is inflated in the constructor, so the confirm button exists
 * before show(). Callers attach their own listener through getmConfirmBtn; without one, pressing
 * confirm does nothing. Cancel always dismisses.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 恢复默认设置的确认框：确认按钮由调用方设置监听，取消只关闭对话框
 */
public class SetDefaultDialog extends Dialog {
    private final Button mConfirmBtn;

    public SetDefaultDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_set_default);
        mConfirmBtn = (Button) findViewById(R.id.btn_set_default_confirm);
        Button cancelBtn = (Button) findViewById(R.id.btn_set_default_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetDefaultDialog.this.dismiss();
            }
        });
    }

    /**
     * Exposes the button itself, so the caller decides the action, including whether to dismiss.
     */
    public Button getmConfirmBtn() {
        return mConfirmBtn;
    }
}
