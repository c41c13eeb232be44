/*
 * Watches an IP address field. After every edit it keeps the cursor at the end of the text. It
 * shows the error drawable when the text is non-empty, fails StringUtils.checkIp and the field is
 * not activated, and the normal drawable otherwise.
 */
package com.huawei.operation.module.diagnosis.service.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * @ClassName: IPEditTextChangedListener
 * @Description: ip输入框输入监听类
 * 
 */
public class IPEditTextChangedListener implements TextWatcher
{
    private EditText editText;
    
    private Context context;
    
    private boolean isMask;
    
    /**
     * @param editText
     *            被监听的输入框
     */
    public IPEditTextChangedListener(EditText editText, Context context, boolean tempMask)
    {
        this.editText = editText;
        this.context = context;
        this.isMask = tempMask;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Places the cursor at the end of the old text; onTextChanged and afterTextChanged repeat
        // this for the new text, so each edit leaves the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        editText.setSelection(editText.getText().length());
    }
    
    /*
     * 非空且不是合法IP时显示错误背景
     */
    @SuppressLint("NewApi")
    @Override
    public void afterTextChanged(Editable s)
    {
        // All three conditions must hold for the error look: "abc" on a non-activated field shows
        // it, while empty text or an activated field always gets the normal drawable.
        if (!StringUtils.checkIp(s.toString()) && !StringUtils.isEmpty(s.toString())
                && !editText.isActivated())
        {
            editText.setBackground(GetResourcesUtil.getDrawable(R.drawable.edit_ip_error_select));
        }
        else
        {
            editText.setBackground(GetResourcesUtil.getDrawable(R.drawable.edit_ip_normal_select));
        }
        editText.setSelection(editText.getText().length());

    }
    
    /**
     *@Title: getEditError
     *@param estring
     *@return SpannableStringBuilder
     */
    private SpannableStringBuilder getEditError(String estring)
    {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
        ssbuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, estring.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssbuilder;
    }
}
