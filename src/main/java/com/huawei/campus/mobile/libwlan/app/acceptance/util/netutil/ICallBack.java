package com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil;

/**
 * 网络流量回复AC回调接口
 *
 */

public interface ICallBack {
    /**
     * 请求成功回调
     *
     * @param info 回调信息
     */
    void onSuccess(String info);

    /**
     * 请求失败回调
     *
     * @param info 回调信息
     */
    void onFail(String info);
}
