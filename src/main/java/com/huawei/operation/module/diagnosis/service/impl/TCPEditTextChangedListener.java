/*
 * Checks a TCP length field after each edit: the trimmed text must be a number from 128 to 2048
 * inclusive. Otherwise the field gets an error message styled by getEditError; empty text sets no
 * error.
 */
package com.huawei.operation.module.diagnosis.service.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.EditText;

import com.huawei.operation.R;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

public class TCPEditTextChangedListener implements TextWatcher
{

    private Context context;
    
    private EditText editText;
    
    /**
     * Last successfully parsed value, starting at 0; it is left unchanged when parsing fails.
     */
    private int tcpLength;
    
    public TCPEditTextChangedListener(EditText editText, Context context)
    {
        this.editText = editText;
        this.context = context;
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        String length = s.toString().trim();
        Log.e("tcpcheck", "message length===" + length);
        if (!StringUtils.isEmpty(length))
        {
            if (StringUtils.isNumber(length))
            {
                try
                {
                    // If parseInt throws, the catch sets the error and the range check below still
                    // runs on the unchanged tcpLength.
                    tcpLength = Integer.parseInt(length);
                }
                catch (Exception e)
                {
                    editText.setError(getEditError(GetRes.getString(
                            R.string.wlan_input_format_tcp, context)));
                }
                Log.e("tcpcheck", "message int length===" + tcpLength);
                // Both bounds are inclusive: "128" and "2048" pass, while "127" or "4096" set the
                // error.
                if (tcpLength < 128 || tcpLength > 2048)
                {
                    editText.setError(getEditError(GetRes.getString(
                            R.string.wlan_input_format_tcp, context)));
                }
            }
            else
            {
                editText.setError(getEditError(GetRes.getString(
                        R.string.wlan_input_format_tcp, context)));
            }
        }
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    
    /**
     *@Title: getEditError
     *@param estring
     *@return SpannableStringBuilder
     */
    private SpannableStringBuilder getEditError(String estring)
    {
        // Both spans cover the whole message from index 0 to its length, giving black bold text.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
        ssbuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, estring.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssbuilder;
    }

}
