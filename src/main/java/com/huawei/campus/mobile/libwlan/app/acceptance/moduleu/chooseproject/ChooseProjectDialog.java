/*
 * Dialog with the dialog style that shows the choose-project notice from its layout and closes
 * when its confirm view is tapped.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.chooseproject;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 选择项目页的说明弹框，点确定关闭
 */
public class ChooseProjectDialog extends Dialog {
    public ChooseProjectDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, which Dialog runs on first show, so the confirm view
        // exists only from this point on.
        setContentView(R.layout.dialog_choose_project);
        findViewById(R.id.tv_choose_project_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
