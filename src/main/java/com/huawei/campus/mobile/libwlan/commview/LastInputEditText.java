/*
 * Edit field that moves the cursor back to the end whenever it is placed elsewhere or a range is
 * selected, so typed text is always appended.
 */
package com.huawei.campus.mobile.libwlan.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input that keeps the cursor after the last character, so typing always appends.
 */
public class LastInputEditText extends EditText {
    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CharSequence text = getText();
        // setSelection calls this method again, but then both ends equal the length, so the check
        // stops the loop.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }
}
