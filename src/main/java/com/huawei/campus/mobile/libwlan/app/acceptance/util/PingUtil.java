/*
 * Runs the system ping command as a subprocess, parses its text output into a packet-loss string,
 * an average round-trip time and a success flag, and rewrites Linux-style ping output as a
 * Windows-style report. The four-argument ping starts a Handler on the main looper that checks
 * every 50 ms whether the run has passed its time limit, and then destroys the shared pingProcess
 * and clears success. The lost, avg and success values are static fields written by each ping run
 * and read through getLost, getAvg, isSuccess and canPingSuccess, so a run's results must be read
 * before another run overwrites them. getResult and getFailedResult block their calling thread
 * with waits of about one second between lines, and post the growing text to a supplied Handler
 * for a TextView. Helpers look up a BSSID's frequency or signal level in Wi-Fi scan results and
 * round a number string.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.LineIterator;

/**
 * check ping success
 *
 */
public final class PingUtil {

    /* subprocess */
    private static Process pingProcess;

    /**
     * Wall-clock start of the current four-argument ping in ms. The timer subtracts it from the
     * current time to get time.
     */
    private static long startTime;

    /**
     * Self-reposting timeout check created by startTimer. The four-argument ping removes it in its
     * finally block. It is null until startTimer first runs.
     */
    private static Runnable timeRunnable;

    /**
     * Main-looper Handler that runs timeRunnable. It is replaced on each startTimer call.
     */
    private static Handler timeHandler;

    /* request params */
    private static final String BYTES = "-s";

    /**
     * Standard ping options: -c is the number of echo requests, -s (BYTES) the payload size in
     * bytes, and -i (TIME) the seconds between packets.
     */
    private static final String FREQUENCY = "-c";

    private static final String TIME = "-i";

    private static final String MPING = "ping";

    /* elapsed time of the current ping */
    private static long time = 0;

    /* elapsed time after which the current ping is stopped */
    private static long timeLimit;

    /* packet loss of the last ping */
    private static String lost;

    /* avg time millis */
    private static String avg;

    /**
     * Shared result flag. Every ping variant writes it, and so does the timeout in pingOverTime.
     * It is read through isSuccess and canPingSuccess.
     */
    private static boolean success;

    /**
     * Static helpers only, so no instances.
     */
    private PingUtil() {
    }

    /**
     * getResult reformats only output that begins with this text, which is how Linux ping's header
     * line starts.
     */
    private static final String PING_START = "PING";

    /**
     * Ping by number
     *
     * @param address ip
     * @param number  ping number
     * @return result
     */
    public static String ping(String address, int number) {
        // An empty address runs nothing, marks the run failed and returns an empty string.
        if (StringUtils.isEmpty(address)) {
            success = false;
            return "";
        }

        Process subprocess = null;
        BufferedReader resultReader = null;
        InputStream inStream = null;
        try {
            /* execute command ping */
            String path = MPING + " " + FREQUENCY + " " + number + " " + "-w" + " " + number + " "+ " -s 32" + " " + address;
            // The command uses number both as the -c count and as the -w deadline in seconds, with
            // a 32-byte payload. For example, number 4 and host h give "ping -c 4 -w 4  -s 32 h".
            // A command rejected by isNotSafePath returns "" and leaves success as it was.
            if (FileUtils.isNotSafePath(path)) {
                return "";
            }

            // Runtime.exec(String) splits the command on whitespace, so the double space before -s
            // yields no empty argument.
            subprocess = Runtime.getRuntime().exec(path);
            inStream = subprocess.getInputStream();
            /* result of request */
            resultReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
            StringBuffer result = new StringBuffer();
            // LineIterator yields lines until end of stream, which comes when ping exits and
            // closes its output.
            LineIterator lineIterator = new LineIterator(resultReader);
            while (lineIterator.hasNext()) {
                String line = lineIterator.next();

                result.append(line);
                result.append(GetRes.getString(R.string.acceptance_newline));
                // Loss is cut from the summary line. In "4 packets transmitted, 4 received, 0%
                // packet loss", "received" plus 10 skips "received, ", and the text runs through
                // "%", giving "0%".
                if (line.contains("packet loss")) {
                    int firstLenth = line.indexOf("received");
                    int totalLenth = line.indexOf("%");
                    lost = line.substring(firstLenth + 10,
                            totalLenth + 1);
                }

                // For "rtt min/avg/max/mdev = 1.2/2.3/3.4/0.5 ms", the first "/" at or after index
                // 20 is the one after the min value. The text up to the next "/" is the average,
                // "2.3".
                if (line.contains("avg")) {
                    int avgFirstLength = line.indexOf("/", 20);
                    int avgSecondLength = line.indexOf("/", avgFirstLength + 1);
                    avg = line.substring(avgFirstLength + 1, avgSecondLength);
                }
            }

            String resultInfo;
            // Here, as in the four-argument overload, success follows the exit status of ping.
            // waitFor() blocks until the process exits.
            if (subprocess.waitFor() == 0) {
                resultInfo = GetRes.getString(R.string.acceptance_ping_success);
                success = true;
            } else {
                if (StringUtils.isEmpty(result.toString())) {
                    resultInfo = GetRes.getString(R.string.acceptance_ping_failed);
                } else {
                    resultInfo = GetRes.getString(R.string.acceptance_ping_failed);
                }
                success = false;
            }

            // The process has already exited after waitFor(), and destroy() releases it.
            subprocess.destroy();
            result.append(resultInfo);
            return result.toString();
        } catch (IOException e) {
            return GetRes.getString(R.string.acceptance_ping_failed);
        } catch (InterruptedException e) {
            return GetRes.getString(R.string.acceptance_ping_failed);
        } finally {
            // The finally block closes both streams on every exit path, including the early return
            // for a rejected command.
            FileUtils.closeStream(inStream);
            FileUtils.closeStream(resultReader);
        }
    }

