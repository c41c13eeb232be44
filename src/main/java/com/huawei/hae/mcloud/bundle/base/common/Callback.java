/*
 * Shared result shape that the download, login and log upload callbacks fix to their value types.
 */
package com.huawei.hae.mcloud.bundle.base.common;

/**
 * Result of an asynchronous call: a value on success, a code and message on failure.
 *
 * @param <T> type of the value
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage);
}
