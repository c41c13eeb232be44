/*
 * Runs the system ping command, reads its text output and turns it into results for the app. Both
 * ping overloads launch the process through runPing, read at most 8192 bytes of output line by
 * line, keep the loss and average-delay figures in static fields, and set a static success flag
 * that isSuccess, getLost and getAvg later read. The four-argument overload also starts a 50 ms
 * poll on the main looper that kills the process once a time limit passes. The getResult and
 * getFailedResult overloads turn ping text, or a fixed unreachable-host text, into Windows-style
 * lines. Their TextView variants append one line about every second and post each redraw through a
 * Handler. All state is static, so each getter reports whichever ping last wrote it.
 */
package com.huawei.acceptance.util.pingutil;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.stringutil.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.LineIterator;
import org.apache.commons.io.input.BoundedInputStream;

public final class PingUtil {

    /**
     * Loss text cut from the summary line, e.g. "0%" from "4 packets transmitted, 4 received, 0%
     * packet loss", or "+4 errors, 100%" when ping reports errors.
     */
    private static String lost;

    /**
     * Whole-millisecond part of the average round trip, e.g. "0" from "rtt min/avg/max/mdev =
     * 0.045/0.060/0.075/0.010 ms".
     */
    private static String avg;

    private static final String MPING = "ping";

    private static final String PING_START = "PING";

    /**
     * Standard ping options: -c sets the packet count, -s the payload size in bytes and -i the
     * seconds between packets.
     */
    private static final String FREQUENCY = "-c";

    private static final String BYTES = "-s";

    private static final String TIME = "-i";

    /**
     * Written by both ping overloads and by pingOverTime on the main thread, and read through
     * isSuccess.
     */
    private static boolean success = false;

    /**
     * Wall-clock milliseconds when the four-argument ping started its timer; time holds the
     * milliseconds elapsed since then, refreshed on each poll.
     */
    private static long startTime = 0;

    private static long time = 0;

    /**
     * Milliseconds allowed for a four-argument ping before pingOverTime destroys it, e.g. 4
     * packets 1 s apart give (3 + 3) * 1000 = 6000.
     */
    private static long timeLimit = 0;

    /**
     * Replaced with a new Handler and Runnable on each startTimer call; the finally block of the
     * four-argument ping removes the current pair.
     */
    private static Handler timeHandler;

    private static Runnable timeRunnable;

    /**
     * Only the four-argument ping stores its process here, so the timeout poll can destroy it; the
     * two-argument overload keeps its process local and has no time limit.
     */
    private static Process p;

    private PingUtil() {
    }

    /**
     * 按指定包数ping，包大小为32字节
     *
     * @param mPingTimes 用户自定义包数
     */

    public static String ping(String mPingAddress, int mPingTimes) {
        // An empty address reports failure with an empty string and never starts a process.
        if (StringUtils.isEmpty(mPingAddress)) {
            success = false;
            return "";
        }
        // Fixed payload of 32 bytes for this overload.
        int mBytes = 32;
        BufferedReader mBuffReader = null;
        InputStream mIs = null;
        try {
            // E.g. "ping -c 4  -s 32 host"; the doubled space is harmless because Runtime.exec
            // splits the command on whitespace.
            String mCommand = MPING + " " + FREQUENCY + " " + mPingTimes + " "
                    + " " + BYTES + " " + mBytes + " " + mPingAddress;
            // A rejected command returns "" without touching success, so isSuccess keeps the
            // previous ping's value.
            if (FileUtils.isNotSafePath(mCommand)) {
                return "";
            }
            Process mProcess = runPing(mCommand);
            mIs = mProcess.getInputStream();
            // Caps the bytes read at 8192; any output past that is not read.
            mIs = new BoundedInputStream(mIs, (long) (2048 * 4));
            mBuffReader = new BufferedReader(new InputStreamReader(mIs, "UTF-8"), 2048);
            StringBuffer mBuffer = new StringBuffer();
            String mLine;
            LineIterator it = new LineIterator(mBuffReader);
            while (it.hasNext()) {
                mLine = it.next();
                mBuffer.append(mLine);
                mBuffer.append(GetRes.getString(R.string.acceptance_newline));
                // "received" plus ", " is 10 characters, so the cut starts at the loss figure and
                // ends after the "%".
                if (mLine.contains("packet loss")) {
                    int mBegin = mLine.indexOf("received");
                    int mEnd = mLine.indexOf("%");
                    lost = mLine.substring(mBegin + 10, mEnd + 1);
                }
                if (mLine.contains("avg")) {
                    // Searches for "/" from index 20, past the "rtt min/avg/max/mdev" header, so
                    // it finds the slash after the minimum; the cut then stops at the next ".",
                    // keeping only the integer part of the average.
                    int mBegin = mLine.indexOf("/", 20);
                    int mEnd = mLine.indexOf(".", mBegin);
                    avg = mLine.substring(mBegin + 1, mEnd);
                }
            }

            String resultStr = "";
            // Success here rests only on ping's exit status being 0, not on the loss figure.
            if (getProcessWait(mProcess) == 0) {
                resultStr = GetRes.getString(R.string.acceptance_ping_success);
                success = true;
            } else {
                if (StringUtils.isEmpty(mBuffer.toString())) {
                    resultStr = GetRes.getString(R.string.acceptance_ping_failed);
                } else {
                    resultStr = GetRes.getString(R.string.acceptance_ping_failed);
                }
                success = false;
            }
            // The process has already exited after waitFor; destroy only releases it.
            mProcess.destroy();
            mBuffer.append(resultStr);
            return mBuffer.toString();
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            FileUtils.closeStream(mIs);
            FileUtils.closeStream(mBuffReader);
        }
        // Reached only when an IOException or InterruptedException was swallowed above; success
        // keeps whatever value it had.
        return GetRes.getString(R.string.acceptance_ping_failed);
    }

