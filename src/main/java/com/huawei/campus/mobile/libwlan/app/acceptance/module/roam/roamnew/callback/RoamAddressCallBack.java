/*
 * Callback with two outcomes that an address prompt uses to report back to whoever opened it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback;

/**
 * 地址输入框的回调：确认时带回输入的地址，取消时不带
 */
public interface RoamAddressCallBack {
    void confirm(String address);

    void cancel();
}
