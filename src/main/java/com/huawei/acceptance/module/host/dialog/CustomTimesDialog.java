/*
 * Lets the user type a number and passes it on only when it is from 6 to 1000. A text watcher
 * shows a warning icon at the end of the field while the value is outside that range. Confirm
 * checks the value again, showing a toast on failure. An accepted value goes to the
 * DialogCallbackImp as trimmed text and closes the dialog, while cancel only closes it.
 */
package com.huawei.acceptance.module.host.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.acceptance.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.DialogCallbackImp;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;

public class CustomTimesDialog extends Dialog
{
    private Button mConfirmBtn;
    
    private Button mCancelBtn;
    
    private EditText timesEdt;
    
    private Context mContext;
    
    /**
     * ChooseTimesDialog passes in its own callback, so a typed value reaches the same receiver as
     * a wheel choice.
     */
    private DialogCallbackImp callback;
    
    public CustomTimesDialog(Context context, DialogCallbackImp callback)
    {
        super(context, R.style.dialog);
        this.mContext = context;
        this.callback = callback;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_devicename);
        initView();
        initListener();
    }
    
    private void initListener()
    {
        mConfirmBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                String timesStr = timesEdt.getText().toString().trim();
                // Invalid input leaves the dialog open so the user can correct it.
                if (checkInput(timesStr))
                {
                    callback.setString(timesStr);
                    CustomTimesDialog.this.dismiss();
                }
                
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                CustomTimesDialog.this.dismiss();
            }
        });
    }
    
    private boolean checkInput(String s)
    {
        // -1 remains when parsing fails, for example on "", "abc" or a value too large for int,
        // and the range test then rejects it. Worked cases: "5" fails because the value must
        // exceed 5, "6" and "1000" pass, and "1001" fails.
        int num = -1;
        try
        {
            num = Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
        }
        if (num > 5 && num <= 1000)
        {
            return true;
        }
        else
        {
            EasyToast.getInstence().showShort(mContext, R.string.acceptance_test_time_error_toast);
            return false;
        }
    }
    
    private void initView()
    {
        mConfirmBtn = (Button)findViewById(R.id.btn_sure);
        mCancelBtn = (Button)findViewById(R.id.btn_cancel);
        timesEdt = (EditText)findViewById(R.id.devicename_edt);
        timesEdt.addTextChangedListener(new TimesTextChangedListener());
        // Requests numeric input; checkInput still parses and range-checks whatever text arrives.
        timesEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
    
    private class TimesTextChangedListener implements TextWatcher
    {
        
        @Override
        public void afterTextChanged(Editable editable)
        {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            int result = ConvertedUtil.stringToInt(s.toString());
            // Uses the same bounds as checkInput, 6 to 1000, so the icon is cleared for values
            // that confirm would accept.
            if (result > 5 && result <= 1000)
            {
                timesEdt.setCompoundDrawables(null, null, null, null);
            }
            else
            {
                // The warning drawable is scaled to a 20 dp square. setCompoundDrawables draws
                // only drawables whose bounds have been set, hence the setBounds call before it.
                int size = DensityUtils.dp2px(mContext, 20);
                Drawable dr =
                    mContext.getResources().getDrawable(R.drawable.notcomplete);
                dr.setBounds(0, 0, size, size);
                timesEdt.setCompoundDrawables(null, null, dr, null);
            }
        }
    }
}
