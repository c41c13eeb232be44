/*
 * A single background thread takes download requests from a priority queue and hands them one at a
 * time to a MultiDownloadTask. download and downloadBySinglethread build a request from the
 * caller's params, queue it, start the thread on first use and return the task id held in the
 * request header. pause, resume and cancel find requests by that id and change their status code:
 * cancel sets 1, pause sets 2, and resume sets 0 before requeuing. The request being worked on
 * sits in a volatile field, so these calls can reach it from other threads.
 */
package com.huawei.hae.mcloud.bundle.base.download;

import static com.huawei.hae.mcloud.bundle.base.download.DownloadConstants.*;

import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.download.task.IDownloadTask;
import com.huawei.hae.mcloud.bundle.base.download.task.MultiDownloadTask;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SDCardUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

public class Download extends Thread {

    /**
     * Lets startThread call Thread.start only once on the singleton, because a second start on the
     * same Thread throws.
     */
    private volatile boolean isRunning = false;
    private final PriorityBlockingQueue<DownloadRequest> waitingRequests = new PriorityBlockingQueue<>();
    /**
     * Keyed by task id. A paused request leaves here only through resume, which requeues it, or
     * through cancel, which deletes its partial files.
     */
    private final Map<String, DownloadRequest> pausedRequests = new ConcurrentHashMap<>();
    private final IDownloadTask downloadTask = new MultiDownloadTask();

    private static final Download mInstance = new Download();
    /**
     * Holds the request inside downloadTask.done, or null between requests. pause and cancel copy
     * it to a local first, so a concurrent release cannot null it between the check and the use.
     */
    private volatile DownloadRequest request;

    public static Download getInstance() {
        return mInstance;
    }

    @Override
    public void run() {
        // done runs on this thread, so the next take waits until the current request returns, and
        // requests run one after another.
        while (true) {
            try {
                request = waitingRequests.take();
                MLog.p(TAG, StringUtils.formatWithDefault("Download request start:the request is :%s", request.toString()));
            } catch (InterruptedException e) {
                MLog.w(TAG, "", e);
                continue;
            }
            downloadTask.done(request);
            release();
        }
    }

    private void release() {
        request = null;
    }

    public String download(String url, Map<String, Object> params, DownloadCallback callback) {
        DownloadRequest request = buildRequest(url, params, callback);

        // The check uses DownloadRequest.equals: a request equal to one already waiting is not
        // queued twice, but its task id is still returned.
        if (!waitingRequests.contains(request)) {
            waitingRequests.add(request);
        }

        startThread();

        return MapUtils.getString(request.getHeader(), KEY_TASK_ID);
    }

    private void startThread() {
        // The check is repeated under the queue's monitor so that two first callers racing here
        // cannot both reach start.
        if (!isRunning) {
            synchronized (waitingRequests) {
                if (!isRunning) {
                    this.start();
                    isRunning = true;
                }
            }
        }
    }

    public String downloadBySinglethread(String url, Map<String, Object> params, DownloadCallback callback) {
        DownloadRequest request = buildRequest(url, params, callback);
        request.setSingleThread(true);

        if (!waitingRequests.contains(request)) {
            waitingRequests.add(request);
        }

        startThread();

        return MapUtils.getString(request.getHeader(), KEY_TASK_ID);
    }

    /**
     * Waiting and running matches are only marked with status 1 and stay where they are. A paused
     * match is removed and its files deleted, and downloadTask.cancel is called last.
     */
    public void cancel(final String taskId) {
        cancelRequestOnWaiting(new RequestFilter() {
            @Override
            public boolean apply(DownloadRequest request) {
                return MapUtils.getString(request.getHeader(), KEY_TASK_ID).equals(taskId);
            }
        });

        cancelRequestOnGoing(taskId);

        cancelRequestOnPaused(taskId);

        downloadTask.cancel(taskId);

        MLog.p(TAG, StringUtils.formatWithDefault("cancel download:", taskId));
    }

