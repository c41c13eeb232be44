/*
 * Shows a dialog that asks for a count, checks the text as it is typed, and reports the result
 * through the Onclick callback. The constructor registers an EditTextChangeListener with this
 * dialog as its callback. onTextChange stores the result of check1to or check1to10 in numberFlag,
 * and the confirm handler reads that flag. Type 1 accepts any value of at least 1 and shows an
 * endless checkbox that disables the field and makes confirm send "-1". Any other type limits the
 * value to 1 through 10 and hides the checkbox.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.commview.LastInputEditText;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;

public class NumberEditDialog extends Dialog implements EditTextChangeCallBack {
    private TextView tv_title;

    private Button number_tip_confirm;

    private Button number_tip_cancle;

    private LastInputEditText number_edit;

    private LinearLayout ll_endless;

    private CheckBox cb_endless;

    /**
     * Shared by both checks; each failing check loads a new error icon into it.
     */
    private Drawable drawable;

    /**
     * Starts true, so confirming before any text change passes and sends the field's current text,
     * which can be empty.
     */
    private boolean numberFlag = true;

    private Context context;

    /**
     * 1 selects the open-ended range with the endless checkbox; every other value selects the 1 to
     * 10 range.
     */
    private int type;

    public interface Onclick {
        void cancel();

        void sure(String number);
    }

    public NumberEditDialog(Context context, String title, final Onclick onclick, int type) {
        // setContentView must come before the findViewById calls below, or they find no views.
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_number_edit);
        this.context = context;
        this.type = type;
        tv_title = (TextView) findViewById(R.id.tv_title);
        number_tip_confirm = (Button) findViewById(R.id.number_tip_confirm);
        number_tip_cancle = (Button) findViewById(R.id.number_tip_cancle);
        number_edit = (LastInputEditText) findViewById(R.id.number_edit);
        ll_endless = (LinearLayout) findViewById(R.id.ll_endless);
        cb_endless = (CheckBox) findViewById(R.id.cb_endless);
        // Unchecked at start, so confirm sends the typed number unless the user ticks endless.
        cb_endless.setChecked(false);
        if (type == 1) {
            number_edit.setHint(GetRes.getString(R.string.test_time_range_1));
            number_edit.addTextChangedListener(
                new EditTextChangeListener(number_edit, GetRes.getString(R.string.test_time_range_1), this));
            ll_endless.setVisibility(View.VISIBLE);
            cb_endless.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggling the box does not change numberFlag; confirm does not need it while
                    // the box is checked, because a checked box bypasses the flag.
                    if (isChecked) {
                        number_edit.setEnabled(false);
                        number_edit.setBackground(context.getResources().getDrawable(R.drawable.bg_edit_gray));
                    } else {
                        number_edit.setEnabled(true);
                        number_edit.setBackground(context.getResources().getDrawable(R.drawable.bg_edit_white));
                    }
                }
            });
        } else {
            number_edit.setHint(GetRes.getString(R.string.test_time_range_1_10));
            number_edit.addTextChangedListener(
                new EditTextChangeListener(number_edit, GetRes.getString(R.string.test_time_range_1_10), this));
            ll_endless.setVisibility(View.GONE);
        }
        tv_title.setText(title);
        number_tip_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.cancel();
                dismiss();
            }
        });
        number_tip_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // numberFlag reflects only the last text change; a field that fails validation
                // blocks confirm unless endless is checked, which ignores the field.
                if (numberFlag || cb_endless.isChecked()) {
                    if (cb_endless.isChecked()) {
                        onclick.sure("-1");
                    } else {
                        onclick.sure(number_edit.getText().toString());
                    }
                    dismiss();
                } else {
                    // Only type 2 gets an out-of-range toast; for other types an invalid entry
                    // just keeps the dialog open, with the field's error icon as the only sign.
                    if (type == 2) {
                        Toast.makeText(context, GetRes.getString(R.string.out_of_range_1_10), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Touches outside do not dismiss the dialog; the back key still can, and then
        // onclick.cancel is not called.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onTextChange(EditText view, String flag, String editStr) {
        // Callbacks from any other view are ignored; the check chosen here matches the range in
        // the hint that the constructor set for the same type.
        if (view.getId() == R.id.number_edit) {
            if (type == 1) {
                numberFlag = check1to(editStr, view);
            } else {
                numberFlag = check1to10(editStr, view);
            }
        }
    }

    /**
     * Valid when the text parses to at least 1, e.g. "5" passes and "0" fails. Unparsable text
     * such as "" or "abc" fails, and so does a value too large for an
     * int.
     */
    private boolean check1to(String editStr, EditText mEditText) {
        boolean b = true;
        int number = 1;
        try {
            number = Integer.parseInt(editStr);
        } catch (NumberFormatException e) {
            number = 0;
        }
        // Parse failures were mapped to 0 above, so they land in this branch.
        if (number < 1) {
            b = false;
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to a 20
            // dp square first; without bounds the icon would have zero size.
            int drawablewidth = DensityUtils.dp2px(context, 20);
            drawable = context.getResources().getDrawable(R.mipmap.notcomplete);
            drawable.setBounds(0, 0, drawablewidth, drawablewidth);
            mEditText.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Removing all four compound drawables clears the error icon once the value is valid.
            mEditText.setCompoundDrawables(null, null, null, null);
        }
        return b;
    }

    /**
     * Same as check1to with an upper limit: "10" passes and "11" fails. Empty or unparsable text
     * fails as well.
     */
    private boolean check1to10(String editStr, EditText mEditText) {
        boolean b = true;
        int number = 1;
        try {
            number = Integer.parseInt(editStr);
        } catch (NumberFormatException e) {
            number = 0;
        }
        // Parse failures become 0 and fail the lower limit; e.g. "abc" and "11" both show the
        // icon.
        if (number < 1 || number > 10) {
            b = false;
            int drawablewidth = DensityUtils.dp2px(context, 20);
            drawable = context.getResources().getDrawable(R.mipmap.notcomplete);
            drawable.setBounds(0, 0, drawablewidth, drawablewidth);
            mEditText.setCompoundDrawables(null, null, drawable, null);
        } else {
            mEditText.setCompoundDrawables(null, null, null, null);
        }
        return b;
    }
}
