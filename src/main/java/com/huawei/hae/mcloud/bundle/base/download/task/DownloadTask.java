/*
 * Downloads a file with one plain GET or POST and writes the body into a memory-mapped temp file.
 * In done, getNetworkResponse sends the request and getDownloadResponse turns the reply into a
 * DownloadResponse with a checked file name. done then reports an error, reports an existing file
 * as complete, or clears old files and calls writeFile. Results reach the caller through a
 * WrapHandler built around the request.
 */
package com.huawei.hae.mcloud.bundle.base.download.task;

import static com.huawei.hae.mcloud.bundle.base.download.DownloadConstants.*;

import android.os.Handler;

import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadResponse;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.NetworkResponse;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SDCardUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

/**
 * Downloads the whole file with a single request, without a Range header.
 */
public class DownloadTask extends MultiDownloadTask {

    @Override
    public void done(DownloadRequest request) {
        NetworkResponse<InputStream> networkResponse = getNetworkResponse(request);

        DownloadResponse downloadResponse = getDownloadResponse(networkResponse, request);

        WrapHandler mHandler = new WrapHandler(request);

        // Failures are reported only while the request is still going, so a cancelled or paused
        // request ends silently.
        if (!isSuccessful(downloadResponse.getCode())) {
            if (request.isOnGoing()) {
                sendErrorMessage(downloadResponse.getErrorMessage(), downloadResponse.getCode(), mHandler);
            }
        } else {
            // The name is also empty when isInsideSavePath rejected it.
            if (StringUtils.isEmpty(downloadResponse.getFileName())) {
                sendErrorMessage(ERROR_MESSAGE_FILENAME_EMPTY, ERROR_CODE_FILENAME_EMPTY, mHandler);
            } else if (StringUtils.isEmptyOrZero(downloadResponse.getFileLength())) {
                sendErrorMessage(ERROR_MESSAGE_SERVER_FILE_LENGTH_EMPTY, ERROR_CODE_SERVER_FILE_LENGTH_EMPTY, mHandler);
            } else {
                inflateHandler(downloadResponse, mHandler);
                if (hasDownloaded(downloadResponse))  {
                    MLog.p(TAG, "The file hasDownloaded!");
                    // The progress sent equals the whole length of the file already on disk, so
                    // the caller sees a finished download without any transfer.
                    sendProgress((int) FileUtils.newFile(downloadResponse.getSavePath(),downloadResponse.getFileName()).length(), mHandler);
                } else if (!SDCardUtils.isFreeSpaceEnough(getNeedSpace(downloadResponse.getFileLength()))) {
                    sendErrorMessage(ERROR_MESSAGE_SDCARD_FREE_SPACE_NOT_ENOUGH, ERROR_CODE_SDCARD_FREE_SPACE_NOT_ENOUGH, mHandler);
                } else {
                    // Removes the temp file and any earlier final file so that writing starts
                    // fresh.
                    deleteFile(downloadResponse);
                    writeFile(downloadResponse, networkResponse.result, request, mHandler);
                }
            }
        }

        // Closing here also covers every path that never reaches writeFile.
        IOUtils.close(networkResponse.result);
    }

    private NetworkResponse<InputStream> getNetworkResponse(DownloadRequest request) {
        NetworkResponse<InputStream> networkResponse;
        // Removing the bytes=0-1 Range that Download.buildHeader added makes the server send the
        // whole body.
        request.getHeader().remove(HEADER_RANGE);
        if (request.getBody() == null) {
            networkResponse = Network.get(request.getUrl(), request.getHeader(), null, InputStream.class);
        } else if (request.getBody() instanceof Map) {
            // A Map body is posted as form fields. Any other non-null body is cast to String, so
            // it must be a String.
            networkResponse = Network.post(request.getUrl(), request.getHeader(), (Map<String,String>)request.getBody(), InputStream.class, null);
        } else {
            networkResponse = Network.post(request.getUrl(), request.getHeader(), (String)request.getBody(), InputStream.class, null);
        }
        return networkResponse;
    }

    private void deleteFile(DownloadResponse downloadResponse) {
        MLog.p(TAG, "DownloadTask deleteFile");
        FileUtils.deleteFile(new File(downloadResponse.getSavePath(), downloadResponse.getTmpFileName()));
        FileUtils.deleteFile(new File(downloadResponse.getSavePath(), downloadResponse.getFileName()));
    }

