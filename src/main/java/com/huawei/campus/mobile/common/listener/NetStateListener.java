/*
 * Callback that receives connectivity, server state and logout type together.
 */
package com.huawei.campus.mobile.common.listener;

public interface NetStateListener {
    void onNetState(Boolean isNetOk, int result, int isLogOut);
}
