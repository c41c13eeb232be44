/*
 * Single-method callback letting report export code ask its host to close the current page.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean;

public interface ExportReportCallBack {
    /**
     * 关闭当前页面
     */
    void finishActivity();
}
