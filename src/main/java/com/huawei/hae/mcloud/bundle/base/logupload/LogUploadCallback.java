package com.huawei.hae.mcloud.bundle.base.logupload;

import com.huawei.hae.mcloud.bundle.base.common.Callback;

/**
 * Result of a log upload: a message on success, the code and the per-file results on failure.
 */
public interface LogUploadCallback extends Callback<String> {
}
