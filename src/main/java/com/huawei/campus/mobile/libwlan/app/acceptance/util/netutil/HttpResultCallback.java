/*
 * Subclassed by the caller, directly or anonymously, because HttpRequestManager reads T from that
 * subclass's declared superclass.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil;

import java.util.List;

/**
 * Answer of a WLAN planner request, told on the main thread: a JSON object parsed as T, a JSON
 * array parsed as a list of T, or an error with the HTTP code (-1 when there was no answer).
 *
 * @param <T> the type the answer is parsed into
 */
public abstract class HttpResultCallback<T> {
    /**
     * All three are empty by default, so a subclass overrides only the answers it expects.
     */
    public void onResponse(int code, String result, T response) {
    }

    public void onResponseArray(int code, String result, List<T> responseArray) {
    }

    public void onError(int code, String result, Exception e) {
    }
}
