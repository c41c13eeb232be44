package com.huawei.campus.mobile.libwlan.app.acceptance.model.interf;

/**
 * 编辑对话框回调接口
 */
public interface EidtDialogCallback {
    /**
     *  编辑对话框回调
     */
    public void setEidtString(String value, int type);
}
