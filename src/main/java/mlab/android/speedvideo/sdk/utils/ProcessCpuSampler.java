/*
 * Samples one process's CPU time from /proc/<pid>/stat and the whole CPU time from
 * SystemCpuSampler.readTotals, and gives the share between this call and the last. Each instance
 * keeps its own previous pair, so the first call only primes it and returns 0.
 */
package mlab.android.speedvideo.sdk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU use of one process in percent of the whole CPU time since the previous sample, from
 * /proc/<pid>/stat and /proc/stat. Where those cannot be read the rate is 0.
 */
public class ProcessCpuSampler {
    private final int pid;
    private final String uid;
    private long lastProcessTime = -1;
    private long lastTotalTime = -1;

    public ProcessCpuSampler(Context context, int pid, String uid) {
        this.pid = pid;
        this.uid = uid;
    }

    public double getCpuRate() {
        try {
            long process = processTime(pid);
            long total = SystemCpuSampler.readTotals()[0];
            double rate = 0;
            // 50 process ticks over 1000 total ticks gives 5.0; the total sums every core, so one
            // busy core of eight reads about 12.5.
            if (lastTotalTime >= 0 && total > lastTotalTime) {
                rate = 100.0 * (process - lastProcessTime) / (total - lastTotalTime);
            }
            lastProcessTime = process;
            lastTotalTime = total;
            return rate;
        } catch (IOException | RuntimeException e) {
            // A failed read keeps the previous sample, so the next rate spans the gap.
            return 0;
        }
    }

    /** utime + stime of the process, in clock ticks. */
    private static long processTime(int pid) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"));
        try {
            String line = reader.readLine();
            // Cut after the last ')' because the name in parentheses may contain spaces or ')'; +2
            // skips ") ".
            String[] f = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
            // after the name: state(0) ... utime(11) stime(12)
            return Long.parseLong(f[11]) + Long.parseLong(f[12]);
        } finally {
            reader.close();
        }
    }

    @Override
    public String toString() {
        return "ProcessCpuSampler{pid=" + pid + ", uid=" + uid + "}";
    }
}
