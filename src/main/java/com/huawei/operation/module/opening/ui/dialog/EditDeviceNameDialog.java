/*
 * Lets the user type a device name and passes it to the hosting EnterInformation activity.
 * onCreate inflates the layout, looks up the buttons and the field, attaches a length-limiting
 * watcher and then wires the buttons. Confirm checks the trimmed text, stores it in name, reports
 * it with index -1 and closes the dialog; an empty entry shows a toast and leaves the dialog open.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * 设备名称编辑框
 */
public class EditDeviceNameDialog extends BaseDialog {

    private EditText nameEdt;

    private Button mConfirmBtn;

    private Button mCancelBtn;

    private Context mContext;

    /**
     * Trimmed text from the last successful check, read by the confirm handler.
     */
    private String name;

    /**
     * <默認構造函數>
     * 
     * @param context
     *            context
     */
    public EditDeviceNameDialog(final Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wlan_dialog_input_devicename);

        initView();
        initListener();

    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    ((EnterInformation) mContext).setDeviceName(name, -1);
                    dismiss();
                }
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private boolean checkInput() {
        // Trimming makes an entry of only spaces count as empty; "  AP1 " is stored as "AP1".
        String nameStr = nameEdt.getText().toString().trim();
        if (StringUtils.isEmpty(nameStr)) {
            EasyToast.getInstence().showShort(mContext,
                    R.string.wlan_issured_dialog_toast_2);
            return false;
        } else {
            name = nameStr;
            return true;
        }
    }

    private void initView() {
        mConfirmBtn = (Button) findViewById(R.id.btn_sure);
        mCancelBtn = (Button) findViewById(R.id.btn_cancel);
        nameEdt = (EditText) findViewById(R.id.devicename_edt);
        nameEdt.addTextChangedListener(new DeviceNameTextChangedListener());
    }

    /**
     * 限制输入文本框的长度
     * 
     */
    private class DeviceNameTextChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit installs a filter that caps the field at 64 characters for the input that
            // follows.
            nameEdt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    64) });

        }

    }

}
