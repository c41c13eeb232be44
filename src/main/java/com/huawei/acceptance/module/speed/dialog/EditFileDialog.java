/*
 * Dialog that asks for a file name, checks it as the user types, and on confirm passes the trimmed
 * text with the caller's id to the callback, then closes. The text watcher keeps the flag field in
 * step with the current text. The confirm button only reads that flag through checkInput, so the
 * check happens on every edit rather than on click. Views exist only after onCreate runs initView,
 * and listeners are attached after that.
 */
package com.huawei.acceptance.module.speed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.interf.EidtDialogCallback;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;

/**
 * 修改文件名的弹出框。
 */
public class EditFileDialog extends Dialog {
    private EidtDialogCallback callback;

    private Context mContext;

    private TextView mDialogTitle;

    private Button mConfirmBtn;

    private Button mCancelBtn;

    private EditText nameEdt;

    private String title;

    private String hint;

    /**
     * Caller-supplied id, handed back unchanged with the entered text in setEidtString.
     */
    private int id_2;

    /**
     * True only while the trimmed text is non-empty and passes StringUtils.checkFilePath. It
     * starts false, so confirming an untouched field is rejected.
     */
    private boolean flag = false;

    /**
     * 构造函数。
     */
    public EditFileDialog(Context context, String title, String hint, int id, EidtDialogCallback callback) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.title = title;
        this.callback = callback;
        this.hint = hint;
        this.id_2 = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_devicename);
        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets trimmed text, e.g. "  log1 " arrives as "log1". If the check
                // fails the dialog stays open.
                String nameStr = nameEdt.getText().toString().trim();
                if (checkInput()) {
                    callback.setEidtString(nameStr, id_2);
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

    /**
     * Reads the flag set by the watcher instead of checking again. On false it shows a short toast
     * with the same format-error text used for the inline error.
     */
    private boolean checkInput() {
        if (!flag) {
            EasyToast.getInstence().showShort(mContext, R.string.acceptance_input_file_format_error);
        }
        return flag;
    }

    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.tv_title);
        mConfirmBtn = (Button) findViewById(R.id.btn_sure);
        mCancelBtn = (Button) findViewById(R.id.btn_cancel);
        nameEdt = (EditText) findViewById(R.id.devicename_edt);
        nameEdt.addTextChangedListener(new EditTextChangedListener());
    
        mDialogTitle.setText(title);
        nameEdt.setHint(hint);
    }

    /**
     * editTextChange监听事件。
     */
    private class EditTextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fully empty text clears the flag without an inline error, so only the toast on
            // confirm reports it.
            if (StringUtils.isEmpty(s.toString())) {
                flag = false;
            } else {

                // Whitespace-only input trims to empty and takes this error branch, so unlike
                // fully empty text it gets the inline error icon.
                String traceroute = s.toString().trim();
                if (StringUtils.isEmpty(traceroute) || !StringUtils.checkFilePath(traceroute)) {
                    String error = mContext.getResources().getString(R.string.acceptance_input_file_format_error);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.notcomplete);
                    // setError draws the icon only with explicit bounds, here 20dp converted to
                    // pixels for the screen density.
                    int size = DensityUtils.dp2px(mContext, 20.0F);
                    drawable.setBounds(0, 0, size, size);
                    nameEdt.setError(error, drawable);
                    flag = false;
                } else {
                    flag = true;
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
