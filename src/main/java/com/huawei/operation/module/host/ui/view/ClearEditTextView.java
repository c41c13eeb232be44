/*
 * A TextWatcher installed in the constructor records the text length before each edit and forwards
 * every change to the listener. After the edit, it reports a deletion when the text got shorter.
 * Gaining focus is reported from onFocusChanged. The listener is optional and may be set or
 * replaced at any time, because each callback reads the field when it fires.
 */
package com.huawei.operation.module.host.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.huawei.operation.module.host.service.ClearEditTextListener;

/**
 * Search input that tells its listener each change of text, gaining focus, and the text left
 * after a deletion.
 */
public class ClearEditTextView extends EditText {
    private ClearEditTextListener listener;

    /**
     * Length before the current edit; beforeTextChanged writes it and afterTextChanged compares
     * against it.
     */
    private int lastLength;

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves fewer characters counts: replacing a selected "abc" with
                // "x" goes from 3 to 1 and reports "x".
                if (listener != null && s.length() < lastLength) {
                    listener.onDelete(s.toString());
                }
            }
        });
    }

    public void setListener(ClearEditTextListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only gaining focus is reported; losing it is not.
        if (focused && listener != null) {
            listener.onFocus();
        }
    }
}