    /**
     * 自定义字节数、包数、包间隔
     *
     * @param mPingTimes  自定义包数
     * @param mPingBytes  自定义字节数
     * @param mPingSpace  自定义包间隔
     * @param mPingAdress 自定义IP地址
     */
    public static List<String> ping(String mPingTimes, String mPingBytes, String mPingSpace,
                                    String mPingAdress) {
        // On success the list holds the loss text first (when a summary line was read) and then
        // the full output with a verdict line; validation failures return it empty.
        List<String> mPingData = new ArrayList<String>(16);
        // Count, size and interval must each be non-empty and pass isNumber before the limit can
        // be parsed from them.
        if (StringUtils.isEmpty(mPingTimes) || !StringUtils.isNumber(mPingTimes)) {
            success = false;
            return mPingData;
        }
        if (StringUtils.isEmpty(mPingBytes) || !StringUtils.isNumber(mPingBytes)) {
            success = false;
            return mPingData;
        }
        if (StringUtils.isEmpty(mPingSpace) || !StringUtils.isNumber(mPingSpace)) {
            success = false;
            return mPingData;
        }
        if (StringUtils.isEmpty(mPingSpace) || !StringUtils.isNumber(mPingSpace)) {
            success = false;
            return mPingData;
        }
        // The limit is 3 s past the whole seconds that the (count - 1) intervals before the last
        // packet take, so a single packet keeps 3 s.
        timeLimit = ((long) ((Double.parseDouble(mPingTimes) - 1) * Double.parseDouble(mPingSpace)) + 3) * 1000;
        // The timer starts after validation, so the early returns above leave none running.
        startTime = (new Date()).getTime();
        startTimer();
        BufferedReader mBuffReader = null;
        InputStream mIs = null;
        try {
            // E.g. "ping -c 4 -s 56 -i 1 host".
            String mCommand = MPING + " " + FREQUENCY + " " + mPingTimes + " " + BYTES + " "
                    + mPingBytes + " " + TIME + " " + mPingSpace + " " + mPingAdress;
            // This return is inside the try, so the finally block still stops the timer started
            // above.
            if (FileUtils.isNotSafePath(mCommand)) {
                return mPingData;
            }
            // Stored in the static field before reading, so the main-thread poll can destroy it
            // while this thread blocks on readLine.
            p = runPing(mCommand);
            mIs = p.getInputStream();
            mIs = new BoundedInputStream(mIs, (long) (2048 * 4));
            mBuffReader = new BufferedReader(new InputStreamReader(mIs, "UTF-8"), 2048);
            StringBuffer mBuffer = new StringBuffer();
            String mLine;
            // Each readLine blocks until ping prints a line or the process ends, including when
            // pingOverTime destroys it.
            mLine = mBuffReader.readLine();
            // Set before reading, so success stays true unless the summary reports "errors", ping
            // exits with a failure status, or the timeout check clears it.
            success = true;
            while (mLine != null) {
                mBuffer.append(mLine);
                mBuffer.append(GetRes.getString(R.string.acceptance_newline));
                if (mLine.contains("packet loss")) {
                    int mBegin = mLine.indexOf("received");
                    int mEnd = mLine.indexOf("%");
                    lost = mLine.substring(mBegin + 10, mEnd + 1);
                    // Errors appear between "received," and the loss figure, e.g. "+4 errors,
                    // 100%", so they end up inside the cut text.
                    if (lost.contains("errors")) {
                        success = false;
                    }
                    // Added before the output text, so callers find the loss figure ahead of the
                    // full output.
                    mPingData.add(lost);
                }
                if (mLine.contains("avg")) {
                    int mBegin = mLine.indexOf("/", 20);
                    int mEnd = mLine.indexOf(".", mBegin);
                    avg = mLine.substring(mBegin + 1, mEnd);
                }
                mLine = mBuffReader.readLine();
            }
            // A failing exit status overrides a success flag left true by the summary check.
            if (getProcessWait(p) != 0) {
                success = false;
            }
            String resultStr = "";
            if (success) {
                resultStr = GetRes.getString(R.string.acceptance_ping_success);
            } else {
                // With no output at all, pingFailCause builds a synthetic report of one cause line
                // per requested packet.
                if (StringUtils.isEmpty(mBuffer.toString())) {
                    resultStr = pingFailCause(mPingTimes)
                            + GetRes.getString(R.string.acceptance_newline)
                            + GetRes.getString(R.string.acceptance_ping_failed);
                } else {
                    resultStr = GetRes.getString(R.string.acceptance_ping_failed);
                }
            }
            mBuffer.append(resultStr);
            // The combined output and verdict line always come last in the list.
            mPingData.add(mBuffer.toString());
        } catch (IOException e) {
            // This path leaves success as it was, which may be the true set just before reading
            // began.
            AcceptanceLogger.getInstence().log("info", "PingUtil", "IOException");
            mPingData.add(GetRes.getString(R.string.acceptance_ping_failed));
            return mPingData;
        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
            success = false;
            mPingData.add(GetRes.getString(R.string.acceptance_ping_failed));
            return mPingData;
        } finally {
            // Stops the timeout poll on every exit path. The runnable may already have removed
            // itself once timeLimit passed.
            timeHandler.removeCallbacks(timeRunnable);
            FileUtils.closeStream(mIs);
            FileUtils.closeStream(mBuffReader);
        }
        return mPingData;
    }

