/*
 * Shows a titled dialog with one text field and confirm and cancel buttons, and hands the trimmed
 * entry to an EidtDialogCallback along with the id given at construction. onCreate sets the
 * layout, then initView finds the views and attaches a text watcher, then initListener wires the
 * buttons, which needs those views to exist. The watcher keeps a flag saying whether the field
 * holds text. Confirm checks that flag through checkInput unless empty checking was switched off.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.interf.EidtDialogCallback;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

public class EditWebSiteDialog extends Dialog {
    private String title;
    private Button mConfirmBtn, mCancelBtn;
    private Context mContext;
    private EditText nameEdt;
    private TextView mDialogTitle;
    /**
     * Stays false until the text watcher sees non-empty text, so confirming an untouched field
     * counts as empty.
     */
    private boolean flag = false;
    private String hint;
    private int id;
    private EidtDialogCallback callback;
    private boolean isNeedCheckEmpty = true;

    public EditWebSiteDialog(Context context, String title, String hint, int id, EidtDialogCallback callback) {
        super(context, R.style.dialog);
        this.title = title;
        mContext = context;
        this.callback = callback;
        this.id = id;
        this.hint = hint;
    }

    /**
     * Passing false lets confirm accept an empty entry with no toast; the setting is read at click
     * time, so it can be changed before or after the dialog is shown.
     */
    public void setNeedCheckEmpty(boolean isNeedCheckEmpty) {
        this.isNeedCheckEmpty = isNeedCheckEmpty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_devicename);
        initView();
        initListener();
    }

    /**
     * Returns true at once when checking is off; otherwise returns the watcher's flag, showing the
     * not-null toast when it is false.
     */
    private boolean checkInput() {
        if (!isNeedCheckEmpty) {
            return true;
        }

        if (!flag) {
            EasyToast.getInstence().showShort(mContext, R.string.acceptance_port_ip_not_null);
        }
        return flag;
    }

    private void initListener() {
        this.mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameStr = nameEdt.getText().toString().trim();
                // When the check fails the dialog stays open for correction; the callback is
                // called, and the dialog dismissed, only on success.
                if (checkInput()) {
                    callback.setEidtString(nameStr, id);
                    dismiss();
                }
            }
        });
    }

    private void initView() {

        mDialogTitle = (TextView) this.findViewById(R.id.tv_title);
        mDialogTitle.setText(title);

        mConfirmBtn = (Button) this.findViewById(R.id.btn_sure);

        mCancelBtn = (Button) this.findViewById(R.id.btn_cancel);

        nameEdt = (EditText) this.findViewById(R.id.devicename_edt);
        nameEdt.addTextChangedListener(new EditTextChangedListener());
        nameEdt.setHint(hint);
    }

    private class EditTextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The flag follows the raw field text, while confirm sends the trimmed text.
            if (StringUtils.isEmpty(s.toString())) {
                flag = false;
            } else {
                flag = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
