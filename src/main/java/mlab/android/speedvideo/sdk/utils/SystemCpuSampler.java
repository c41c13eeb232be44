/*
 * Computes the phone-wide CPU busy share from the aggregate first line of /proc/stat;
 * ProcessCpuSampler uses the same reading.
 */
package mlab.android.speedvideo.sdk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU use of the whole phone in percent since the previous sample, from /proc/stat; 0 where it
 * cannot be read.
 */
public class SystemCpuSampler {
    /**
     * Shared by all callers, so each call measures the time since the previous call from anywhere
     * in the process.
     */
    private static long lastTotal = -1;
    private static long lastIdle = -1;

    public static synchronized double getCpuRate(Context context) {
        try {
            long[] t = readTotals();
            double rate = 0;
            if (lastTotal >= 0 && t[0] > lastTotal) {
                // Busy share is total minus idle: with total up 400 ticks and idle up 300, the
                // rate is 25.0.
                rate = 100.0 * ((t[0] - lastTotal) - (t[1] - lastIdle)) / (t[0] - lastTotal);
            }
            lastTotal = t[0];
            lastIdle = t[1];
            return rate;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** Total and idle (idle + iowait) CPU time of the first line of /proc/stat, in ticks. */
    static long[] readTotals() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
        try {
            String[] f = reader.readLine().trim().split("\\s+");
            long total = 0;
            // Index 0 is the "cpu" label, so summing starts at 1.
            for (int i = 1; i < f.length; i++) {
                total += Long.parseLong(f[i]);
            }
            // Field 4 is idle and field 5 iowait, which counts as idle when present.
            long idle = Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0);
            return new long[]{total, idle};
        } finally {
            reader.close();
        }
    }
}
