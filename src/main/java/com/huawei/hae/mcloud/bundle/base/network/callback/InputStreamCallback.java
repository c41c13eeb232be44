/*
 * Lets a handler read the body as a stream. It is not moved to the main thread, so the stream can
 * be read on the thread that delivered it.
 */
package com.huawei.hae.mcloud.bundle.base.network.callback;

import java.io.InputStream;

/**
 * The Network callback whose response body is handed over as a stream; it is called on the
 * request's thread, where the stream can still be read.
 */
public abstract class InputStreamCallback implements NetworkCallback<InputStream> {
    @Override
    public boolean isMainThread() {
        return false;
    }
}