    /**
     * ping deny or not. if success returns true, if failed returns false.
     *
     * @param address target address
     * @return true if the ping succeeded
     */
    public static boolean canPingSuccess(String address) {
        // Sends 5 packets of 32 bytes at 0.2 s intervals and ignores the returned list. The answer
        // is the success flag that the run leaves behind.
        ping("5", "32", "0.2", address);
        return success;
    }

    /**
     * Ping by number, load
     *
     * @param number  ping number
     * @param load    bytes
     * @param address ip
     * @return result
     */
    public static List<String> ping(String number, String load, String frequency, String address) {

        // On a normal run the list holds the loss string first, if a summary line was read, and
        // then the full output text. Each failed validation yields a single failure string.
        List<String> resultArray = new ArrayList<String>(16);
        // Each of number, load and frequency must be non-empty and pass StringUtils.isNumber.
        // Otherwise the method returns before any timer or process is started.
        if (StringUtils.isEmpty(number) || !StringUtils.isNumber(number)) {
            resultArray.add(GetRes.getString(R.string.acceptance_ping_failed));
            success = false;
            return resultArray;
        }

        if (StringUtils.isEmpty(load) || !StringUtils.isNumber(load)) {
            resultArray.add(GetRes.getString(R.string.acceptance_ping_failed));
            success = false;
            return resultArray;
        }

        if (StringUtils.isEmpty(frequency) || !StringUtils.isNumber(frequency)) {
            resultArray.add(GetRes.getString(R.string.acceptance_ping_failed));
            success = false;
            return resultArray;
        }

        // ping's deadline covers the whole seconds the packets' intervals take plus one for the
        // last reply; the timeout stops it 2 s after that deadline.
        long deadline = (long) ((Double.parseDouble(number) - 1) * Double.parseDouble(frequency)) + 1;
        // For canPingSuccess's values (5 packets, 0.2 s), the product 4 × 0.2 = 0.8 truncates to
        // 0, so deadline is 1 s and timeLimit is 3000 ms. With 10 packets at 1 s, deadline is 10
        // and timeLimit is 12000 ms.
        timeLimit = (deadline + 2) * 1000;
        // The timeout is measured from this start time, so it must be set before startTimer()
        // posts its first check.
        startTime = (new Date()).getTime();
        // The checks run on the main looper. They can only fire while this method blocks if it
        // runs on another thread, because the looper handles posts only when the main thread is
        // free.
        startTimer();
        BufferedReader resultReader = null;
        InputStream inStream = null;
        try {
            // "-w" gives ping the deadline above and "-i" sets the interval between packets.
            // All values are joined by spaces, so none of them may contain a space.
            String path = MPING + " " + FREQUENCY + " " + number + " " + "-w" + " " + deadline + " "
                    + BYTES + " " + load + " " + TIME + " " + frequency + " " + address;
            Log.e("sym", "path :" + path);
            // A rejected command returns a one-element failure list. The finally block still
            // removes the timer callbacks started above.
            if (FileUtils.isNotSafePath(path)) {
                success = false;
                resultArray.add(GetRes.getString(R.string.acceptance_ping_failed));
                return resultArray;
            }

            // The process is kept in the static field so that pingOverTime, running on the main
            // thread, can destroy it.
            pingProcess = Runtime.getRuntime().exec(path);
            inStream = pingProcess.getInputStream();
            /* result of request */
            resultReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
            StringBuffer result = new StringBuffer();
            String line = resultReader.readLine();
            // success starts true and is cleared by an "errors" count in the summary line, by a
            // failure exit status of ping, or by the timeout in pingOverTime().
            success = true;
            // readLine returns null at end of stream, either when ping exits or after the timeout
            // destroys it.
            while (line != null) {
                Log.e("sym", "pingLine---" + line);
                result.append(line);
                result.append(GetRes.getString(R.string.acceptance_newline));
                if (line.contains("packet loss")) {
                    int firstLenth = line.indexOf("received");
                    int totalLenth = line.indexOf("%");
                    lost = line.substring(firstLenth + 10,
                            totalLenth + 1);
                    // When the summary reads "0 received, +4 errors, 100% packet loss", lost
                    // becomes "+4 errors, 100%", and the word marks the run as failed.
                    if (lost.contains("errors")) {
                        success = false;
                    }

                    // The loss string is added before the full text, so it is element 0 whenever a
                    // summary line appeared.
                    resultArray.add(lost);
                }

                if (line.contains("avg")) {
                    int avgFirstLength = line.indexOf("/", 20);
                    int avgSecondLength = line.indexOf("/", avgFirstLength + 1);
                    avg = line.substring(avgFirstLength + 1, avgSecondLength);
                }

                line = resultReader.readLine();
            }
            // waitFor() blocks until ping exits. Any non-zero exit status clears success, even if
            // no "errors" text was read.
            if (pingProcess.waitFor() != 0) {
                success = false;
            }

            String resultInfo;
            if (success) {
                resultInfo = GetRes.getString(R.string.acceptance_ping_success);
            } else {
                // With no output at all, for example when the process produced nothing before
                // being destroyed, the text is built by pingFailCause in place of ping's own
                // lines.
                if (StringUtils.isEmpty(result.toString())) {
                    resultInfo = pingFailCause(number) + GetRes.getString(R.string.acceptance_newline) + GetRes
                            .getString(R.string.acceptance_ping_failed);
                } else {
                    resultInfo = GetRes.getString(R.string.acceptance_ping_failed);
                }
            }

            result.append(resultInfo);
            resultArray.add(result.toString());
        } catch (IOException | InterruptedException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "IOException");
            resultArray.add(GetRes.getString(R.string.acceptance_ping_failed));
        } finally {
            // The runnable re-posts itself every 50 ms, so without this removal it would keep
            // running after the ping has ended.
            timeHandler.removeCallbacks(timeRunnable);
            FileUtils.closeStream(inStream);
            FileUtils.closeStream(resultReader);
        }

