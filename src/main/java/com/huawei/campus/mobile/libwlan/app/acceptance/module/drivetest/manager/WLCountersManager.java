/*
 * Keeps five Wi-Fi frame and error counters behind a lazily created singleton. startCounters runs
 * a one-thread scheduler that calls GetCounters every second after a one-second delay, and
 * stopTest shuts that scheduler down. No method of this class assigns the counter fields, so the
 * getters read 0.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 增加WIFI性能指标的ManagerClass 用以展示在日志中
 *
 */
public class WLCountersManager {
    private static final Object LOCK = new Object();

    private static WLCountersManager instance = null;

    private ScheduledExecutorService executorService;

    private int txretrans;

    private int txframe;

    private int txerror;

    private int rxframe;

    private int rxerror;

    /**
     * 获得WLCountersManager实例
     *
     * @return 获得实例
     */
    public static WLCountersManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new WLCountersManager();
            }
            return instance;
        }
    }

    /**
     * 初始化并开始运行
     */
    public void startCounters() {
        // A scheduler left from an earlier start is shut down before being replaced, so repeated
        // starts keep only one periodic task. shutdown lets a running pass finish but cancels
        // later runs.
        if (executorService != null) {
            if (!executorService.isShutdown()) {
                executorService.shutdown();
            }
        }
        executorService = Executors.newScheduledThreadPool(1);
        // The first run comes after 1 s, then one run every 1 s, measured from the start of each
        // run.
        executorService.scheduleAtFixedRate(new GetCounters(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * 获得发送重传次数
     *
     * @return 重传次数
     */
    public int getTxretrans() {
        return txretrans;
    }

    /**
     * 获得发送帧数
     *
     * @return 发送帧数
     */
    public int getTxframe() {
        return txframe;
    }

    /**
     * 获得发送错误数
     *
     * @return 发送错误数
     */
    public int getTxerror() {
        return txerror;
    }

    /**
     * 获得接受帧数
     *
     * @return 返回帧数
     */
    public int getRxframe() {
        return rxframe;
    }

    /**
     * 获得接受错误数
     *
     * @return 接受错误数
     */
    public int getRxerror() {
        return rxerror;
    }

    /**
     * 停止测试，shutdown executorService
     */
    public void stopTest() {
        // Does nothing if no scheduler exists yet or if the current one is already shut down.
        if (executorService != null) {
            if (!executorService.isShutdown()) {
                executorService.shutdown();
            }
        }
    }

    private class GetCounters implements Runnable {
        @Override
        public void run() {
            // 等待后续处理
        }
    }
}
