/*
 * Two-button dialog tied to the activity that opened it. The confirm button closes the dialog and
 * finishes that activity without saving anything. The cancel button only closes the dialog, so
 * editing can go on.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 设置有误时的提示：确认则不保存并退出设置页，取消则留在设置页修改
 */
public class SaveSettingDialog extends Dialog {
    private final Activity activity;

    public SaveSettingDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_settings);
        Button confirmBtn = (Button) findViewById(R.id.btn_save);
        Button cancelBtn = (Button) findViewById(R.id.btn_not_save);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, so the dialog window is removed while its activity still exists.
                SaveSettingDialog.this.dismiss();
                activity.finish();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveSettingDialog.this.dismiss();
            }
        });
    }
}
