/*
 * Receives the response body as text, and is always called on the main thread.
 */
package com.huawei.hae.mcloud.bundle.base.network.callback;

/**
 * The Network callback whose response body is handed over as text, on the main thread.
 */
public abstract class StringCallback implements NetworkCallback<String> {
    @Override
    public boolean isMainThread() {
        return true;
    }
}
