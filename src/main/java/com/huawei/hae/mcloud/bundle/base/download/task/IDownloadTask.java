/*
 * done takes the whole request, while cancel finds the download only by its task id.
 */
package com.huawei.hae.mcloud.bundle.base.download.task;

import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;

/**
 * Runs one download request to its end, on the caller's thread.
 */
public interface IDownloadTask {
    void done(DownloadRequest request);

    void cancel(String taskId);
}