        return resultArray;
    }

    /**
     * Returns the average round-trip time in ms of the replies, computed by calAvg. The result is
     * -1 on invalid arguments, a rejected command, an IOException or no parsed replies. ping gets
     * a fixed one-second deadline (-w 1) whatever the count. No timeout timer is started, and the
     * process exit status is not read. success is set true once the process starts, and output
     * never clears it.
     */
    public static double pingnew(String number, String load, String frequency, String address) {
        double returnres = -1;
        if (StringUtils.isEmpty(number) || !StringUtils.isNumber(number)) {
            success = false;
            return returnres;
        }

        if (StringUtils.isEmpty(load) || !StringUtils.isNumber(load)) {
            success = false;
            return returnres;
        }

        if (StringUtils.isEmpty(frequency) || !StringUtils.isNumber(frequency)) {
            success = false;
            return returnres;
        }

        List<Double> timelist = new ArrayList<>();
        BufferedReader resultReader = null;
        InputStream inStream = null;
        try {
            // The deadline is always 1 second here, unlike the four-argument ping, which derives
            // it from count and interval.
            String path = MPING + " " + FREQUENCY + " " + number + " " + "-w" + " " + 1 + " "
                    + BYTES + " " + load + " " + TIME + " " + frequency + " " + address;
            Log.e("sym", "path :" + path);
            if (FileUtils.isNotSafePath(path)) {
                success = false;
                return returnres;
            }

            pingProcess = Runtime.getRuntime().exec(path);
            inStream = pingProcess.getInputStream();
            /* result of request */
            resultReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));

            String line = resultReader.readLine();
            success = true;
            while (line != null) {
                Log.e("sym", "pingLine---" + line);
                // For a reply "... ttl=64 time=12.3 ms", the text from after "time=" to "ms" is
                // "12.3 ". Double.valueOf ignores the surrounding whitespace, so this gives 12.3.
                if (line.contains("time=")) {
                    int firstLenth = line.indexOf("time=");
                    int totalLenth = line.indexOf("ms");
                    // This local time shadows the static elapsed-time field, which is left
                    // untouched here.
                    Double time = Double.valueOf(line.substring(firstLenth + 5, totalLenth));
                    timelist.add(Double.valueOf(time));
                }

                line = resultReader.readLine();
            }

        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "IOException");
            return -1;
        } finally {
            Log.e("sym", "finally");
            FileUtils.closeStream(inStream);
            FileUtils.closeStream(resultReader);
        }

        // Runs after the streams are closed and averages whatever reply times were collected.
        returnres = calAvg(timelist);
        Log.e("sym", "returnres :" + returnres);
        return returnres;
    }

    /**
     * Sorts the times in ascending order. With three or more values it averages all but the two
     * largest, rounded half-up to one decimal. With one or two values it returns the smallest, and
     * null or empty gives -1. For example, [5.0, 1.0, 3.0, 9.0] sorts to [1, 3, 5, 9] and averages
     * 1 and 3 to 2.0.
     */
    private static double calAvg(List<Double> dList) {
        double resD = -1;
        if (dList != null) {
            Collections.sort(dList, new Comparator<Double>() {
                @Override
                public int compare(Double o1, Double o2) {
                    // For non-negative doubles, such as round-trip times, the raw bit patterns
                    // from doubleToLongBits sort in the same order as the numeric values.
                    return Double.doubleToLongBits(o1) - Double.doubleToLongBits(o2) > 0 ? 1
                            : Double.doubleToLongBits(o1) - Double.doubleToLongBits(o2) == 0 ? 0 : -1;
                }
            });
            int endIndex = dList.size();
            if (endIndex == 0) {
                return resD;
            } else if (endIndex != 1 && endIndex != 2) {
                double sum = 0;
                int count = 0;
                for (int i = 0; i < endIndex - 2; i++) {
                    sum += dList.get(i);
                    count++;
                }

                // BigDecimal(double) takes the exact binary value before rounding. For example, a
                // mean of 2.25 rounds half-up to 2.3.
                BigDecimal bigDecimal = new BigDecimal(sum / count);
                resD = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                return resD;
            } else {
                return dList.get(0);
            }
        } else {
            return resD;
        }
    }

    /**
     * Creates a fresh Handler and runnable on each call, so the static fields always refer to the
     * latest run's timer.
     */
    private static void startTimer() {
        timeHandler = new Handler(Looper.getMainLooper());
        //使用Runnable匿名类做延迟类
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                //循环操作用postDelayed(自身,延迟毫秒数)
                timeHandler.postDelayed(this, 50);
                // time is measured from startTime, which the four-argument ping sets just before
                // calling this method.
                time = (new Date()).getTime() - startTime;
                pingOverTime();
            }
        };
        //在主线程Looper上启动超时检查
        timeHandler.post(timeRunnable);
    }

    /**
     * over time not receive response
     */
    private static void pingOverTime() {
        // Fires once more than timeLimit ms have passed since startTime. It kills the running ping
        // so that the blocked readLine() sees end of stream, then marks the run as failed.
        if (time > timeLimit) {
            // Destroys whatever process pingProcess holds last, which pingnew also assigns.
            pingProcess.destroy();
            timeHandler.removeCallbacks(timeRunnable);
            success = false;
        }
    }

    private static String pingFailCause(String number) {
        String string = "";
        int num = Integer.parseInt(number);
        for (int i = 0; i < num; i ++) {
            StringBuffer stringBuffer = new StringBuffer(string);
            stringBuffer.append(GetRes.getString(R.string.acceptance_ping_failed_cause_one));
            stringBuffer.append(GetRes.getString(R.string.acceptance_newline));
            string = stringBuffer.toString();
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(GetRes.getString(R.string.acceptance_newline));
        buffer.append(GetRes.getString(R.string.acceptance_newline));
        buffer.append(string);
        buffer.append(number);
        buffer.append("packets transmitted,0 received, 100% packet loss");
        buffer.append(GetRes.getString(R.string.acceptance_newline));
        // substring(2) drops the first two characters of the buffer. The two leading newline
        // appends supply these when that resource is one character long.
        return buffer.toString().substring(2);
    }

    /**
     * format ping result
     *
     * @param number number of ping times
     * @param ip target ip
     * @param result original ping data
     * @return ping result
     */
    public static boolean getResult(String result, String ip, int number, final TextView resultText,
                                    Handler mhandler) {
        // res accumulates the report. Each posted runnable reads res when it runs, not when
        // posted, so the TextView can show text appended after the post.
        StringBuffer res = new StringBuffer();
        // An empty ip returns false before result is read. Output that does not start with "PING"
        // also ends in false.
        if (StringUtils.isEmpty(ip)) {
            return false;
        }

        if (result.startsWith(PING_START)) {
            String firstResult = result.substring(0, result.indexOf("data.") + 5);
            firstResult = "PING\t" + ip + "\t" + firstResult.substring(firstResult.indexOf("("));
            firstResult = "Pinging" + firstResult
                    .substring(firstResult.indexOf("PING") + "PING".length(), firstResult.indexOf(")") + 1) + " with "
                    + firstResult.substring(firstResult.indexOf(")") + 1, firstResult.indexOf("data.") + 5);
            res.append(firstResult);
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    resultText.setText(res.toString());
                }
            });
            res.append(GetRes.getString(R.string.acceptance_newline));

            // result now starts just after the header, and the reply, statistics and rtt sections
            // below are all cut from it.
            result = result.substring(result.indexOf("data.") + 5);
            // Holds the per-reply lines between the header and the "---" statistics separator.
            // Each reply i is located by its i-th "time=", " ms" and "ttl=" match, so only the
            // replies present are read.
            String secondResult = result.substring(0, result.indexOf("---"));

            // split with limit -1 keeps trailing empty pieces, so the piece count minus one equals
            // the number of "time=" matches. For example, 3 replies with number 4 gives 3 lines.
            int length = Math.min(number, secondResult.split("time=", -1).length - 1);
            final Object lock = new Object();
            final Object lock1 = new Object();
            // Runs on the calling thread and blocks about one second per line, so it belongs off
            // the thread that mhandler posts to.
            for (int i = 1; i <= length; i++) {
                try {
                    boolean waiting;
                    waiting = true;
                    String tempShow = GetRes.getString(R.string.acceptance_newline);
                    String tip1 = tempShow + "Reply from ";
                    // The icmp_seq shown is the loop counter i, and the byte count is always
                    // written as 32. Neither is read from ping's output.
                    String tip2 = ip + ": icmp_seq=";
                    String tip3 = i + " bytes 32 time=";
                    // For reply i, the time is the text between the i-th "time=" plus 5 and the
                    // i-th " ms". The TTL runs from the i-th "ttl=" plus 4 up to that "time=". For
                    // "ttl=117 time=12.3 ms" this gives "12.3" and "117 ".
                    int timeStart = getCharacterPosition(secondResult, i, 2);
                    int timeEnd = getCharacterPosition(secondResult, i, 3);
                    String tip4 = secondResult.substring(timeStart + 5, timeEnd) + "ms TTL=";
                    int ttlStart = getCharacterPosition(secondResult, i, 4);
                    int ttlEnd = getCharacterPosition(secondResult, i, 2);
                    String tip5 = secondResult.substring(ttlStart + 4, ttlEnd);
                    tempShow = tip1 + tip2 + tip3 + tip4 + tip5;
                    tempShow = tempShow.replace("null", "");
                    res.append(tempShow);
                    // Nothing notifies lock, so the loop waits once for up to about 1 s and then
                    // continues. The pause is what makes the lines appear one by one. An interrupt
                    // stops the reply loop.
                    while (waiting) {
                        synchronized (lock) {
                            lock.wait(1000);
                            waiting = false;
                        }
                    }

                    final Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            resultText.setText(res.toString());
                        }
                    };
                    mhandler.post(r);
                } catch (InterruptedException e) {
                    AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
                    break;
                }
            }

            String threeResult = "Ping statistics for " + ip + ':';
            try {
                boolean waiting = true;
                while (waiting) {
                    synchronized (lock1) {
                        lock1.wait(1000);
                        waiting = false;
                    }
                }
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
            }
            res.append(GetRes.getString(R.string.acceptance_newline) + threeResult);
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    resultText.setText(res.toString());
                }
            });

            // For "4 packets transmitted, 3 received, 25% packet loss", this gives "Packets: Sent
            // = 4, Received = 3, Lost = 1 (25% loss)". Lost is the sent count minus the received
            // count, both parsed with Integer.parseInt. The percent is cut from "received" plus 10
            // through "%".
            String forResult = "Packets: Sent = " + result
                    .substring(result.indexOf("statistics") + 15, result.indexOf("packets")).trim() + ", Received ="
                    + " " + result.substring(result.indexOf("transmitted") + 13, result.indexOf("received") - 1)
                    + ", " + "Lost" + " = " + String
                    .valueOf(Integer.parseInt(result.substring(result.indexOf("statistics") + 14,
                            result.indexOf("packets")).trim())
                            - Integer.parseInt(result.substring(result.indexOf("transmitted") + 13,
                            result.indexOf("received")).trim())) + " (" + result.substring(result.indexOf("received")
                    + 10, result.indexOf("%") + 1) + " loss)";

            try {
                boolean waiting = true;
                final Object lock3 = new Object();
                while (waiting) {
                    synchronized (lock3) {
                        lock3.wait(1000);
                        waiting = false;
                    }
                }
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
            }

            res.append(GetRes.getString(R.string.acceptance_newline) + forResult);
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    resultText.setText(res.toString());
                }
            });

            // The text starts just after "loss, time", so it begins with the total time value that
            // ping prints on the statistics line, such as " 3004ms".
            String fiveResult = "Round trip time in milli-seconds:" + result
                    .substring(result.indexOf("loss") + 10, result.indexOf("rtt") - 3);

            try {
                boolean waiting = true;
                final Object lock5 = new Object();
                while (waiting) {
                    synchronized (lock5) {
                        lock5.wait(1000);
                        waiting = false;
                    }
                }
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
            }

            res.append(GetRes.getString(R.string.acceptance_newline) + fiveResult);
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    resultText.setText(res.toString());
                }
            });

            // The text follows "rtt" up to "the". For " min/avg/max/mdev = 1.2/2.3/3.4/0.5 ms",
            // slashes 1 to 3 lie in the names and slashes 4 to 6 separate the values.
            String sixResult1 = result.substring(result.indexOf("rtt") + 3, result.indexOf("the"));

            // Minimum starts after "mdev = " (7 characters) and ends at the 4th slash, giving
            // "1.2". Average lies between the 4th and 5th slashes, Maximum between the 5th and
            // 6th, and Mdev from the 6th slash to the space before "ms", giving "2.3", "3.4" and
            // "0.5".
            String minimumNum1 = sixResult1.substring(sixResult1.indexOf("mdev") + 7,
                    getCharacterPosition(sixResult1, 4, 1));

            String maximumNum = sixResult1.substring(getCharacterPosition(sixResult1, 5, 1) + 1,
                    getCharacterPosition(sixResult1, 6, 1));

            String guessValue = sixResult1.substring(getCharacterPosition(sixResult1, 4, 1) + 1,
                    getCharacterPosition(sixResult1, 5, 1));

            String variance = sixResult1.substring(getCharacterPosition(sixResult1, 6, 1) + 1,
                    sixResult1.indexOf("ms") - 1);
            String sixResult2 =
                    "Minimum = " + minimumNum1 + ", "
                            + "Maximum = " + maximumNum + ", "
                            + "Average = " + guessValue.trim() + ", "
                            + "Mdev = " + variance;
            try {
                boolean waiting = true;
                final Object lock6 = new Object();
                while (waiting) {
                    synchronized (lock6) {
                        lock6.wait(1000);
                        waiting = false;
                    }
                }
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
            }
            res.append(GetRes.getString(R.string.acceptance_newline) + sixResult2);
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    resultText.setText(res.toString());
                }
            });
            return true;
        }

        return false;
    }

    /**
     * get the start position of the index-th match in the string
     *
     * @param string text to search
     * @param index  1-based number of the match
     * @param type   1 for "/", 2 for "time=", 3 for " ms", otherwise "ttl="
     * @return start index of the match
     */
    public static int getCharacterPosition(String string, int index, int type) {
        // Each type selects a literal pattern. " ms" includes its leading space, so the space
        // before "ms" is matched as well.
        Matcher slashMatcher;
        if (type == 1) {
            Pattern pattern1 = Pattern.compile("/");
            slashMatcher = pattern1.matcher(string);
        } else if (type == 2) {
            Pattern pattern1 = Pattern.compile("time=");
            slashMatcher = pattern1.matcher(string);
        } else if (type == 3) {
            Pattern pattern1 = Pattern.compile(" ms");
            slashMatcher = pattern1.matcher(string);
        } else {
            Pattern pattern1 = Pattern.compile("ttl=");
            slashMatcher = pattern1.matcher(string);
        }

        slashMatcher.matches();
        int mIdx = 0;
        // Counts successive finds until the index-th match and returns its start. For example, the
        // 4th "/" in " min/avg/max/mdev = 1.2/2.3/3.4/0.5 ms" is the one after 1.2. With fewer
        // than index matches, the last find fails and Matcher.start() throws
        // IllegalStateException.
        boolean found = slashMatcher.find();
        while (found) {
            mIdx++;
            if (mIdx == index) {
                break;
            }

            found = slashMatcher.find();
        }

        return slashMatcher.start();
    }

    /**
     * get a failed ping result when timed out
     *
     * @param address target IP
     * @param number ping times
     * @return failed result text
     */
    public static String getFailedResult(String address, int number) {
        // number appears only in the header text. The body always has four "Out of Time." lines
        // and a fixed summary of 4 sent and 0 received. An empty address gives "".
        if (StringUtils.isEmpty(address)) {
            return "";
        }

        String firstResult = "Pinging " + address + "(" + address + ") with " + number + " byte of data.";
        String threeResult = "Ping statistics for " + address + ":";
        String fourResult = "Out of Time.";
        String fiveResult = "Packets: Sent = 4, Received = 0, Lost = 4(100% loss)";
        return firstResult + GetRes.getString(R.string.acceptance_newline) + fourResult + GetRes
                .getString(R.string.acceptance_newline) + fourResult + GetRes.getString(R.string.acceptance_newline)
                + fourResult + GetRes.getString(R.string.acceptance_newline) + fourResult + GetRes
                .getString(R.string.acceptance_newline) + threeResult + GetRes.getString(R.string.acceptance_newline)
                + fiveResult;
    }

    /**
     * get a failed ping result when timed out
     *
     * @param address target IP
     * @param number ping times
     * @return failed result text
     */
    public static String getFailedResult(String address, int number, final TextView resultText, Handler mhandler) {
        if (StringUtils.isEmpty(address)) {
            return "";
        }

        // Posts the header first, then one "Out of Time." line about every second, number times,
        // each time reposting r, which reads the shared buffer.
        String firstResult = "Pinging " + address + '(' + address + ')' + " with " + number + " byte of data.";
        final StringBuffer res = new StringBuffer();
        res.append(firstResult);
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                resultText.setText(res.toString());
            }
        };
        mhandler.post(r);
        String twoResult = "Out of Time.";
        final Object lock2 = new Object();
        // Each pass waits once for up to about 1 s on a lock that nothing notifies. An interrupt
        // ends the lines early.
        for (int i = 0; i < number; i++) {
            try {
                boolean waiting = true;
                while (waiting) {
                    synchronized (lock2) {
                        lock2.wait(1000);
                        waiting = false;
                    }
                }

                res.append(GetRes.getString(R.string.acceptance_newline) + twoResult);
                mhandler.post(r);
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
                break;
            }
        }

        String threeResult = "Ping statistics for " + address + ':';
        try {
            boolean waiting = true;
            final Object lock4 = new Object();
            while (waiting) {
                synchronized (lock4) {
                    lock4.wait(1000);
                    waiting = false;
                }
            }

        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
        }

        res.append(GetRes.getString(R.string.acceptance_newline) + threeResult);
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                resultText.setText(res.toString());
            }
        });
        String fiveResult = "Packets: Sent = 4, Received = 0, Lost = 4(100% loss)";
        try {
            boolean waiting = true;
            final Object lock6 = new Object();
            while (waiting) {
                synchronized (lock6) {
                    lock6.wait(1000);
                    waiting = false;
                }
            }

        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
        }

        res.append(GetRes.getString(R.string.acceptance_newline) + fiveResult);
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                resultText.setText(res.toString());
            }
        });
        // The returned string has four timeout lines whatever number is, while the posted text has
        // number lines.
        return firstResult + GetRes.getString(R.string.acceptance_newline) + twoResult + GetRes
                .getString(R.string.acceptance_newline) + twoResult + GetRes.getString(R.string.acceptance_newline)
                + twoResult + GetRes.getString(R.string.acceptance_newline) + twoResult + GetRes
                .getString(R.string.acceptance_newline) + threeResult + GetRes.getString(R.string.acceptance_newline)
                + fiveResult;
    }

    /**
     * Returns the number of packets get lost.
     *
     * @return the lost
     */
    public static String getLost() {
        // When lost begins with "duplicates," (11 characters) and has more text after it, only the
        // text after that prefix is kept. The field is rewritten, so later calls see the shortened
        // value. For example, "duplicates, 0%" becomes " 0%".
        if (!StringUtils.isEmpty(lost) && lost.startsWith("duplicates,") && lost.length() > 11) {
            lost = lost.substring(lost.indexOf("duplicates,") + 11, lost.length());
        }

        return lost;
    }

    /**
     * Gets the avg.
     *
     * @return the avg
     */
    public static String getAvg() {
        // Appends " ms" only to a non-empty average, so "2.3" becomes "2.3 ms". A null or empty
        // value is returned unchanged.
        String avgString = avg;
        if (!StringUtils.isEmpty(avgString)) {
            avgString = avg + " ms";
        }

        return avgString;
    }

    /**
     * Returns the success.
     *
     * @return the success
     */
    public static boolean isSuccess() {
        return success;
    }

    /**
     * Sets the value of success
     *
     * @param success the success to set
     */
    public static void setSuccess(boolean success) {
        // Lets callers set the shared flag directly, for example before a new run.
        PingUtil.success = success;
    }

    /**
     * stop ping
     *
     * @param mTimer timer to cancel
     * @param mTask  task to cancel
     */
    public static void stopPing(Timer mTimer, TimerTask mTask) {
        // Each argument may be null. Only the given Timer and TimerTask are cancelled, and the
        // ping process and timeout handler are left running.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mTask != null) {
            mTask.cancel();
        }
    }

    /**
     * get frequency from BSSID
     *
     * @return frequency
     */
    public static int getFrequencyFromBSSID(String mBSSID, List<ScanResult> wifiList) {
        // Returns -1 for a null BSSID, "N/A" or a null list, and 0 when no scan result matches. If
        // several results share the BSSID, the last one in the list wins.
        int frequency = 0;
        if (mBSSID == null || "N/A".equals(mBSSID) || wifiList == null) {
            return -1;
        }

        for (int i = 0, length = wifiList.size(); i < length; i++) {
            ScanResult scanResult = wifiList.get(i);
            if (mBSSID.equals(scanResult.BSSID)) {
                frequency = scanResult.frequency;
            }
        }

        return frequency;
    }

    /**
     * get level from BSSID
     *
     * @return level
     */
    public static int getLevelFromBSSID(String mBSSID, List<ScanResult> wifiList) {
        // An empty BSSID or no match gives 0. If several scan results share the BSSID, the last
        // one in the list wins.
        int level = 0;
        if (StringUtils.isEmpty(mBSSID)) {
            return level;
        }

        for (int i = 0, length = wifiList.size(); i < length; i++) {
            ScanResult scanResult = wifiList.get(i);
            if (mBSSID.equals(scanResult.BSSID)) {
                level = scanResult.level;
            }
        }

        return level;
    }

    /**
     * keeps one digit after the decimal point
     *
     * @param time old string
     * @return new str
     */
    public static String keepValidNumber(String time) {
        // Input that Double.parseDouble rejects gives "0". Otherwise the value divided by 1.0 at
        // scale 1 is returned as a string.
        String keepTime;
        try {
            keepTime = String.valueOf(MathUtils.divide(Double.parseDouble(time), 1.0, 1));
        } catch (NumberFormatException e) {
            keepTime = "0";
        }

        return keepTime;
    }
}
