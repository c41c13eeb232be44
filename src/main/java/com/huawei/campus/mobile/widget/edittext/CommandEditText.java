/*
 * Keeps fixedLength, the length of the text the user may not move into. append and setText move it
 * to the end of the text, onSelectionChanged pushes the cursor back past it, and getPrompt reads
 * the last fixed line.
 */
package com.huawei.campus.mobile.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A terminal field: what the device printed (appended) stays fixed and the user types after it;
 * the prompt is the last printed line. Entered commands are kept in order.
 */
public class CommandEditText extends EditText {
    private final List<String> inputs = new ArrayList<>();

    private int fixedLength;

    public CommandEditText(Context context) {
        super(context);
    }

    public CommandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommandEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        super.append(text, start, end);
        fixedLength = length();
        setSelection(length());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        fixedLength = text == null ? 0 : text.length();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The cursor stays in the part the user types.
        if (selStart < fixedLength && fixedLength <= length()) {
            setSelection(fixedLength, Math.max(fixedLength, selEnd));
        }
    }

    /**
     * @return the last line the device printed, "" before it printed one
     */
    public String getPrompt() {
        String text = getText().toString();
        int end = Math.min(fixedLength, text.length());
        String fixed = text.substring(0, end);
        // With "Welcome\n<R1>" printed and "dis" typed, fixed is the first 12 characters, the last
        // newline is at 7, and the prompt is "<R1>".
        int lineStart = fixed.lastIndexOf('\n');
        return fixed.substring(lineStart + 1);
    }

    /**
     * Keeps an entered command; the text up to here becomes fixed.
     */
    public void AddLastInput(String input) {
        inputs.add(input);
        fixedLength = length();
    }

    public List<String> getInputs() {
        return inputs;
    }
}
