/*
 * Callback through which a dialog hands a collected string back to its caller.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

public interface DialogCallbackImp {
    /**
     * 当输入方式为自动输入时，将设置的字符串传入到该方法，由调用该对话框的类进行处理
     *
     * @param passwd 密码
     */
    void setString(String passwd);
}
