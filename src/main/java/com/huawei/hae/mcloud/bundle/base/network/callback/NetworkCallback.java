/*
 * Receives either success, with response headers and the converted body, or failure, with a code
 * and message.
 */
package com.huawei.hae.mcloud.bundle.base.network.callback;

import java.util.Map;

/**
 * Result of an asynchronous request; the subtype decides how the body is converted.
 *
 * @param <T> type of the converted body
 */
public interface NetworkCallback<T> {
    /**
     * The headers map holds the response headers; result is already converted to T.
     */
    void onSuccess(Map<String, String> headers, T result);

    void onFailure(int errorCode, String errorMessage);

    /**
     * @return true to be called back on the main thread
     */
    boolean isMainThread();
}
