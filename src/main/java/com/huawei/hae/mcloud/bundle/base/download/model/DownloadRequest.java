/*
 * Mutable description of one download that also carries its progress state. statusCode is read by
 * isOnGoing, start and end mark a byte range on copies made by clone, and getKey and
 * getCacheTempFileName name the stored data by address and target. compareTo orders requests by
 * priority for a sorted queue.
 */
package com.huawei.hae.mcloud.bundle.base.download.model;

import com.huawei.hae.mcloud.bundle.base.download.DownloadCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * One download: where from, where to, its headers and callback, and its state (statusCode 0
 * going, 1 cancelled, 2 paused). A range request is a clone with start and end set. Requests with
 * a higher priority are taken first.
 */
public class DownloadRequest implements Comparable<DownloadRequest>, Cloneable {
    private String url;

    private Object body;

    private String fileName;

    private String savePath;

    private Map<String, String> header;

    private int priority;

    private DownloadCallback callback;

    /**
     * Volatile, so a status written on one thread is seen at once by another thread reading
     * isOnGoing, without locking.
     */
    private volatile int statusCode;

    private boolean singleThread;

    private long start;

    private long end;

    /**
     * @return true while the download is neither cancelled nor paused
     */
    public boolean isOnGoing() {
        return statusCode == 0;
    }

    /**
     * Key of this download's stored check code: the same file from the same address to the same
     * place has the same key.
     */
    public String getKey() {
        // The address, folder and file name are joined with | and hashed, and the hash is written
        // in hex: a hash of -1 gives _download_ffffffff. Null parts are joined as the text null.
        return "_download_" + Integer.toHexString((url + "|" + savePath + "|" + fileName).hashCode());
    }

    /**
     * Name of the file that records the ranges written so far.
     */
    public String getCacheTempFileName() {
        // Built from getKey, so it follows the same address, folder and file name.
        return getKey() + ".cache";
    }

    @Override
    public DownloadRequest clone() {
        try {
            DownloadRequest request = (DownloadRequest) super.clone();
            // Object.clone copies fields shallowly. The header map is copied so a range copy can
            // change its headers without touching the original, while body and callback stay
            // shared.
            request.header = header == null ? null : new HashMap<>(header);
            return request;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int compareTo(DownloadRequest other) {
        // Higher priority comes first: with this at 5 and the other at 2 the result is -3, so this
        // sorts ahead.
        return other.priority - priority;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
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

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSingleThread() {
        return singleThread;
    }

    public void setSingleThread(boolean singleThread) {
        this.singleThread = singleThread;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "DownloadRequest{url=" + url + ", fileName=" + fileName + ", savePath=" + savePath + ", statusCode="
                + statusCode + ", start=" + start + ", end=" + end + "}";
    }
}
