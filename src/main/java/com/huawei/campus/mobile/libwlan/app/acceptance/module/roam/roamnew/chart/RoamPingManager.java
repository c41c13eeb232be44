/*
 * Runs one background thread that pings the current address every 400 ms and keeps only the latest
 * result for the UI to poll. A single shared instance is reached through getInstance, which also
 * changes the target address. startPing and stopTest are synchronized and guarded, so repeated
 * calls do nothing. getPing reads a volatile field without locking.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.chart;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 持续ping一个地址(每400ms一次)，getPing给出最近一次的时延，-1表示尚无结果或ping不通
 */
public final class RoamPingManager {
    /**
     * Shared by every caller; later getInstance calls keep this object and only change its
     * address.
     */
    private static RoamPingManager instance;

    /**
     * Volatile, because the scheduler thread writes it and UI threads read it; -1 stays until the
     * first ping finishes.
     */
    private volatile double pingTime = -1;

    /**
     * Volatile, so an address changed through getInstance while pinging is used from the next
     * scheduled run.
     */
    private volatile String pingAddress;

    private ScheduledExecutorService executor;

    private RoamPingManager(String pingAddress) {
        this.pingAddress = pingAddress;
    }

    /**
     * 唯一的实例，ping的地址换成给出的地址
     */
    public static synchronized RoamPingManager getInstance(String pingAddress) {
        if (instance == null) {
            instance = new RoamPingManager(pingAddress);
        } else {
            instance.pingAddress = pingAddress;
        }
        return instance;
    }

    public synchronized void startPing() {
        // A second start while the executor exists is ignored, which stops two ping threads from
        // running at once.
        if (executor != null) {
            return;
        }
        // Clears the result of an earlier session so that getPing does not report a stale delay
        // before the first new ping.
        pingTime = -1;
        executor = Executors.newScheduledThreadPool(1);
        // With fixed rate, a ping that takes longer than 400 ms delays the next run instead of
        // overlapping with it, because the pool has one thread.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                pingTime = PingUtil.pingnew("5", "32", "0.2", pingAddress);
            }
        }, 0, 400L, TimeUnit.MILLISECONDS);
    }

    public double getPing() {
        return pingTime;
    }

    public synchronized void stopTest() {
        if (executor != null) {
            // shutdown lets a ping already running finish, and it may still write pingTime after
            // stopTest returns; the last value stays readable until the next start.
            executor.shutdown();
            executor = null;
        }
    }
}
