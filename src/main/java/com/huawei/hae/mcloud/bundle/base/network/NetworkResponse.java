/*
 * Carries the result of one synchronous request. Each constructor fills either result or exception
 * and leaves the other null, so callers test which one is set. Headers may be null.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import java.util.Map;

/**
 * Answer of a synchronous request: the HTTP code, the converted body or the exception, and the
 * response headers.
 *
 * @param <T> type of the body
 */
public class NetworkResponse<T> {
    public final int code;

    public final T result;

    public final Exception exception;

    public final Map<String, String> headers;

    public NetworkResponse(int code, Exception exception) {
        // Builds a failure with no headers.
        this(code, exception, null);
    }

    public NetworkResponse(int code, Exception exception, Map<String, String> headers) {
        this.code = code;
        // A failed response never carries a body.
        this.result = null;
        this.exception = exception;
        this.headers = headers;
    }

    public NetworkResponse(int code, T result, Map<String, String> headers) {
        this.code = code;
        this.result = result;
        // A successful response never carries an exception.
        this.exception = null;
        this.headers = headers;
    }
}
