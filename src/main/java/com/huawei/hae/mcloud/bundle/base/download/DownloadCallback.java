package com.huawei.hae.mcloud.bundle.base.download;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;

/**
 * Progress and result of a download, on the main thread.
 */
public interface DownloadCallback extends Callback<DownloadInfo> {
    /**
     * @param progress percent done, 0 to 100
     */
    void onProgress(int progress);
}
