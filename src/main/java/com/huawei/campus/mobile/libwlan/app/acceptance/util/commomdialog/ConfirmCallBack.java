package com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog;

/**
 * ConfirmCallBack
 *
 */
public interface ConfirmCallBack {
    /**
     * call confirm callback
     *
     * @param id dialog id
     */
    void confirm(int id);

    /**
     * call cancel callback
     *
     * @param id dialog id
     */
    void cancel(int id);
}
