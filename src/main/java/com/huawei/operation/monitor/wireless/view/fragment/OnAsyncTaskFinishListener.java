/*
 * Callback with one method that reports through a boolean whether an asynchronous task succeeded.
 */
package com.huawei.operation.monitor.wireless.view.fragment;

/**
 * 异步任务完成回调接口
 * OnAsyncTaskFinishListener
 *
 */
public interface OnAsyncTaskFinishListener {
    void onFinish(boolean success);
}
