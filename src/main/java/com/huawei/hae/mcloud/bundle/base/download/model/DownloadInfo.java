/*
 * Plain holder filled through setters and read through getters; nothing is checked, so any field
 * may be null. toString lists all four fields on one line.
 */
package com.huawei.hae.mcloud.bundle.base.download.model;

/**
 * What a finished download hands to its callback: where the file is.
 */
public class DownloadInfo {
    private String taskId;

    private String fileName;

    private String savePath;

    private String url;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Null fields print as null, so building this text never throws.
        return "DownloadInfo{taskId=" + taskId + ", fileName=" + fileName + ", savePath=" + savePath + ", url=" + url + "}";
    }
}
