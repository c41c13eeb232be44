/*
 * Builds and runs a system ping command with a count, a packet size and an interval, reads its
 * output and takes the whole-millisecond part of the average delay from the summary line. All four
 * arguments are checked first; an empty or non-numeric one returns -1 and records failure in the
 * static success flag. After the output is read, the process exit status sets that flag, and the
 * average is returned only when the flag is true. The static avg and success fields are shared by
 * all callers.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.manager;

import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.io.LineIterator;

/**
 * 实现ping功能
 */
public final class PingServer {
    private static final String MPING = "ping";
    private static final String TIME = "-i";
    private static final String FREQUENCY = "-c";
    private static final String BYTES = "-s";
    /**
     * Holds the outcome of the most recent validation or completed process; the return statement
     * and isSuccess read it.
     */
    private static boolean success = false;
    private static long avg = 0;

    private PingServer() {
    }

    /**
     * ping function
     *
     * @param frequency ping number
     * @param bytes ping packet size
     * @param time time between ping packets
     * @param address ping address
     * @return average ping delay, or -1 on failure
     */
    public static long ping(final String frequency, final String bytes, final String time, final String address) {
        long res = -1;
        if (StringUtils.isEmpty(frequency) || !StringUtils.isNumber(frequency)) {
            PingServer.setSuccess(false);
            return res;
        }

        if (StringUtils.isEmpty(bytes) || !StringUtils.isNumber(bytes)) {
            PingServer.setSuccess(false);
            return res;
        }

        if (StringUtils.isEmpty(time) || !StringUtils.isNumber(time)) {
            PingServer.setSuccess(false);
            return res;
        }

        if (StringUtils.isEmpty(address)) {
            PingServer.setSuccess(false);
            return res;
        }
        Process p = null;
        InputStream inStream = null;
        BufferedReader buffReader = null;
        try {
            // For example, arguments "5", "64", "1" and host give "ping -c 5 -s 64 -i 1 host".
            String command = MPING + " " + FREQUENCY + " " + frequency + " " + BYTES + " " + bytes + " " + TIME + " "
                    + time + " " + address;
            // When FileUtils.isNotSafePath flags the command, -1 is returned without starting a
            // process.
            if (FileUtils.isNotSafePath(command)) {
                return res;
            }
            p = Runtime.getRuntime().exec(command);
            inStream = p.getInputStream();
            buffReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
            String line = "";
            int index1 = 0;
            int index2 = 0;
            LineIterator lineIterator = new LineIterator(buffReader);
            for (boolean hasNext = lineIterator.hasNext(); hasNext; hasNext = lineIterator.hasNext()) {
                line = lineIterator.next();
                // Example summary line "rtt min/avg/max/mdev = 10.123/12.456/15.0/1.2 ms": the
                // first 20 characters are the label, so the '/' search from index 20 finds the
                // slash after the min value. The text between it and the next '.' is "12", which
                // is parsed as 12.
                if (line.contains("avg")) {
                    index1 = line.indexOf("/", 20);
                    index2 = line.indexOf(".", index1);
                    avg = Long.parseLong(line.substring(index1 + 1, index2));
                }
            }
            // Waits for the process only after its output has been read to the end; exit status 0
            // counts as success.
            int status = p.waitFor();
            if (status == 0) {
                PingServer.setSuccess(true);
            } else {
                PingServer.setSuccess(false);
            }
        } catch (IOException e) {
            res = -1;
            return res;
        } catch (InterruptedException e) {
            res = -1;
            return res;
        } finally {
            // Runs on every path, including the early return from the path check.
            FileUtils.closeStream(inStream);
            FileUtils.closeStream(buffReader);
        }
        // Returns -1 unless the last exit status was 0.
        return ((PingServer.success) ? avg : -1);
    }

    public static boolean isSuccess() {
        return PingServer.success;
    }

    public static void setSuccess(final boolean success) {
        PingServer.success = success;
    }
}
