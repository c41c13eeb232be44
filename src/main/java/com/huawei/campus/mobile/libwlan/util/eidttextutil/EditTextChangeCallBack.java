package com.huawei.campus.mobile.libwlan.util.eidttextutil;

import android.widget.EditText;

/**
 *〈editText 值更改的时候监听器〉
 *
 */
public interface EditTextChangeCallBack {

    /**
     * 监听editText 值的变化
     * <第一个参数为editText ,第二个参数文本之前的值，第三个参数为文本更改之后的值>
     *
     * @param editText editText
     * @param beforeText 更改之前的内容
     * @param afterText 更改之后的内容
     */
    void onTextChange (EditText editText,String beforeText,String afterText);
}
