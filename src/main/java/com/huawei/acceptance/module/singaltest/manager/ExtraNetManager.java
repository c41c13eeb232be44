/*
 * Measures internet delay, download speed and upload speed against one server's URL list on a
 * background thread, and reports the outcome to a Handler. Each of the `time` rounds pings the
 * URLs from currentUrlNum onward and keeps the fastest one. It then tries download and then upload
 * from that index forward, moving currentUrlNum past URLs that fail. If a stage fails, the handler
 * gets an empty message with what 1. Otherwise, after all rounds, a what 1 message carries an
 * InternetPerformanceTest with averages, extremes and per-round lists. The lazily created service
 * is shared by all three measurement methods, and stopThread clears the handler so that the loops
 * break and nothing more is sent.
 */
package com.huawei.acceptance.module.singaltest.manager;

import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.model.InternetPerformanceTest;
import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExtraNetManager {
    private NewExtraNetService service;

    private Handler mHandler;

    /**
     * Start index for each stage's URL scan; it only moves forward within one extraNetTest call,
     * so a later round never returns to URLs before it.
     */
    private int currentUrlNum = 0;

    public void extraNetTest(final InternetServer currentServer, final int time,
            final Handler handler) {
        currentUrlNum = 0;
        mHandler = handler;
        // Each call creates its own executor, so the rounds of one test run in order on a single
        // thread.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(new Runnable() {

            @Override
            public void run() {
                long delayMin = Long.MAX_VALUE;
                long delayMax = 0;
                double upMin = Double.MAX_VALUE;
                double upMax = 0;
                double downMin = Double.MAX_VALUE;
                double downMax = 0;
                double resDownload = 0;
                double resUpload = 0;
                long resDelay = Long.MAX_VALUE;
                long allDelay = 0;
                double allUpload = 0;
                double allDownload = 0;
                List<Long> delayList = new ArrayList<Long>(16);
                List<Double> uoloadList = new ArrayList<Double>(16);
                List<Double> downloadList = new ArrayList<Double>(16);

                InternetPerformanceTest speedRes;
                for (int i = 0; i < time; i++) {
                    int size = currentServer.getUrlList().size();
                    resDelay = Long.MAX_VALUE;
                    // The ping scan covers all remaining URLs rather than stopping at the first
                    // success, and skips non-positive delays. For example, delays 80, 0 and 50
                    // from index 0 leave resDelay at 50 and currentUrlNum at 2.
                    for (int j = currentUrlNum; j < size; j++) {
                        String url = currentServer.getUrlList().get(j);
                        if (mHandler == null) {
                            break;
                        } else {
                            long tempDelay = pingDelay(url);
                            if ((tempDelay > 0) && (tempDelay < resDelay)) {
                                resDelay = tempDelay;
                                currentUrlNum = j;
                                continue;
                            }
                        }
                    }
                    // Still Long.MAX_VALUE means no URL gave a positive delay, or the handler was
                    // cleared before any ping, so the run ends with no aggregates.
                    if (resDelay >= Long.MAX_VALUE) {
                        sendResult();
                        return;
                    }
                    // Download starts at the fastest-ping URL and stops at the first non-negative,
                    // non-NaN rate; currentUrlNum is left on that URL, where upload then starts.
                    for (int k = currentUrlNum; k < size; k++) {
                        currentUrlNum = k;
                        String url = currentServer.getUrlList().get(currentUrlNum);
                        if (mHandler == null) {
                            break;
                        } else {
                            resDownload = downloadCheck(url);
                            if ((resDownload >= 0) && !Double.isNaN(resDownload)) {
                                break;
                            }
                        }
                    }
                    if ((resDownload < 0) || Double.isNaN(resDownload)) {
                        sendResult();
                        return;
                    }

                    for (int l = currentUrlNum; l < size; l++) {
                        currentUrlNum = l;
                        String url = currentServer.getUrlList().get(currentUrlNum);
                        if (mHandler == null) {
                            break;
                        } else {
                            resUpload = uploadCheck(url);
                            if ((resUpload >= 0) && !Double.isNaN(resUpload)) {
                                break;
                            }
                        }
                    }

                    if ((resUpload < 0) || Double.isNaN(resUpload)) {
                        sendResult();
                        return;
                    }
                    // resDelay holds the lowest ping delay measured in this round only.
                    if (delayMin > resDelay) {
                        delayMin = resDelay;
                    }
                    if (resDelay > delayMax) {
                        delayMax = resDelay;
                    }
                    if (downMin > resDownload) {
                        downMin = resDownload;
                    }
                    if (resDownload > downMax) {
                        downMax = resDownload;
                    }
                    if (upMin > resUpload) {
                        upMin = resUpload;
                    }
                    if (resUpload > upMax) {
                        upMax = resUpload;
                    }
                    allDelay += resDelay;
                    allDownload += resDownload;
                    allUpload += resUpload;
                    delayList.add(resDelay);
                    downloadList.add(resDownload);
                    uoloadList.add(resUpload);
                }
                speedRes = new InternetPerformanceTest();
                speedRes.setSuccess(true);
                // time must be positive: with 0 no round runs and this long division throws
                // ArithmeticException. The delay average is truncated, so delays of 40 and 61 over
                // 2 rounds give 50.
                speedRes.setAvgDelayTime(allDelay / time);
                speedRes.setAvgDownloadSpeed(allDownload / time);
                speedRes.setAvgUploadSpeed(allUpload / time);
                speedRes.setMaxDelayTime(delayMax);
                speedRes.setMaxDownloadSpeed(downMax);
                speedRes.setMaxUploadSpeed(upMax);
                speedRes.setMinDelayTime(delayMin);
                speedRes.setMinDownloadSpeed(downMin);
                speedRes.setMinUploadSpeed(upMin);
                speedRes.setDelayTimeList(delayList);
                speedRes.setDownloadSpeedList(downloadList);
                speedRes.setUploadSpeedList(uoloadList);
                // Success uses the same what value 1 as failure, so the receiver tells them apart
                // by obj, which is null on failure.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = speedRes;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Failure report: an empty what 1 message with no result object, sent only while a handler is
     * still set.
     */
    private void sendResult() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns the service's delay unchanged; extraNetTest treats 0 or less as a failed URL.
     */
    public long pingDelay(String url) {
        if (service == null) {
            service = new NewExtraNetService();
        }
        long delayTime = service.pingDelay(url);
        return delayTime;
    }

    public double uploadCheck(String url) {
        double rate = 0;
        try {
            if (service == null) {
                service = new NewExtraNetService();
            }
            rate = service.fileUpload(url);
            // The rate is formatted with the "0.00" pattern and parsed back; if that text does not
            // parse, the result is -1, which extraNetTest treats as a failed URL.
            String result = MathUtils.formatDecimal(Double.valueOf(rate), "0.00");
            rate = Double.parseDouble(result);
        } catch (NumberFormatException ex) {
            rate = -1;
            AcceptanceLogger.getInstence().log("error", "ExtraNetManager",
                    "InterruptedException");
        }
        return rate;
    }

    public double downloadCheck(String url) {
        double rate = 0;
        try {
            if (service == null) {
                service = new NewExtraNetService();
            }
            rate = service.fileDownload(url);
            // Same formatting as uploadCheck; -1 on a parse failure makes extraNetTest try the
            // next URL.
            String result = MathUtils.formatDecimal(Double.valueOf(rate), "0.00");
            rate = Double.parseDouble(result);
        } catch (NumberFormatException ex) {
            rate = -1;
            AcceptanceLogger.getInstence().log("error", "ExtraNetManager",
                    "InterruptedException");
        }
        return rate;
    }

    /**
     * Does nothing until a measurement has created the service, so the handler stays set if this
     * is called earlier. Clearing mHandler before stopAll makes the running loops break and
     * suppresses any result message.
     */
    public void stopThread() {
        if (service != null) {
            mHandler = null;
            service.stopAll();
        }
    }
}
