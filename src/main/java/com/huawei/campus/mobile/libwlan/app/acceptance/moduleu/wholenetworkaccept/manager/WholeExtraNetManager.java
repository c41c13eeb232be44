/*
 * Runs a repeated wide-area network test against one server on a background thread and reports the
 * outcome through the caller's Handler. Each round measures latency with WholeExtraNetService,
 * then the download rate, then the upload rate with ExtraNetService. The three values are folded
 * into running minimums, maximums, sums and per-round lists. After the last round an
 * InternetPerformanceTest with averages, extremes and lists is posted as message 110 with the
 * result in obj. A failed measurement in any round stops the test and sends an empty message 110
 * instead, discarding the rounds already done.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.os.Handler;
import android.os.Message;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.InternetPerformanceTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.singaltest.manager.ExtraNetService;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广域网组件
 */
public class WholeExtraNetManager {
    /**
     * 平均速率保留的小数位数
     */
    public static final int KEEP_DECIMAL_TWO = 2;

    /**
     * 测试广域网组件带宽，结果通过Handler发送
     *
     * @param currentServer 测速地址
     * @param time 测试广域网次数
     * @param mHandler 接收测试结果的Handler
     */
    public void extraNetTest(final ServerModel currentServer, final int time, final Handler mHandler) {
        // Single-element arrays let the anonymous Runnable update these values, because captured
        // locals must be effectively final; each minimum starts at its type's maximum and each
        // maximum at zero, so the first round sets both.
        final long[] minDelayTime = {Long.MAX_VALUE};
        final long[] maxDelayTime = {0};
        final double[] minDownloadSpeed = {Double.MAX_VALUE};
        final double[] maxDownloadSpeed = {0};
        final double[] minUploadSpeed = {Double.MAX_VALUE};
        final double[] maxUploadSpeed = {0};
        final long[] delayValueAll = {0};
        final double[] downloadValueAll = {0};
        final double[] uploadValueAll = {0};
        final List<Long> delayTimeList = new ArrayList<>(16);
        final List<Double> downloadSpeedList = new ArrayList<>(16);
        final List<Double> uoloadSpeedList = new ArrayList<>(16);
        // A new single-thread executor is created per call, so the method returns at once and
        // results reach the caller only through the Handler.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Rounds run strictly one after another, and within a round delay, download and
                // upload are measured in that order.
                for (int i = 0; i < time; i++) {
                    long resDelay = pingDelay(currentServer);
                    // pingDelay returns -1 on failure, so any negative delay aborts the whole
                    // test.
                    if (resDelay < 0) {
                        mHandler.sendEmptyMessage(110);
                        return;
                    }
                    double resDownload = downloadCheck(currentServer);
                    // NaN is rejected separately because every comparison with NaN is false, so a
                    // NaN rate would slip past the negative check.
                    if (resDownload < 0 || Double.isNaN(resDownload)) {
                        mHandler.sendEmptyMessage(110);
                        return;
                    }
                    double resUpload = uploadCheck(currentServer);
                    if (resUpload < 0 || Double.isNaN(resUpload)) {
                        mHandler.sendEmptyMessage(110);
                        return;
                    }
                    // Extremes are updated only after all three values of the round have passed
                    // their checks, so a failed round never affects them.
                    if (resDelay > maxDelayTime[0]) {
                        maxDelayTime[0] = resDelay;
                    }
                    if (minDelayTime[0] > resDelay) {
                        minDelayTime[0] = resDelay;
                    }
                    if (resDownload > maxDownloadSpeed[0]) {
                        maxDownloadSpeed[0] = resDownload;
                    }
                    if (minDownloadSpeed[0] > resDownload) {
                        minDownloadSpeed[0] = resDownload;
                    }
                    if (resUpload > maxUploadSpeed[0]) {
                        maxUploadSpeed[0] = resUpload;
                    }
                    if (minUploadSpeed[0] > resUpload) {
                        minUploadSpeed[0] = resUpload;
                    }
                    delayValueAll[0] += resDelay;
                    downloadValueAll[0] += resDownload;
                    uploadValueAll[0] += resUpload;
                    delayTimeList.add(resDelay);
                    downloadSpeedList.add(resDownload);
                    uoloadSpeedList.add(resUpload);
                }
                InternetPerformanceTest speedRes = new InternetPerformanceTest();
                speedRes.setSuccess(true);
                // Average delay uses long integer division, so fractions are truncated: delays 10
                // and 11 over 2 rounds give 10. The speed averages instead go through
                // MathUtils.divide with two decimals.
                speedRes.setAvgDelayTime(delayValueAll[0] / time);
                speedRes.setAvgDownloadSpeed(MathUtils.divide(downloadValueAll[0],
                        MathUtils.intToDouble(time).doubleValue(), KEEP_DECIMAL_TWO));
                speedRes.setAvgUploadSpeed(MathUtils.divide(uploadValueAll[0],
                        MathUtils.intToDouble(time).doubleValue(), KEEP_DECIMAL_TWO));
                speedRes.setMaxDelayTime(maxDelayTime[0]);
                speedRes.setMaxDownloadSpeed(maxDownloadSpeed[0]);
                speedRes.setMaxUploadSpeed(maxUploadSpeed[0]);
                speedRes.setMinDelayTime(minDelayTime[0]);
                speedRes.setMinDownloadSpeed(minDownloadSpeed[0]);
                speedRes.setMinUploadSpeed(minUploadSpeed[0]);
                speedRes.setDelayTimeList(delayTimeList);
                speedRes.setDownloadSpeedList(downloadSpeedList);
                speedRes.setUploadSpeedList(uoloadSpeedList);
                // Success and failure share what 110; only the success message carries an obj.
                Message msg = new Message();
                msg.what = 110;
                msg.obj = speedRes;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * ping广域网时延
     *
     * @param currentServer 测试广域网地址
     * @return 测试广域网时延结果
     */
    public long pingDelay(ServerModel currentServer) {
        // A fresh service is used per call; it returns elapsed milliseconds, or -1 when the
        // connection throws an IOException.
        WholeExtraNetService extranetService = new WholeExtraNetService();
        return extranetService.pingDelay(currentServer.getUrl());
    }

    /**
     * 广域网上传测速
     *
     * @param currentServer 测速地址
     * @return 广域网上传测速结果
     */
    public double uploadCheck(ServerModel currentServer) {
        double uploadSpeed;
        try {
            ExtraNetService speedtestService = new ExtraNetService();
            // The rate is rounded by formatting it with the pattern "0.00" and parsing the text
            // back; if the text cannot be parsed, -1 is returned so the caller aborts.
            double rate = speedtestService.fileUpload(currentServer.getUrl());
            final String decimal = MathUtils.formatDecimal(rate, "0.00");
            uploadSpeed = Double.parseDouble(decimal);
        } catch (NumberFormatException e) {
            AcceptanceLogger.getInstence().log("error", "SpeedTestService", "InterruptedException");
            uploadSpeed = -1;
        }
        return uploadSpeed;
    }

    /**
     * 广域网下载测速
     *
     * @param currentServer 测速地址
     * @return 广域网下载测速结果
     */
    public double downloadCheck(ServerModel currentServer) {
        ExtraNetService speedtestService = new ExtraNetService();
        // Same rounding as uploadCheck; on a parse failure downloadSpeed keeps its initial -1,
        // which the caller treats as failure.
        double rate = speedtestService.fileDownload(currentServer.getUrl());
        String decimal = MathUtils.formatDecimal(rate, "0.00");
        double downloadSpeed = -1;
        try {
            downloadSpeed = Double.parseDouble(decimal);
        } catch (NumberFormatException e) {
        }
        return downloadSpeed;
    }
}
