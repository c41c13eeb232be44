package com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog;

/**
 * TipsConfirmCallBack
 *
 */
public interface TipsConfirmCallBack {
    /**
     * call confirm callback
     *
     */
    void confirm();
}
