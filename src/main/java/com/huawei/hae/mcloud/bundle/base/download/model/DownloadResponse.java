/*
 * Plain holder of the server's answer, filled through setters. Nothing is checked or converted,
 * and the file length is kept as text.
 */
package com.huawei.hae.mcloud.bundle.base.download.model;

/**
 * The server's first answer to a download: status, file name and length, and check code. The
 * data is written to the file name plus ".tmp" until it is complete.
 */
public class DownloadResponse {
    private int code;

    private String fileName;

    private String savePath;

    private String fileLength;

    private String taskId;

    private String url;

    private String checkCode;

    private String errorMessage;

    /**
     * The working name for partly written data: a.apk gives a.apk.tmp, and a null file name gives
     * null.tmp.
     */
    public String getTmpFileName() {
        return fileName + ".tmp";
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getFileLength() {
        return fileLength;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