    /**
     * Only the running request can be paused, so a waiting or unknown id changes nothing. A
     * request with status 1 has been cancelled and is not parked for resume.
     */
    public void pause(String taskId) {
        DownloadRequest current = request;
        if (current != null && taskId.equals(MapUtils.getString(current.getHeader(), KEY_TASK_ID))) {
            if (current.getStatusCode() != 1) {
                current.setStatusCode(2);
                pausedRequests.put(taskId, current);
            }
        }

        MLog.p(TAG, StringUtils.formatWithDefault("pause download:%s", taskId));
    }

    /**
     * The new callback receives the rest of the download. An id that is not paused is only logged.
     */
    public void resume(String taskId, DownloadCallback callback) {
        DownloadRequest resumeRequest = pausedRequests.remove(taskId);
        if (resumeRequest != null) {
            resumeRequest.setStatusCode(0);
            resumeRequest.setCallback(callback);
            addToWaitingQueue(resumeRequest);
        }

        MLog.p(TAG, StringUtils.formatWithDefault("resume download:resumeRequest is ",
                resumeRequest == null ? "null" : resumeRequest.toString()));
    }

    private void addToWaitingQueue(DownloadRequest request) {
        if (!waitingRequests.contains(request)) {
            waitingRequests.add(request);
        }
    }

    private void cancelRequestOnWaiting(RequestFilter filter) {
        for (DownloadRequest request : waitingRequests) {
            if (filter.apply(request)) {
                MLog.p(TAG, "DownloadDispatcher.cancel cancel request");
                request.setStatusCode(1);
            }
        }
    }

    private void cancelRequestOnGoing(String taskId) {
        DownloadRequest current = this.request;
        if (current != null && taskId.equalsIgnoreCase(MapUtils.getString(current.getHeader(), KEY_TASK_ID))) {
            current.setStatusCode(1);
        }
    }

    private void cancelRequestOnPaused(String taskId) {
        DownloadRequest request = pausedRequests.remove(taskId);
        if (request != null) {
            // Deletes the .tmp file, the cache temp file and the preference entry stored under the
            // request key.
            FileUtils.deleteFile(new File(request.getSavePath(), request.getFileName() + ".tmp"));
            FileUtils.deleteFile(new File(request.getSavePath(), request.getCacheTempFileName()));
            SPUtils.remove(AppUtils.getContext(), request.getKey());
        }
    }

    private DownloadRequest buildRequest(String url, Map<String, Object> params, DownloadCallback callback) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(url);

        request.setBody(MapUtils.getObject(params, KEY_BODY));
        request.setFileName(MapUtils.getString(params, KEY_FILE_NAME));
        request.setSavePath(getPath(MapUtils.getString(params, KEY_PATH)));

        request.setHeader(buildHeader(params));

        // The priority is read from the header map built just above, not from params.
        request.setPriority(MapUtils.removeInt(request.getHeader(), KEY_PRIORITY));

        request.setCallback(callback);

        return request;
    }

    private String getPath(String path) {
        // An empty or missing path falls back to the disk cache directory.
        return StringUtils.isEmpty(path) ? SDCardUtils.getDiskCacheDirOfLark(AppUtils.getContext()).getPath() : path;
    }

    private Map<String, String> buildHeader(Map<String, Object> params) {
        Map<String, String> header = MapUtils.getMap(params, KEY_HEADER);
        if (header == null) {
            header = new HashMap<>();
        }
        // needCookie defaults to "true" and a caller-supplied taskId is kept.
        header.put(KEY_NEED_COOKIE, MapUtils.getString(params, KEY_NEED_COOKIE, "true"));
        if (!header.containsKey(KEY_TASK_ID)) {
            header.put(KEY_TASK_ID, UUID.randomUUID().toString());
        }
        // This always replaces any Range from the caller. DownloadTask removes it again before
        // sending.
        header.put(HEADER_RANGE, "bytes=0-1");

        return header;
    }

    interface RequestFilter {
        boolean apply(DownloadRequest request);
    }

}
