/*
 * Names the top folder of the SDK's log files.
 */
package com.huawei.hae.mcloud.bundle.log;

/**
 * Names of the SDK's log storage.
 */
final class Constants {
    /**
     * Top folder of the log files; under it come the package name and "Log".
     */
    static final String DEFAULT_LOG_FILE_DIR_NAME = "mcloud";

    private Constants() {
    }
}
