/*
 * Passes every finished edit of one input, with its fixed prompt text, to a callback, so one
 * callback can serve several inputs.
 */
package com.huawei.campus.mobile.libwlan.util.eidttextutil;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框内容变化时，把输入框、调用方给的提示文字和变化后的内容交给回调
 */
public class EditTextChangeListener implements TextWatcher {
    private final EditText editText;

    private final String toast;

    private final EditTextChangeCallBack callBack;

    public EditTextChangeListener(EditText editText, String toast, EditTextChangeCallBack callBack) {
        this.editText = editText;
        this.toast = toast;
        this.callBack = callBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including changes made with setText. callBack must be non-null,
        // or each edit throws.
        callBack.onTextChange(editText, toast, s.toString());
    }
}
