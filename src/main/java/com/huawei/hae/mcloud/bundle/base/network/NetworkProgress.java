package com.huawei.hae.mcloud.bundle.base.network;

/**
 * Progress of a request body being sent.
 */
public interface NetworkProgress {
    /**
     * @param byteCount bytes written so far
     * @param total     length of the body
     */
    void onProgress(long byteCount, long total);
}
