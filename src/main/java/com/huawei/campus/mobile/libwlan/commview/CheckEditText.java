/*
 * Number input field that checks its text after every edit once a range rule is set. The range
 * defaults to the whole double range and no rule, so until addNumberCheckRule is called every text
 * counts as valid. check sets or clears the field's error message from isValid. Empty text shows
 * no error even though isValid reports it invalid.
 */
package com.huawei.campus.mobile.libwlan.commview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Locale;

/**
 * A number input that marks its text as an error while it is not a number within the range of its
 * check rule.
 */
public class CheckEditText extends EditText {
    /**
     * The bounds start at the widest double range and are replaced by addNumberCheckRule.
     */
    private double min = -Double.MAX_VALUE;

    private double max = Double.MAX_VALUE;

    /**
     * Without a rule isValid is always true and check always clears the error.
     */
    private boolean hasRule;

    public CheckEditText(Context context) {
        super(context);
        init();
    }

    public CheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every change to the text runs check, so the error follows typing at once.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });
    }

    /**
     * Accepts only numbers from min to max, both included.
     */
    public void addNumberCheckRule(double minValue, double maxValue) {
        this.min = minValue;
        this.max = maxValue;
        this.hasRule = true;
        // Checking at once judges any text already present under the new rule.
        check();
    }

    /**
     * @return whether the text meets the check rule
     */
    public boolean isValid() {
        if (!hasRule) {
            return true;
        }
        try {
            // Surrounding spaces are trimmed before parsing: with a rule of 1 to 10, " 5 " is
            // valid, "11" is not, and "abc" throws and counts as invalid.
            double value = Double.parseDouble(getText().toString().trim());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void check() {
        // Empty text clears the error, so a blank field is not flagged while the user has yet to
        // type.
        if (!hasRule || getText().length() == 0 || isValid()) {
            setError(null);
        } else {
            // When max was passed as Double.MAX_VALUE the message shows only the lower bound: a
            // rule of 0 to 100 shows "0 - 100", and 1.5 to MAX_VALUE shows ">= 1.5".
            setError(max == Double.MAX_VALUE ? String.format(Locale.ENGLISH, ">= %s", format(min))
                    : String.format(Locale.ENGLISH, "%s - %s", format(min), format(max)));
        }
    }

    private static String format(double value) {
        // Whole numbers lose their trailing ".0": 5.0 becomes "5" while 2.5 stays "2.5".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
