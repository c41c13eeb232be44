/*
 * Reads byte counters from two sources: Android's per-uid TrafficStats totals and device-wide
 * totals parsed from /proc/self/net/dev. The static getUidTraffic returns four slots in the order
 * uid received, uid sent, device received, device sent, and DownlinkSpeedMonitor indexes them by
 * that position. An instance instead keeps baselines taken in start and, on stop, stores the four
 * differences since then for getDeltas. Until stop runs after start, getDeltas yields zeros.
 */
package mlab.android.speedvideo.sdk.speed;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class TrafficStatsReader {
    private static final String logTag = TrafficStatsReader.class.getName();
    private boolean started = false;
    private long rxBaseline = 0;
    private long txBaseline = 0;
    private long netRxBaseline = 0;
    private long netTxBaseline = 0;
    private long[] lastDeltas = {0, 0, 0, 0};

    @TargetApi(Build.VERSION_CODES.BASE_1_1)
    public static int getUid() {
        return Process.myUid();
    }

    /**
     * Sums up to 12 columns across the interface lines that pass the filter, then returns only
     * column 0 (received bytes) and column 8 (transmitted bytes). A read or parse error is printed
     * and the partial sums gathered so far are returned; the reader is closed in finally either
     * way.
     */
    private static long[] readNetDevTotals() {
        long[] sums = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/net/dev"), Charset
                    .forName("UTF-8")), 500);
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                String[] parts = line.split(":");
                // Skips any line containing 'lo', which covers the loopback interface; lines that
                // don't split into exactly two parts on ':' are ignored by the length check.
                if (line.contains("lo")) {
                    continue;
                }
                if (parts.length == 2) {
                    // For 'eth0: 1500 10 0 0 0 0 0 0 900 6' the text after the colon splits on
                    // whitespace, adding 1500 to the received total and 900 to the transmitted
                    // total.
                    parts = parts[1].trim().split("\\s+");
                    int idx = 0;
                    for (int i = 0; i < sums.length; i++) {
                        if (i < parts.length) {
                            if (parts[i].length() > 0) {
                                sums[idx] += Long.parseLong(parts[i]);
                                idx++;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long rxBytes = sums[0]; //Receive bytes
        long txBytes = sums[8]; //Transmit bytes
        long rxPackets = sums[1];
        long txPackets = sums[9];
        return new long[]{rxBytes, txBytes};
    }

    /**
     * Each call reads the counters and parses the file anew, so successive calls can be subtracted
     * slot by slot.
     */
    public static long[] getUidTraffic(int uid) {
        long rxBytes = TrafficStats.getUidRxBytes(uid);
        long txBytes = TrafficStats.getUidTxBytes(uid);
        long[] ns = readNetDevTotals();
        long[] sums = {rxBytes, txBytes, ns[0], ns[1]};
        return sums;
    }

    public void start(int uid) {
        started = true;
        rxBaseline = TrafficStats.getUidRxBytes(uid);
        txBaseline = TrafficStats.getUidTxBytes(uid);
        long[] ns = readNetDevTotals();
        netRxBaseline = ns[0];
        netTxBaseline = ns[1];
    }

    /**
     * Between start and stop this still returns the initial zero array, because only stop fills
     * lastDeltas.
     */
    public long[] getDeltas() {
        if (!started) {
            return new long[]{0, 0, 0, 0};
        }
        return lastDeltas;
    }

    /**
     * Does nothing unless start ran; the deltas are taken against the baselines stored in start,
     * whatever uid is passed here.
     */
    public void stop(int uid) {
        if (started) {
            long uidRx = TrafficStats.getUidRxBytes(uid);
            long uidTx = TrafficStats.getUidTxBytes(uid);
            long rxDelta = uidRx - rxBaseline;
            long txDelta = uidTx - txBaseline;

            long[] ns = readNetDevTotals();
            long netRxDelta = ns[0] - netRxBaseline;
            long netTxDelta = ns[1] - netTxBaseline;
            lastDeltas = new long[]{rxDelta, txDelta, netRxDelta, netTxDelta};
        }
    }
}
