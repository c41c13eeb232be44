/*
 * Drives the external network test, made of a ping delay measurement and download and upload
 * checks. All three are delegated to one OKHttpService, which the constructor creates and which is
 * made again if it is null. pingDelay runs on a new single-thread executor and posts the delay to
 * the handler as message what 1. downloadCheck and uploadCheck pass the context, velocimeter view,
 * handler and task id straight to the service. stopCheck sets a flag that makes later download and
 * upload calls return at once; only pingDelay clears it, so a test starts with pingDelay.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.newmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.view.NewVelocimeterView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.speedutil.OKHttpService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 外网测试管理类
 */
public class ExternalNetworkManager {
    private OKHttpService service = null;
    /**
     * Set by stopCheck and cleared only at the start of pingDelay.
     */
    private boolean isStopTest;
    private Context context;
    private Handler mHandler = null;

    /**
     * constructor
     *
     * @param context the activity' context
     * @param mHandler handler used to asyn post to main thread
     */
    public ExternalNetworkManager(Context context, Handler mHandler) {
        this.context = context;
        this.service = new OKHttpService();
        this.mHandler = mHandler;
    }

    /**
     * get ping delay
     *
     * @param url test address
     * @param velocimeter beautification variable
     */
    public void pingDelay(final String url, NewVelocimeterView velocimeter) {
        isStopTest = false;
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Runnable pingDelayRunnable = new Runnable() {

            @Override
            public void run() {
                if (service == null) {
                    service = new OKHttpService();
                }
                // Runs on the worker thread; the result reaches the UI thread only through the
                // handler message.
                long delayTime = service.pingDelay(url);
                if (mHandler != null) {
                    Log.e("sym", "ExternalNetworkManager delayTime ---- " + delayTime);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = delayTime;
                    mHandler.sendMessage(msg);
                }
            }
        };
        executorService.submit(pingDelayRunnable);
    }

    /**
     * 启动download测试
     *
     * @param url url
     * @param velocimeter velocimeter
     * @param taskId taskId
     */
    public void downloadCheck(String url, NewVelocimeterView velocimeter, String taskId) {
        // Skips the download when stopCheck has run since the last pingDelay.
        if (isStopTest) {
            return;
        }
        if (service == null) {
            service = new OKHttpService();
        }
        service.fileDownload(context, url, velocimeter, mHandler, taskId);
    }

    /**
     * 启动upload测试
     *
     * @param url url
     * @param velocimeter velocimeter
     * @param taskId taskId
     */
    public void uploadCheck(String url, NewVelocimeterView velocimeter, String taskId) {
        // Skips the upload when stopCheck has run since the last pingDelay.
        if (isStopTest) {
            return;
        }
        if (service == null) {
            service = new OKHttpService();
        }
        service.fileUpload(context, url, velocimeter, mHandler, taskId);
    }

    public void stopCheck() {
        isStopTest = true;
        service.stopTest(context);
    }
}