    /**
     * 当ping时间超过时限时关闭ping进程
     */
    private static void startTimer() {
        // Bound to the main looper, so the poll and the process kill run on the UI thread, not on
        // the thread reading ping output.
        timeHandler = new Handler(Looper.getMainLooper());
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                // Reschedules itself before checking, so polling continues every 50 ms until
                // pingOverTime or the ping's finally block removes it.
                timeHandler.postDelayed(this, 50);
                time = (new Date()).getTime() - startTime;
                pingOverTime();
            }
        };
        // The first check runs as soon as the main thread handles it; later ones come from the
        // self-repost.
        timeHandler.post(timeRunnable);
    }

    /**
     * ping时间大于时限时结束进程并置为失败
     */
    private static void pingOverTime() {
        // The limit grows with the packet count and interval asked for, from 3000 ms for a single
        // packet, so only a run whose replies are late is cut short and marked failed.
        if (time > timeLimit) {
            // Null before the four-argument ping has launched a process; afterwards p still holds
            // the last process even once it has exited.
            if (p != null) {
                p.destroy();
            }
            // Stops polling so the kill and the success reset happen only once per overrun.
            timeHandler.removeCallbacks(timeRunnable);
            success = false;
        }
    }

    /**
     * ping指定数目是无法得到目标主机的原因
     *
     * @param packetsNum 包数
     */
    private static String pingFailCause(String packetsNum) {
        String pingInfo = "";
        // One cause line per packet; a non-integer count text throws NumberFormatException here.
        for (int i = 0; i < Integer.parseInt(packetsNum); i++) {
            StringBuffer sb2 = new StringBuffer(pingInfo);
            sb2.append(GetRes.getString(R.string.acceptance_ping_failed_cause_one));
            sb2.append(GetRes.getString(R.string.acceptance_newline));
            pingInfo = sb2.toString();
        }
        StringBuffer pingFailBuf = new StringBuffer();
        pingFailBuf.append(GetRes.getString(R.string.acceptance_newline));
        pingFailBuf.append(GetRes.getString(R.string.acceptance_newline));
        pingFailBuf.append(pingInfo);
        // Ends with a Linux-style summary, e.g. "4packets transmitted,0 received, 100% packet
        // loss", where the count is joined with no space.
        pingFailBuf.append(packetsNum);
        pingFailBuf.append("packets transmitted,0 received, 100% packet loss");
        pingFailBuf.append(GetRes.getString(R.string.acceptance_newline));
        // Drops the first two characters of the buffer, where the two newline strings were
        // appended first.
        return pingFailBuf.toString().substring(2);
    }

    /**
     * @param mPingResult ping命令的输出
     * @param address     ping地址
     * @param number      包数
     * @param data        包大小
     */
    public static String getResult(String mPingResult, String address, int number, String data) {
        if (StringUtils.isEmpty(address)) {
            return mPingResult;
        }
        String res = mPingResult;

        // Only text beginning with "PING", the header of the Linux ping output, is reformatted;
        // anything else is returned as given.
        if (!res.startsWith(PING_START)) {
            return res;
        }
        //拼装第一行
        String firstResult = res.substring(0, res.indexOf("data.") + 5);
        firstResult = "PING" + '\t' + address + '\t' + firstResult.substring(firstResult.indexOf("("));
        // Trace: "PING\thost\t(ip) 56(84) bytes of data." becomes "Pinging\thost\t(ip) with
        // 56(84) bytes of data."; the part after the first ")" keeps its leading space.
        firstResult = "Pinging" + firstResult.substring(firstResult.indexOf(PING_START) + 4, firstResult.indexOf(")") + 1)
                + " with " + firstResult.substring(firstResult.indexOf(")") + 1, firstResult.indexOf("data.") + 5);
        String secendResult = res.substring(res.indexOf("data.") + 5);
        // Keeps only the reply lines, which end where the "--- host ping statistics ---" block
        // starts.
        res = secendResult.substring(0, secendResult.indexOf("---"));
        String duplicatesSecondResult = null;
        // Each reply such as "64 bytes from ip: icmp_seq=1 ttl=64 time=0.045 ms" becomes "Reply
        // from host: icmp_seq=1 bytes 32 time=0.045ms TTL=64 ". The seq is the loop counter, the
        // time is cut between the i-th "time=" and " ms", and the TTL between the i-th "ttl=" and
        // "time=".
        int numIutPut = Math.min(number, countReplies(res));
        // Reads at most the reply lines present. getCharacterPosition throws IllegalStateException
        // when an occurrence is missing.
        for (int i = 1; i <= numIutPut; i++) {
            //拼装第二行
            duplicatesSecondResult = duplicatesSecondResult + GetRes.getString(R.string.acceptance_newline) + "Reply from " + address + ": icmp_seq=" + i + " bytes" + " " + data + " time="
                    + res.substring(getCharacterPosition(res, i, 2) + 5,
                    getCharacterPosition(res, i, 3)) + "ms TTL=" + res.substring(getCharacterPosition(res, i, 4) + 4, getCharacterPosition(res, i, 2));
        }
        // The text starts as null, so the first concatenation begins with "null"; replace strips
        // it, along with any other "null" in the text. It stays null when no reply line matched.
        if (duplicatesSecondResult != null) {
            duplicatesSecondResult = duplicatesSecondResult.replace("null", "");
        }
        res = duplicatesSecondResult;
        //拼装第3行
        duplicatesSecondResult = "Ping statistics for " + address + ":";
        String theThreeResult = duplicatesSecondResult;
        //拼装第4行
        String sentNum = secendResult.substring(secendResult.indexOf("statistics") + 14, secendResult.indexOf("packets")).trim();
        // "transmitted" plus ", " is 13 characters, landing on the received count.
        String rechiveNum = secendResult.substring(secendResult.indexOf("transmitted") + 13, secendResult.indexOf("received")).trim();
        int i = Integer.parseInt(sentNum);
        int j = Integer.parseInt(rechiveNum);
        // Lost is derived as sent minus received, e.g. 4 - 3 = 1, not read from the output.
        int l = i - j;
        String lostNum = String.valueOf(l);
        // Produces e.g. "Packets: Sent = 4, Received = 4, Lost = 0 (0% loss)"; the -1 drops the
        // space before "received".
        duplicatesSecondResult = "Packets: Sent = " + secendResult.substring(secendResult.indexOf("statistics") + 15, secendResult.indexOf("packets")).trim() + ", Received = "
                + secendResult.substring(secendResult.indexOf("transmitted") + 13, secendResult.indexOf("received") - 1) + ", Lost = " + lostNum + " ("
                + secendResult.substring(secendResult.indexOf("received") + 10, secendResult.indexOf("%") + 1) + " loss)";
        String theFourResult = duplicatesSecondResult;
        //拼装第5行
        duplicatesSecondResult = "Round trip time in milli-seconds:" + secendResult.substring(secendResult.indexOf("loss") + 10, secendResult.indexOf("rtt") - 3);
        String theFiveResult = duplicatesSecondResult;
        //拼装第6行
        String temp = secendResult.substring(secendResult.indexOf("rtt") + 3, secendResult.indexOf("the"));
        // Slashes 1 to 3 are in "min/avg/max/mdev" and 4 to 6 sit between the values. Skipping
        // "mdev = " (7 characters) gives the minimum, e.g. "0.045", up to slash 4.
        String min = temp.substring(temp.indexOf("mdev") + 7, getCharacterPosition(temp, 4, 1));
        String max = temp.substring(getCharacterPosition(temp, 5, 1) + 1, getCharacterPosition(temp, 6, 1));
        String avg = temp.substring(getCharacterPosition(temp, 4, 1) + 1, getCharacterPosition(temp, 5, 1));
        // mdev runs from slash 6 to one character before the first "ms", dropping the space before
        // the unit.
        String mdev = temp.substring(getCharacterPosition(temp, 6, 1) + 1, temp.indexOf("ms") - 1);
        duplicatesSecondResult = "Minimum = " + min + ", Maximum = " + max + ", Average = " + avg.trim() + ", Mdev = " + mdev;
        String theSixResult = duplicatesSecondResult;
        // Joins the header, reply lines, title, packet counts, total time and rtt figures in that
        // order.
        res = firstResult + GetRes.getString(R.string.acceptance_newline) + res + GetRes.getString(R.string.acceptance_newline) + theThreeResult + GetRes.getString(R.string.acceptance_newline) + theFourResult
                + GetRes.getString(R.string.acceptance_newline) + theFiveResult + GetRes.getString(R.string.acceptance_newline) + theSixResult;
        return res;
    }

    /**
     * 通过指定handler逐行刷新TextView内容
     *
     * @param mPingResult    ping命令的输出
     * @param address        ping地址
     * @param number         包数
     * @param resultTextView 显示结果的TextView
     * @param handler        用于刷新TextView的handler
     */
    public static boolean getResult(String mPingResult, String address, int number,
                                    final TextView resultTextView, final Handler handler) {
        final StringBuffer res = new StringBuffer();
        // Returns false, having posted nothing, when the address is empty or the text is not Linux
        // ping output.
        if (StringUtils.isEmpty(address)) {
            return false;
        }
        if (!mPingResult.startsWith(PING_START)) {
            return false;
        }
        //拼装第一行
        String firstResult = mPingResult.substring(0, mPingResult.indexOf("data.") + 5);
        firstResult = "PING" + '\t' + address + '\t' + firstResult.substring(firstResult.indexOf("("));
        firstResult = "Pinging" + firstResult.substring(firstResult.indexOf(PING_START) + 4, firstResult.indexOf(")") + 1)
                + " with " + firstResult.substring(firstResult.indexOf(")") + 1, firstResult.indexOf("data.") + 5);
        res.append(firstResult);
        // Each posted runnable reads the shared buffer when it runs, so a redraw may already show
        // lines appended after it was posted.
        Runnable tempRunable = new Runnable() {
            @Override
            public void run() {
                resultTextView.setText(res.toString());
            }
        };
        handler.post(tempRunable);
        res.append(GetRes.getString(R.string.acceptance_newline));
        String secendResult = mPingResult.substring(mPingResult.indexOf("data.") + 5);
        String temp = secendResult.substring(0, secendResult.indexOf("---"));
        // Same reply limit as the string overload, so getCharacterPosition finds every occurrence
        // it is asked for.
        int numIutPut = Math.min(number, countReplies(temp));
        Object lock1 = new Object();
        Object lock2 = new Object();
        // The thread blocks about one second per reply line plus four more before the summary
        // lines, e.g. about 8 s for 4 replies, so it must not run on the handler's own thread.
        for (int i = 1; i <= numIutPut; i++) {

            try {
                boolean tempFlag = true;
                //拼装单行ping出的信息
                String tempShow = GetRes.getString(R.string.acceptance_newline) + "Reply from " + address + ": icmp_seq=" + i + " bytes" + " " + "32" + " time=" + temp.substring(
                        getCharacterPosition(temp, i, 2) + 5,
                        getCharacterPosition(temp, i, 3)) + "ms TTL=" + temp.substring(getCharacterPosition(temp, i, 4) + 4, getCharacterPosition(temp, i, 2));
                tempShow = tempShow.replace("null", "");
                res.append(tempShow);
                //等待1秒后刷新显示
                while (tempFlag) {
                    synchronized (lock1) {
                        // Nothing notifies this fresh local lock, so the timed wait acts as a
                        // one-second pause and the flag ends the loop after one pass.
                        lock1.wait(1000);
                        tempFlag = false;
                    }
                }
                tempRunable = new Runnable() {
                    @Override
                    public void run() {
                        resultTextView.setText(res.toString());
                    }
                };
                handler.post(tempRunable);
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
                // An interrupt stops adding replies, but the summary lines below are still built
                // and shown.
                break;
            }
        }
        //拼装第3行
        String theThreeResult = "Ping statistics for " + address + ":";
        boolean tempflag2 = true;
        while (tempflag2) {
            try {
                synchronized (lock2) {
                    // A one-second pause before the statistics title; an interrupt just skips it.
                    lock2.wait(1000);
                    tempflag2 = false;
                }
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
                break;
            }
        }

        res.append(GetRes.getString(R.string.acceptance_newline) + theThreeResult);
        Runnable tempRunable2 = new Runnable() {
            @Override
            public void run() {
                resultTextView.setText(res.toString());
            }
        };
        handler.post(tempRunable2);
        //拼装第4行
        String sentNum = secendResult.substring(secendResult.indexOf("statistics") + 14, secendResult.indexOf("packets")).trim();
        String rechiveNum = secendResult.substring(secendResult.indexOf("transmitted") + 13, secendResult.indexOf("received")).trim();
        // Parsed as in the string overload; text that is not a whole number throws
        // NumberFormatException.
        int i = Integer.parseInt(sentNum);
        int j = Integer.parseInt(rechiveNum);
        int l = i - j;
        String lostNum = String.valueOf(l);
        String theFourResult = "Packets: Sent = " + secendResult.substring(secendResult.indexOf("statistics") + 15, secendResult.indexOf("packets")).trim() + ", Received = "
                + secendResult.substring(secendResult.indexOf("transmitted") + 13, secendResult.indexOf("received") - 1) + ", Lost = " + lostNum + " ("
                + secendResult.substring(secendResult.indexOf("received") + 10, secendResult.indexOf("%") + 1) + " loss)";
        try {
            boolean tempflag3 = true;
            Object lock3 = new Object();
            //等待1秒后刷新显示
            while (tempflag3) {
                synchronized (lock3) {
                    lock3.wait(1000);
                    tempflag3 = false;
                }
            }
        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
        }

        res.append(GetRes.getString(R.string.acceptance_newline) + theFourResult);
        Runnable tempRunable3 = new Runnable() {
            @Override
            public void run() {
                resultTextView.setText(res.toString());
            }
        };
        handler.post(tempRunable3);
        //拼装第5行
        String theFiveResult = "Round trip time in milli-seconds:" + secendResult.substring(secendResult.indexOf("loss") + 10, secendResult.indexOf("rtt") - 3);
        //等待1秒后刷新显示
        try {
            boolean tempFlage4 = true;
            Object lock4 = new Object();
            while (tempFlage4) {
                synchronized (lock4) {
                    lock4.wait(1000);
                    tempFlage4 = false;
                }
            }
        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
        }
        res.append(GetRes.getString(R.string.acceptance_newline) + theFiveResult);
        Runnable tempRunable4 = new Runnable() {
            @Override
            public void run() {
                resultTextView.setText(res.toString());
            }
        };
        handler.post(tempRunable4);
        //拼装第6行
        String temp1 = secendResult.substring(secendResult.indexOf("rtt") + 3, secendResult.indexOf("the"));
        // Same slash positions as the string overload: slashes 4, 5 and 6 separate min, avg, max
        // and mdev.
        String min = temp1.substring(temp1.indexOf("mdev") + 7, getCharacterPosition(temp1, 4, 1));
        String max = temp1.substring(getCharacterPosition(temp1, 5, 1) + 1, getCharacterPosition(temp1, 6, 1));
        String avg = temp1.substring(getCharacterPosition(temp1, 4, 1) + 1, getCharacterPosition(temp1, 5, 1));
        String mdev = temp1.substring(getCharacterPosition(temp1, 6, 1) + 1, temp1.indexOf("ms") - 1);

        String theSixResult = "Minimum = " + min + ", Maximum = " + max + ", Average = " + avg.trim() + ", Mdev = " + mdev;
        //等待1秒后刷新显示
        try {
            boolean tempFlage5 = true;
            Object lock5 = new Object();
            while (tempFlage5) {
                synchronized (lock5) {
                    lock5.wait(1000);
                    tempFlage5 = false;
                }
            }
        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
        }
        res.append(GetRes.getString(R.string.acceptance_newline) + theSixResult);
        Runnable tempRunable5 = new Runnable() {
            @Override
            public void run() {
                resultTextView.setText(res.toString());
            }
        };
        handler.post(tempRunable5);
        // Reports only that the text was recognised; the posted redraws may still be pending on
        // the handler.
        return true;
    }

    /**
     * 获得指定字符串第n次出现的位置
     *
     * @param mPingResult ping结果
     * @param number      要得到的ping结果的第几个 '/', 'time=',' ms','ttl='
     * @param numEX       1： 获取数字间的“/”的位置 2：获取“time=”的位置 3：获取 ” ms“的位置 其他： 获取“ttl=”的位置
     */
    public static int getCharacterPosition(String mPingResult, int number, int numEX) {
        Pattern mPattern;
        // Selects the token: 1 is "/", 2 is "time=", 3 is " ms", anything else is "ttl=".
        if (numEX == 1) {
            mPattern = Pattern.compile("/");
        } else if (numEX == 2) {
            mPattern = Pattern.compile("time=");
        } else if (numEX == 3) {
            mPattern = Pattern.compile(" ms");
        } else {
            mPattern = Pattern.compile("ttl=");
        }
        Matcher matcher = mPattern.matcher(mPingResult);
        int mIdx = 0;
        boolean result = matcher.matches();
        result = matcher.find();
        // Counts matches until the number-th, e.g. number 2 with " ms" stops on the second reply's
        // " ms".
        while (result) {
            mIdx++;
            if (mIdx == number) {
                break;
            }
            result = matcher.find();
        }
        // Returns where the match starts, so callers add the token's length (5 for "time=", 4 for
        // "ttl=", 1 for "/") to reach the value.
        return matcher.start();
    }

    /**
     * 当地址不可达时获取到的ping结果
     *
     * @param address ping地址
     * @param number  包数
     */
    public static String getFailedResult(String address, int number) {
        if (StringUtils.isEmpty(address)) {
            return "";
        }
        // The output shape is fixed: four "Out of Time." lines and "Sent = 4", whatever number is;
        // number only fills the byte count in the header.
        String res;
        //拼装第一行
        res = "Pinging " + address + "(" + address + ") with " + number + " byte of data.";
        //拼装第二行
        String theFourResult = "Out of Time.";
        //拼装第3行
        String theThreeResult = "Ping statistics for " + address + ":";
        //拼装第4行
        String theFiveResult = "Packets: Sent = 4, Received = 0, Lost = 4(100% loss)";
        // Header, four timeout lines, statistics title and packet line, joined by newlines.
        res = res + GetRes.getString(R.string.acceptance_newline) + theFourResult + GetRes.getString(R.string.acceptance_newline) + theFourResult + GetRes.getString(R.string.acceptance_newline)
                + theFourResult + GetRes.getString(R.string.acceptance_newline) + theFourResult + GetRes.getString(R.string.acceptance_newline) + theThreeResult + GetRes.getString(R.string.acceptance_newline) + theFiveResult;
        return res;
    }

    /**
     * 当地址不可达时，通过指定的handler刷新TextView的内容
     *
     * @param address        ping地址
     * @param number         包数
     * @param resultTextView 显示结果的TextView
     * @param handler        用于刷新TextView的handler
     */
    public static String getFailedResult(String address, int number, final TextView resultTextView,
                                         final Handler handler) {
        if (StringUtils.isEmpty(address)) {
            return "";
        }
        //拼装第一行
        String res1 = "Pinging " + address + "(" + address + ") with " + number + " byte of data.";
        // Shared with the posted runnables, which each show the whole buffer at the moment they
        // run.
        final StringBuffer res = new StringBuffer();
        res.append(res1);
        Runnable tempRunable = new Runnable() {
            @Override
            public void run() {
                resultTextView.setText(res.toString());
            }
        };
        handler.post(tempRunable);
        //拼装第二行
        String theFourResult = "Out of Time.";
        Object lock1 = new Object();
        int i = 0;
        // One timeout line per packet, each after a one-second pause, e.g. number 4 gives about 6
        // s in all with the two later pauses; an interrupt ends the loop early.
        while (i < number) {
            boolean tempFlag = true;
            try {
                while (tempFlag) {
                    synchronized (lock1) {
                        lock1.wait(1000);
                        tempFlag = false;
                    }
                }
                res.append(GetRes.getString(R.string.acceptance_newline) + theFourResult);
                // Reposts the first runnable; it reads the buffer afresh, so it shows the line
                // just appended.
                handler.post(tempRunable);
                i++;
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
                break;
            }
        }
        //拼装第3行
        String theThreeResult = "Ping statistics for " + address + ":";
        try {
            boolean tempflag2 = true;
            Object lock2 = new Object();
            while (tempflag2) {
                synchronized (lock2) {
                    lock2.wait(1000);
                    tempflag2 = false;
                }
            }
        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
        }
        res.append(GetRes.getString(R.string.acceptance_newline) + theThreeResult);
        Runnable tempRunable2 = new Runnable() {
            @Override
            public void run() {
                resultTextView.setText(res.toString());
            }
        };
        handler.post(tempRunable2);
        //拼装第4行
        String theFiveResult = "Packets: Sent = 4, Received = 0, Lost = 4(100% loss)";
        try {
            boolean tempflag3 = true;
            Object lock3 = new Object();
            while (tempflag3) {
                synchronized (lock3) {
                    lock3.wait(1000);
                    tempflag3 = false;
                }
            }
        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("info", "PingUtil", "InterruptedException");
        }
        // The packet line is the fixed four-sent, none-received text, whatever number was shown
        // above.
        res.append(GetRes.getString(R.string.acceptance_newline) + theFiveResult);
        Runnable tempRunable3 = new Runnable() {

            @Override
            public void run() {
                resultTextView.setText(res.toString());
            }
        };
        handler.post(tempRunable3);
        // The returned text always has four timeout lines, even when the TextView showed a
        // different number.
        res1 = res1 + GetRes.getString(R.string.acceptance_newline) + theFourResult + GetRes.getString(R.string.acceptance_newline) + theFourResult + GetRes.getString(R.string.acceptance_newline)
                + theFourResult + GetRes.getString(R.string.acceptance_newline) + theFourResult + GetRes.getString(R.string.acceptance_newline) + theThreeResult + GetRes.getString(R.string.acceptance_newline) + theFiveResult;
        return res1;
    }

    public static boolean isSuccess() {
        return success;
    }

    public static void setSuccess(boolean success) {
        PingUtil.success = success;
    }

    public static String getLost() {
        // Strips a leading "duplicates," (11 characters) and stores the shorter text back in the
        // field, e.g. "duplicates, 0%" becomes " 0%".
        if (!StringUtils.isEmpty(lost) && lost.startsWith("duplicates,") && lost.length() > 11) {
            lost = lost.substring(
                    lost.indexOf("duplicates,") + 11, lost.length());
        }
        return lost;
    }

    public static String getAvg() {
        // Null or empty values come back unchanged; otherwise e.g. "12" becomes "12 ms".
        if (StringUtils.isEmpty(avg)) {
            return avg;
        }
        return avg + " ms";
    }

    /**
     * Runtime.exec splits the command on whitespace and starts ping directly, with no shell.
     */
    public static Process runPing(String mCommand) throws IOException {
        return Runtime.getRuntime().exec(mCommand);
    }

    /**
     * Blocks the calling thread until the process exits and returns its exit status.
     */
    public static int getProcessWait(Process mProcess) throws InterruptedException {
        return mProcess.waitFor();
    }

    /**
     * Counts how many complete reply lines the text holds by taking the smallest count of the
     * three tokens getResult reads from each reply.
     */
    private static int countReplies(String text) {
        // Starts at the largest int so the first token's count always replaces it; an empty text
        // yields 0.
        int count = Integer.MAX_VALUE;
        String[] marks = {"time=", " ms", "ttl="};
        for (String mark : marks) {
            int found = 0;
            Matcher matcher = Pattern.compile(mark).matcher(text);
            while (matcher.find()) {
                found++;
            }
            // E.g. 4 "time=", 4 " ms" and 3 "ttl=" give 3, so no reply is read without all its
            // tokens.
            count = Math.min(count, found);
        }
        return count;
    }
}
