/*
 * Delivers download events to the request's DownloadCallback on the main thread. PROGRESS messages
 * carry a byte count in arg1, which is added to writedLength and reported as a percentage of
 * totalSize at most every 200 ms. Reaching exactly 100 percent posts SUCCESS back to this handler,
 * which renames the temp file to the final name, reports downloadInfo, and removes the cache temp
 * file and the request's stored preference entry. ERROR reads its code and message from the
 * message's data bundle. setTotalSize, setTmpFileName and setDownloadInfo must be called before
 * the messages that read those fields arrive.
 */
package com.huawei.hae.mcloud.bundle.base.download.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hae.mcloud.bundle.base.download.DownloadCallback;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;

public class WrapHandler extends Handler{

    private static final int ERROR = 1;
    private static final int SUCCESS = 2;
    private static final int PROGRESS = 3;
    private static final int TOTALSIZE = 4;
    /**
     * Time of the last delivered progress callback, or of construction; the 200 ms throttle is
     * measured from it.
     */
    private long startTime;
    private DownloadRequest request;
    private DownloadInfo downloadInfo;
    private String tmpFileName;
    private long totalSize;
    /**
     * Running byte total summed from PROGRESS messages; a TOTALSIZE message overwrites it.
     */
    private long writedLength;

    public WrapHandler(DownloadRequest request){
        // Bound to the main looper, so handleMessage and every callback run on the UI thread
        // whatever thread sends the message.
        super(Looper.getMainLooper());
        this.request = request;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PROGRESS:
                // Keeps the counter update and the throttle check together on this instance's
                // monitor.
                synchronized (WrapHandler.this) {
                    writedLength += msg.arg1;
                    long diffTime = System.currentTimeMillis() - startTime;
                    // 进度回调至少间隔200ms，下载完成时除外
                    if (!(diffTime >= 200 || writedLength >= totalSize)) {
                        return;
                    }
                    // The multiplication is done in long before dividing, so large byte counts
                    // keep their precision; 250 of 1000 bytes gives 250*100/1000 = 25.
                    int progress = (int) (writedLength * 100L / totalSize);
                    DownloadCallback downloadCallback = request.getCallback();
                    if (downloadCallback == null) {
                        MLog.p("Download", "downloadCallback is null");
                        return;
                    }
                    downloadCallback.onProgress(progress);
                    MLog.p("Download", "len = " + writedLength + " totalsize = " + totalSize + " progress = " + progress);
                    // The throttle is reset only after a callback has actually been delivered.
                    startTime = System.currentTimeMillis();
                    // Integer division rounds down, so 999 of 1000 bytes gives 99; only a full
                    // count reaches 100 and posts SUCCESS.
                    if (progress == 100) {
                        this.sendEmptyMessage(SUCCESS);
                    }
                }
                break;
            case TOTALSIZE:
                // Sets the written count, not totalSize, from arg1.
                writedLength = msg.arg1;
                break;
            case SUCCESS:
                // Runs before onSuccess, so the callback sees the file under its final name.
                rename();
                DownloadCallback downloadCallback = request.getCallback();
                if (downloadCallback == null) {
                    MLog.p("Download", "downloadCallback is null");
                } else {
                    downloadCallback.onSuccess(downloadInfo);
                }
                MLog.p("Download", StringUtils.formatWithDefault("download success：%s", downloadInfo.toString()));
                // Removes the file named by getCacheTempFileName and the preference entry keyed by
                // getKey.
                deleteTempFile(request);
                break;
            case ERROR:
                MLog.p("Download", "WrapHandler handle error");
                DownloadCallback dc = request.getCallback();
                if (dc == null) {
                    MLog.p("Download", "downloadCallback is null");
                } else {
                    Bundle bundle = msg.getData();
                    dc.onFailure(bundle.getInt("code"), bundle.getString("message"));
                }
                break;
        }
    }

    /**
     * Moves savePath/tmpFileName to savePath/fileName; both paths come from downloadInfo's save
     * path.
     */
    private void rename(){
        File oldFile = FileUtils.newFile(downloadInfo.getSavePath(), downloadInfo.getFileName());
        File newFile = FileUtils.newFile(downloadInfo.getSavePath(), tmpFileName);
        newFile.renameTo(oldFile);
    }


    private void deleteTempFile(DownloadRequest request) {
        MLog.p("Download", "WrapHandler deleteTempFile");
        File file = new File(request.getSavePath(), request.getCacheTempFileName());
        FileUtils.deleteFile(file);
        SPUtils.remove(AppUtils.getContext(), request.getKey());
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadRequest getRequest() {
        return request;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTmpFileName(String tmpFileName) {
        this.tmpFileName = tmpFileName;
    }
}
