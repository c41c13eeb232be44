/*
 * Callbacks for text changes, focus and deletion; SearchView implements them for its input field.
 */
package com.huawei.operation.module.host.service;

public interface ClearEditTextListener {
    public void onTextChanged(CharSequence s);

    public void onFocus();

    public void onDelete(String s);
}
