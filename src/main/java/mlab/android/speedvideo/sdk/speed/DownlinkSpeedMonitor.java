/*
 * Measures a uid's average throughput since start from the four counters of
 * TrafficStatsReader.getUidTraffic. start records baseline counters and submits a sampler to
 * ThreadPoolManager that wakes every sampleIntervalMs and counts quiet intervals. getSpeeds
 * divides each counter's growth by the elapsed time minus those quiet intervals. The sampler
 * writes lowRateCounts while getSpeeds reads it on the caller's thread without locking. stop only
 * sets a flag that the sampler checks after its next sleep.
 */
package mlab.android.speedvideo.sdk.speed;

import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import mlab.android.speedvideo.sdk.metrics.ThreadPoolManager;

public class DownlinkSpeedMonitor {
    private static final String logTag = DownlinkSpeedMonitor.class.getName();
    private long[] lastCounters;
    private long sampleIntervalMs = 2000L;
    private int scale = 1024;
    private int[] lowRateCounts = {0, 0, 0, 0};
    private boolean started = false;
    private boolean stopped = false;
    private int uid = 0;
    private long startTime = 0L;
    private int[] speeds = {0, 0, 0, 0};

    Queue<String> labelQueue = new LinkedList<String>();
    Queue<Long> timeQueue = new LinkedList<Long>();
    Queue<String> labelQueue2 = new LinkedList<String>();
    Queue<Long> timeQueue2 = new LinkedList<Long>();
    private int sampleCount = 0;
    private int errorCount = 0;
    private ArrayList<Integer> history = new ArrayList<Integer>();
    private StringBuffer csvLog = new StringBuffer();

    public DownlinkSpeedMonitor() {
        csvLog.append("cycleSpeed,cycleDelay,startPoint,cycleTraffic" + "\n");
    }

    // Counts sampling intervals with almost no traffic, so they can be excluded from the speed calculation
    private void countLowRates(long[] nc, long[] lc) {
        // Per-interval growth of the four counters; the threshold sampleIntervalMs / 1000 * scale
        // is 2 * 1024 = 2048 bytes at the defaults, and integer division makes it 0 for intervals
        // under one second.
        long[] dc = new long[]{nc[0] - lc[0], nc[1] - lc[1], nc[2] - lc[2], nc[3] - lc[3]};
        for (int i = 0; i < lowRateCounts.length; i++) {
            if (dc[i] <= sampleIntervalMs / 1000 * scale) {
                // Only slots 0 and 2 (uid and device received bytes) are counted, so the sent-byte
                // slots always subtract zero quiet time.
                if (i == 0 || i == 2) {
                    lowRateCounts[i]++;
                }
            }
        }
    }

    public static int getUid() {
        return Process.myUid();
    }

    public void stop() {
        if (started) {
            stopped = true;
        }
    }

    /**
     * A uid of zero or below selects the calling process's uid.
     */
    public void start(int uid) {
        if (uid <= 0) {
            this.uid = getUid();
        } else {
            this.uid = uid;
        }
        this.started = true;
        lastCounters = TrafficStatsReader.getUidTraffic(this.uid);
        this.startTime = System.currentTimeMillis();
        Thread t = new Thread("record downlink speed") {
            @Override
            public void run() {
                try {
                    Log.i(logTag, "start downlink speed monitor");
                    long[] lc = TrafficStatsReader.getUidTraffic(DownlinkSpeedMonitor.this.uid);
                    // stopped is never reset, so after stop a later start on the same object ends
                    // its sampler at the first check.
                    while (!stopped) {
                        Thread.sleep(sampleIntervalMs);
                        long[] nc = TrafficStatsReader.getUidTraffic(DownlinkSpeedMonitor.this.uid);
                        countLowRates(nc, lc);
                        lc = nc;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.i(logTag, "downlink speed monitor is finished.");
            }
        };
        ThreadPoolManager.getInstance().execute(t);
    }

    public int[] getSpeeds() {
        // Before start, a fresh all-zero array is returned.
        if (!this.started) {
            return new int[]{0, 0, 0, 0};
        }
        long[] nc = TrafficStatsReader.getUidTraffic(this.uid);

        for (int i = 0; i < this.lastCounters.length; i++) {
            long dc = nc[i] - this.lastCounters[i];
            // Elapsed milliseconds minus quiet time: 10 000 ms with 2 quiet intervals gives 10 000
            // − 2·2000 = 6000 ms, and 750 000 bytes · 8 / 6000 = 1000 bits per millisecond, i.e.
            // kilobits per second.
            long dt = (System.currentTimeMillis() - this.startTime) - lowRateCounts[i] * sampleIntervalMs;
            long dtt = System.currentTimeMillis() - this.startTime;
            speeds[i] = (int) (dc * 8 / dt);
        }

        // The same internal array is returned each time, so the next call overwrites values a
        // caller still holds.
        return speeds;
    }

}
