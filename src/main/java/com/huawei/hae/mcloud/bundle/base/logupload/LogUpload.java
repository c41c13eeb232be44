/*
 * Uploads the app's log files to the server, one request per file, and reports one combined
 * outcome to a LogUploadCallback. upload() picks files from the log directory, sets fileCounts to
 * their number and starts an asynchronous Network.upload for each. Every per-file success or
 * failure goes into the synchronized processResult, which collects results and fires the caller's
 * callback once the count reaches zero. Files the server accepts with errorCode 0 are copied into
 * a temp subdirectory on a shared background pool, and the originals are then deleted.
 */
package com.huawei.hae.mcloud.bundle.base.logupload;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class LogUpload {

    private static final String TYPE_SYSTEM = "System";

    private static final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final int KEEP_ALIVE = 1;

    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    /**
     * Example with 4 processors: 5 core threads, up to 9 threads in all. Threads beyond the core
     * start only once the 128-slot queue is full, and ThreadPoolExecutor's default policy rejects
     * a task when the queue and the pool are both full.
     */
    private static Executor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue);

    /**
     * Holds one UploadResult per file, failures included. It is created lazily and read only after
     * every file has reported.
     */
    private List<UploadResult> uploadResults;

    /**
     * Once any file fails, this stays false. upload() resets neither this flag nor uploadResults,
     * so use one instance per upload run.
     */
    private boolean isSuccess = true;

    /**
     * Counts the files still waiting for a response. processResult decrements it and fires the
     * callback when it reaches zero or below.
     */
    private int fileCounts;

    private LogUploadCallback callback;

    private String date;

    /**
     * A null or empty date selects every .mlog file. Otherwise date selects files whose names
     * start with it.
     */
    public LogUpload(String date, LogUploadCallback callback) {
        this.date = date;
        this.callback = callback;
    }

    public void upload() {
        File[] files = getLogFiles();
        fileCounts = 0;
        // With no files, a single 27001 result goes through processResult. The count drops from 0
        // to -1, so the callback fires at once with onFailure(27003, ...).
        if ((files == null) || (files.length == 0)) {
            isSuccess = false;
            UploadResult result = new UploadResult(27001,
                    "The log file does not exist");
            processResult(result);
        } else {
            // The total must be set before any request starts. Otherwise an early callback would
            // decrement from 0 and report completion too soon.
            fileCounts = files.length;
            for (final File file : files) {
                Network.upload(getUrl(), buildHeader(file.getName()), file,
                        new BeanCallback<UploadResult>(UploadResult.class) {
                            @Override
                            public void onSuccess(Map<String, String> headers,
                                    UploadResult response) {
                                // A null parsed response counts as a failure and is recorded as
                                // 27002 for this file.
                                if (response == null) {
                                    isSuccess = false;
                                    response = new UploadResult(27002,
                                            "unknown error", file.getName());
                                } else {
                                    response.fileName = file.getName();
                                    // errorCode 0 is the server's success code, and only then is
                                    // the file moved out of the log directory. A failed file stays
                                    // where it is, so a later upload with a matching date picks it
                                    // again.
                                    if (response.errorCode == 0) {
                                        moveLogFileToTemp(file);
                                    } else {
                                        isSuccess = false;
                                    }
                                }
                                processResult(response);
                            }

                            @Override
                            public void onFailure(final int errorCode, final String errorMessage) {
                                MLog.p("LogUpload", errorMessage);
                                isSuccess = false;
                                processResult(new UploadResult(errorCode, errorMessage, file
                                        .getName()));
                            }
                        });
            }
        }
    }

    /**
     * Synchronized because per-file callbacks may arrive on different threads. The add, the
     * decrement and the check happen as one step, so only the call that brings the count to zero
     * fires the callback.
     */
    private synchronized void processResult(UploadResult uploadResult) {
        if (uploadResults == null) {
            uploadResults = new ArrayList<UploadResult>();
        }
        uploadResults.add(uploadResult);
        fileCounts--;
        // Example: three files with the second failing. The count goes 3, 2, 1, 0, and only the
        // last call reaches the callback, which gets onFailure(27003) with all three results.
        if ((fileCounts <= 0) && (callback != null)) {
            if (isSuccess) {
                MLog.p("LogUpload",
                        "LogUpload.upload sucess.End time :" + DateUtils.getCurrentTime());
                callback.onSuccess("log files upload success");
            } else {
                // The failure message is the list's toString, so its text depends on
                // UploadResult.toString for each entry.
                String errorMessage = uploadResults.toString();
                MLog.p("LogUpload", StringUtils.formatWithDefault(
                        "LogUpload.upload failure.End time:%s, error message is: %s",
                        DateUtils.getCurrentTime(), errorMessage));
                callback.onFailure(27003, errorMessage);
            }
        }
    }

    /**
     * Builds the headers for one file. errorOccurDate is the time of sending, not the time the log
     * was written, and userId is added only when Lark reports a logged-in user.
     */
    private Map<String, String> buildHeader(String fileName) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("errorType", TYPE_SYSTEM);
        headers.put("networkType", NetUtils.getNetworkType());
        headers.put("packageName", AppUtils.getContext().getPackageName());
        headers.put("Lark-Encoding", "br");
        // A new formatter is made on each call because SimpleDateFormat must not be shared between
        // threads without locking. It uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        headers.put("errorOccurDate", dateFormat.format(new Date()));
        User user = Lark.getUser();
        if (user != null) {
            headers.put("userId", user.getLoginName());
        }
        headers.put("fileName", fileName);
        return headers;
    }

    /**
     * Returns null when the log directory is missing, and upload() treats that the same as an
     * empty list.
     */
    private File[] getLogFiles() {
        File dir = MLog.getLogDir();
        File[] files = null;
        if (dir.exists()) {
            files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // With a date, any name that starts with it matches whatever its extension,
                    // including names that do not end in .mlog.
                    if (TextUtils.isEmpty(date)) {
                        return filename.endsWith(".mlog");
                    }
                    return filename.startsWith(date);
                }
            });
        }
        return files;
    }

    private String getUrl() {
        return AppUtils.getHostUrl() + "/fg/ClientLog";
    }

    /**
     * The file is copied rather than renamed, to <log dir>/temp/<same name>, and the work runs on
     * sExecutor, so it may finish after the upload callback has fired.
     */
    private void moveLogFileToTemp(final File file) {
        if (file != null) {
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    File tempDir = new File(file.getParent() + File.separator + "temp");
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    File tempFile = new File(tempDir, file.getName());
                    BufferedSource source = null;
                    BufferedSink sink = null;
                    try {
                        source = Okio.buffer(Okio.source(file));
                        sink = Okio.buffer(Okio.sink(tempFile));
                        sink.writeAll(source);
                        sink.flush();
                        // The original is deleted only after the copy has been written and
                        // flushed. If any step throws, only a warning is logged and the original
                        // stays in the log directory.
                        file.delete();
                    } catch (Exception e) {
                        MLog.w("LogUpload", "", e);
                    } finally {
                        IOUtils.close(sink, source);
                    }
                }
            });
        }
    }

}
