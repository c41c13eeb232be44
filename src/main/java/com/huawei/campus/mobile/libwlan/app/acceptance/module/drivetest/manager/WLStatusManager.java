/*
 * Holds wireless link readings (rssi, noise, snr) in a lazily created singleton and runs a
 * one-thread scheduled task that sets rssi and noise to -110 every second. Callers start the task
 * with startRSSINoise, read the values through the getters at any time, and end the task with
 * stopTest.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 无线链接状态检测
 **/
public class WLStatusManager {

    /**
     * Failure value used for rssi and snr at construction, and for rssi and noise on each
     * scheduled run.
     */
    private static final int FIAL_RSSI_NOISE = -110;

    private int rssi = FIAL_RSSI_NOISE;

    private int noise = 1;

    private int snr = FIAL_RSSI_NOISE;

    private static final Object LOCK = new Object();

    private static WLStatusManager instance = null;

    private ScheduledExecutorService executorService;

    /**
     * 公共的初始化方法
     *
     * @return WLStatusManager实例
     */

    public static WLStatusManager getInstance() {
        // The null check sits inside the lock, so concurrent first calls still build only one
        // instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new WLStatusManager();
            }
            return instance;
        }
    }

    /**
     * 开始获取双天线RSSINOISE的值
     */
    public void startRSSINoise() {
        // Any previous scheduler is shut down before a new one is created, so repeated starts do
        // not leave two tasks writing the fields.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        // 线程常驻后台运行，定期获取
        executorService = Executors.newScheduledThreadPool(1);

        // The first run comes after 1 second, then one run every second at a fixed rate.
        executorService.scheduleAtFixedRate(new GetRSSINoise(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * getRSSI
     *
     * @return rssi
     */
    public int getRSSI() {
        return rssi;
    }

    /**
     * getNoise
     *
     * @return noise
     */
    public int getNoise() {
        return noise;
    }

    /**
     * getrssi_noise
     *
     * @return rssi_noise
     */
    public int getRssiNoise() {
        // Returns snr, which nothing in this class changes after construction, so it stays at
        // -110.
        return snr;
    }

    /**
     * 停止定时获取任务
     */
    public void stopTest() {
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }

    /**
     * 定期执行的任务，将rssi和noise重置为失败值
     */
    private class GetRSSINoise implements Runnable {

        @Override
        public void run() {
            rssi = FIAL_RSSI_NOISE;
            noise = FIAL_RSSI_NOISE;
        }
    }

}
