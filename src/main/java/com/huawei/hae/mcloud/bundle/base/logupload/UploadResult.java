/*
 * Holds the log server's reply for one uploaded file, and renders all three fields in one line for
 * logging.
 */
package com.huawei.hae.mcloud.bundle.base.logupload;

/**
 * The log server's answer for one file: errorCode 0 when accepted.
 */
public class UploadResult {
    public int errorCode;

    public String errorMessage;

    /**
     * Stays null unless the three-argument constructor is used.
     */
    public String fileName;

    public UploadResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public UploadResult(int errorCode, String errorMessage, String fileName) {
        // Delegates the code and message to the two-argument constructor, so only the file name is
        // set here.
        this(errorCode, errorMessage);
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "UploadResult{errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", fileName=" + fileName + "}";
    }
}
