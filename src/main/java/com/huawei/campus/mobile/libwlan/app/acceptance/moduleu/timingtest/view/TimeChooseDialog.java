/*
 * Collects a minute value and a second value in a dialog and passes both as ints to Onclick.sure.
 * Each field has its own EditTextChangeListener with this dialog as callback. onTextChange runs
 * check0to60 and stores the result in numberMinFlag or numbersFlag. Confirm goes ahead only when
 * both flags are true; otherwise it shows a 0 to 60 toast and stays open.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;

public class TimeChooseDialog extends Dialog implements EditTextChangeCallBack {
    private TextView tv_title;

    private Button number_tip_confirm;

    private Button number_tip_cancle;

    private EditText number_edit_min;

    private EditText number_edit_s;

    private Drawable drawable;

    /**
     * Both flags start true, so confirming with untouched fields passes and sends 0 and 0.
     */
    private boolean numberMinFlag = true;

    private boolean numbersFlag = true;

    private Context context;

    public interface Onclick {
        void cancel();

        void sure(int mintue, int s);
    }

    public TimeChooseDialog(Context context, String title, final Onclick onclick) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_time_choose);
        this.context = context;
        tv_title = (TextView) findViewById(R.id.tv_title);
        number_tip_confirm = (Button) findViewById(R.id.number_tip_confirm);
        number_tip_cancle = (Button) findViewById(R.id.number_tip_cancle);
        number_edit_min = (EditText) findViewById(R.id.number_edit_min);
        number_edit_s = (EditText) findViewById(R.id.number_edit_s);
        number_edit_min.setHint(GetRes.getString(R.string.test_min_range));
        number_edit_s.setHint(GetRes.getString(R.string.test_min_range));
        number_edit_min.addTextChangedListener(
            new EditTextChangeListener(number_edit_min, GetRes.getString(R.string.test_min_range), this));
        number_edit_s.addTextChangedListener(
            new EditTextChangeListener(number_edit_s, GetRes.getString(R.string.test_min_range), this));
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
                // Text that fails to parse is sent as 0; e.g. empty minutes and "30" seconds give
                // sure(0, 30) when both flags are true.
                int mintue = 0;
                int s = 0;
                try {
                    mintue = Integer.parseInt(number_edit_min.getText().toString());
                } catch (NumberFormatException e) {
                }
                try {
                    s = Integer.parseInt(number_edit_s.getText().toString());
                } catch (NumberFormatException e) {
                }
                if (numberMinFlag && numbersFlag) {
                    onclick.sure(mintue, s);
                    dismiss();
                } else {
                    Toast.makeText(context, GetRes.getString(R.string.out_of_range_0_60), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Touches outside do not dismiss the dialog, so it normally closes through one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onTextChange(EditText view, String flag, String editStr) {
        int viewId = view.getId();
        if (viewId == R.id.number_edit_min) {
            numberMinFlag = check0to60(editStr, view);
        } else if (viewId == R.id.number_edit_s) {
            numbersFlag = check0to60(editStr, view);
        }
    }

    /**
     * Accepts 0 through 60 inclusive: "60" passes, while "61" and "-1" fail. Empty text,
     * unparsable text and digits beyond the int range leave number at 0 and so pass.
     */
    private boolean check0to60(String editStr, EditText mEditText) {
        boolean b = false;
        int number = 0;
        try {
            number = Integer.parseInt(editStr);
        } catch (NumberFormatException e) {
        }
        if (number < 0 || number > 60) {
            // Bounds are set because setCompoundDrawables draws the icon at the drawable's own
            // bounds, here a 20 dp square.
            int drawablewidth = DensityUtils.dp2px(context, 20);
            drawable = context.getResources().getDrawable(R.mipmap.notcomplete);
            drawable.setBounds(0, 0, drawablewidth, drawablewidth);
            mEditText.setCompoundDrawables(null, null, drawable, null);
        } else {
            b = true;
            mEditText.setCompoundDrawables(null, null, null, null);
        }
        return b;
    }
}
