package com.huawei.operation.module.diagnosis.service.impl;

/**
 * @ClassName: NotInstallDialogListener
 * @Description: 未安装弹框监听类
 * 
 */
public interface NotInstallDialogListener
{
    /**
     * @Title: onDialogDismiss
     * @param type 类型
     */
    void onDialogDismiss(String type);
}
