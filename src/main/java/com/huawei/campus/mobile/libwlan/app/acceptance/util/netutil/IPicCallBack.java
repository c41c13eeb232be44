/*
 * Implemented by callers of a picture fetch to receive its outcome.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil;

/**
 * 图片请求的回调：成功时给出图片字节，失败时给出原因（可为空）
 */
public interface IPicCallBack {
    void onSuccess(byte[] picture);

    void onFail(String info);
}