    private DownloadResponse getDownloadResponse(NetworkResponse<InputStream> networkResponse, DownloadRequest request) {
        if(networkResponse.headers != null) {
            MLog.p(TAG, networkResponse.headers.toString());
        }

        DownloadResponse downloadResponse = new DownloadResponse();
        downloadResponse.setCode(networkResponse.code);
        String fileName = getFileName(networkResponse.headers, request.getFileName());
        // A rejected name becomes null, and done reports it as ERROR_CODE_FILENAME_EMPTY.
        if (!isInsideSavePath(request.getSavePath(), fileName)) {
            MLog.w(TAG, "The file name resolves outside of the save path");
            fileName = null;
        }
        downloadResponse.setFileName(fileName);
        downloadResponse.setSavePath(request.getSavePath());
        // Content-Length is looked up ignoring case. When it is missing or zero, done reports
        // ERROR_CODE_SERVER_FILE_LENGTH_EMPTY.
        downloadResponse.setFileLength(MapUtils.getValueIgnoreCase(networkResponse.headers, HEADER_CONTENT_LENGTH));
        downloadResponse.setTaskId(MapUtils.getString(request.getHeader(), KEY_TASK_ID));
        downloadResponse.setUrl(request.getUrl());
        downloadResponse.setCheckCode(getCheckCode(networkResponse.headers));
        downloadResponse.setErrorMessage(getErrorMessage(networkResponse.exception));
        return downloadResponse;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. With savePath /sdcard/dl,
     * "a.apk" gives /sdcard/dl/a.apk and passes, while "../a.apk" gives /sdcard/a.apk and fails.
     * The added trailing separator also makes "../dl2/a.apk" fail. An empty name passes so that
     * done reports it as empty, and an IOException fails the check.
     */
    private boolean isInsideSavePath(String savePath, String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return true;
        }
        try {
            String base = new File(savePath, "").getCanonicalPath();
            String target = new File(savePath, fileName).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            MLog.w(TAG, "", e);
            return false;
        }
    }


    private void writeFile(DownloadResponse downloadResponse, InputStream inputStream, DownloadRequest request, Handler handler) {
        String fileSize = downloadResponse.getFileLength();
        String fileName = downloadResponse.getTmpFileName();
        MLog.p(TAG, StringUtils.formatWithDefault("DownloadTask.saveRangeFile：fileSize = %s,fileName = %s", fileSize, fileName));

        RandomAccessFile randomAccessFile = null;
        FileChannel channel = null;
        int len = 0;
        try {
            // Mode "rws" makes each update to the file's content and metadata reach the device
            // synchronously.
            randomAccessFile = new RandomAccessFile(FileUtils.newFile(request.getSavePath(), fileName), "rws");
            channel = randomAccessFile.getChannel();

            // Maps the whole Content-Length up front, which extends the file to that size. A
            // non-numeric length throws and is reported as a write error.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, Long.parseLong(fileSize));

            int writed = 0;
            byte[] b = new byte[BUFFER_SIZE];
            // Each chunk of up to BUFFER_SIZE bytes goes into the mapping and its own length is
            // sent as progress, so the callback receives increments, not a running total. A body
            // longer than Content-Length overflows the mapping and ends in a write error.
            while ((len = inputStream.read(b)) != -1) {
                if (request.isOnGoing()) {
                    buffer.put(b, 0, len);
                    sendProgress(len, handler);
                    writed += len;
                } else {
                    MLog.p(TAG, StringUtils.formatWithDefault("DownloadTask.saveRangeFile：writed = %d", writed));
                    break;
                }
            }
        } catch (Exception e) {
            // On failure, an error is reported so the caller learns that the download failed; a
            // cancelled request, whose stream is closed under it, reports nothing.
            if (request.isOnGoing()) {
                sendErrorMessage(ERROR_MESSAGE__WRITING_FILE, ERROR_CODE_WRITING_FILE, handler);
            }
            MLog.w(TAG, "", e);
        } finally {
            IOUtils.close(randomAccessFile, channel, inputStream);
        }

    }

}
