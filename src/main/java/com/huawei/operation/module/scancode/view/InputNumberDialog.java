/*
 * Asks for a device number in a text field. Confirm passes any non-empty text to the owning
 * MipcaCaptureActivity and closes the dialog. Cancel only closes it. The context given at
 * construction is cast to MipcaCaptureActivity on confirm, so the dialog must be opened from that
 * activity.
 */
package com.huawei.operation.module.scancode.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.scan.ui.activity.MipcaCaptureActivity;
import com.huawei.operation.module.scan.util.StringUtil;

public class InputNumberDialog extends BaseDialog {

    /**
     * Kept only for the cast on confirm; any other context type would throw ClassCastException
     * there.
     */
    private Context mContext;
    public InputNumberDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_number);
        initView();
    }

    private void initView() {
        TextView sureTxt = (TextView) findViewById(R.id.number_tip_confirm);
        TextView canacelTxt = (TextView) findViewById(R.id.number_tip_cancle);
        EditText numberEdit = (EditText) findViewById(R.id.number_edit);
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input closes the dialog without calling setDeviceNumber. The text is
                // passed as typed, with no numeric check.
                if(!StringUtil.isEmpty(numberEdit.getText().toString())) {
                    ((MipcaCaptureActivity) mContext).setDeviceNumber(numberEdit.getText().toString());
                }
                dismiss();
            }
        });
        canacelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
