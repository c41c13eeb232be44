/*
 * Downloads the update package once for each service instance. The first bind starts a background
 * thread that reads the URL from shared preferences and streams the HTTP body into update.apk in
 * the app's external files directory. Progress is posted to a listener on the main thread. Clients
 * cast the returned binder, call getService and then setOnProgressListener; values posted while no
 * listener is set are dropped, not queued. On success the file path is saved under download.path
 * and PROGRESS_DONE is reported. Any failure is logged and reports nothing further.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.update.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包的服务：绑定后下载设置中的 download_url，保存路径写入 download.path；
 * 进度以0到1回调，下载完成时回调2
 */
public class DownloadServiceNew extends Service {
    /**
     * 下载完成时回调的进度值
     */
    public static final float PROGRESS_DONE = 2f;

    /**
     * The same name is used every time, so a new download overwrites the previous file.
     */
    private static final String APK_NAME = "update.apk";

    private final DownloadBinder binder = new DownloadBinder();

    /**
     * Tied to the main looper, so listener callbacks run on the UI thread even though report is
     * called from the download thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * volatile so a listener set from one thread is seen by the runnables that run on the main
     * thread.
     */
    private volatile OnProgressListener onProgressListener;

    /**
     * Set before the thread starts, so another onBind on the same instance returns the binder
     * without starting a second download.
     */
    private boolean started;

    /**
     * 下载进度回调
     */
    public interface OnProgressListener {
        /**
         * @param progress 0到1为下载比例，2为下载完成
         */
        void onProgress(float progress);
    }

    /**
     * 绑定者通过它拿到服务
     */
    public class DownloadBinder extends Binder {
        public DownloadServiceNew getService() {
            return DownloadServiceNew.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (!started) {
            started = true;
            // Network I/O must stay off the main thread, which Android forbids; the thread ends
            // when download returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }).start();
        }
        return binder;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * 下载安装包；成功返回保存的文件，失败返回null
     */
    File download() {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(getApplicationContext());
        String url = spUtil.getString("download_url", "");
        // A missing or empty URL stops here with no callback at all.
        if (StringUtils.isEmpty(url)) {
            AcceptanceLogger.getInstence().log("error", DownloadServiceNew.class.getName(), "no download url");
            return null;
        }
        File apk = new File(getExternalFilesDir(null), APK_NAME);
        Request request = new Request.Builder().url(url).get().build();
        InputStream input = null;
        OutputStream output = null;
        // try-with-resources closes the Response, and with it the body, on every exit path,
        // including the early return for a failed status.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                AcceptanceLogger.getInstence().log("error", DownloadServiceNew.class.getName(),
                        "download failed: " + response.code());
                return null;
            }
            // contentLength is -1 when the server sends no length; the total > 0 check then skips
            // intermediate progress, and only the final 2 is reported.
            long total = body.contentLength();
            input = body.byteStream();
            output = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // Cast to float before dividing to avoid integer division; after 1,000,000 of
                    // 4,000,000 bytes this reports 0.25.
                    report((float) done / total);
                }
            }
            output.flush();
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", DownloadServiceNew.class.getName(), "IOException");
            // The stream is closed before the partial file is deleted.
            FileUtils.closeStream(output);
            apk.delete();
            return null;
        } finally {
            FileUtils.closeStream(input);
            FileUtils.closeStream(output);
        }
        // Reached only after the whole body was written; a failed download leaves any earlier
        // download.path value unchanged.
        spUtil.putString("download.path", apk.getAbsolutePath());
        report(PROGRESS_DONE);
        return apk;
    }

    private void report(final float progress) {
        // Each value is posted as its own message, so the listener receives them in the order they
        // were reported.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so a listener cleared between the check and the call
                // cannot cause a null dereference.
                OnProgressListener listener = onProgressListener;
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }
}
