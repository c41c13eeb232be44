/*
 * Measures round-trip time, packet loss and TTL to one host and hands the result to a
 * PingCallback. ping first runs the system ping binary through runPingCommand, which waits for the
 * process to exit and then parses its summary and reply lines into the shared netInfo. If that
 * leaves no usable average RTT, socketPing times repeated TCP connects to ip:port instead, through
 * runSocketPings and measureSocketRtt. Either way, computeJitter then rewrites the average before
 * the callback fires. The ip, process, reader and netInfo fields carry state between these private
 * steps, and netInfo is one object reused for every call of ping on the same instance.
 */
package mlab.android.speedvideo.sdk.net.probe;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mlab.android.speedvideo.sdk.net.DnsPingInfo;
import mlab.android.speedvideo.sdk.traceroute.PingSettings;

/**
 * 用于ping测试的类
 */
public class PingTester {

    public static String TAG = PingTester.class.getName();
    private Process process = null;
    private BufferedReader reader = null;
    /**
     * Single result holder filled by both the command path and the socket path; it is never
     * reassigned, so values written by one call stay visible to the next.
     */
    private DnsPingInfo netInfo = new DnsPingInfo();
    /**
     * Target set by ping before either path runs; runPingCommand gives up at once when it is null
     * or empty.
     */
    private String ip = null;
    /**
     * Port for the TCP-connect fallback; it is 80 unless setPort changes it.
     */
    private int port = 80;

    /**
     * Any unparsable input, including null, becomes -1, so callers treat a negative result as no
     * value.
     */
    private int parseIntOrNegative(String str) {
        int num_int;
        try {
            num_int = Integer.parseInt(str);
        } catch (Exception e) {
            num_int = -1;
        }
        return num_int;
    }

    /**
     * 使用socket方式模拟ping，在单独线程中执行并等待超时
     */
    private void socketPing() {
        // The fallback runs on its own thread so that the wait below can be bounded; the allowed
        // time is one pingTimeout per attempt.
        final Executor Executor = Executors.newSingleThreadExecutor();

        final FutureTask task =
                new FutureTask<>(new Callable() {
                    public String runTask() {
                        runSocketPings(PingSettings.pingCount); // 执行socket ping并返回
                        return "采用Socket Ping主机成功返回";
                    }

                    @Override
                    public Object call() {
                        return runTask();
                    }
                });
        Executor.execute(task);
        try {
            // On timeout or interruption the wait just ends without cancelling, and ping goes on
            // with whatever netInfo holds at that point; only a failure inside the task cancels
            // it.
            task.get(PingSettings.pingCount * PingSettings.pingTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            task.cancel(true);
        } catch (TimeoutException e) {
        }
    }

    /**
     * Replaces the average RTT with the mean of the surviving replies after dropping the single
     * largest one. Survivors are pingCount minus the lost count rounded up: with 4 pings and '25%'
     * loss, (4*25+99)/100 = 1 is lost and 3 remain, so avg 20 and max 50 give (3*20-50)/2 = 5. An
     * unparsable loss rate keeps the full count; a missing avg or max, or one or fewer survivors,
     * leaves the average untouched.
     */
    private void computeJitter(DnsPingInfo ping_info) {
        String PingAvgRtt = ping_info.getPingAvgRtt();
        String PingMaxRtt = ping_info.getPingMaxRtt();
        int ping_count = PingSettings.pingCount;
        String lost_str = ping_info.PingLostRate;
        int lost_pct = parseIntOrNegative(lost_str == null ? null : lost_str.replace("%", ""));
        if (lost_pct >= 0) {
            ping_count = ping_count - (ping_count * lost_pct + 99) / 100;
        }

        int avg_num = parseIntOrNegative(PingAvgRtt);
        int max_num = parseIntOrNegative(PingMaxRtt);
        if (avg_num >= 0 && max_num >= 0 && ping_count > 1) {
            int avg_sub_sum_times_count =
                    ping_count * avg_num - max_num;
            int count_sub_1 = ping_count - 1;
            int avg_sub = avg_sub_sum_times_count / count_sub_1;
            String avg_sub_str = avg_sub + "";
            ping_info.setPingAvgRtt(avg_sub_str);
        }
    }

    /**
     * 使用Socket连接计算RTT
     * 
     * @return RTT，单位毫秒，失败返回-1
     */
    private long measureSocketRtt() {
        // Times one TCP connect to ip:port. Each timestamp goes through TimeUtil2's millisecond
        // string, so a connect that finishes inside the same millisecond yields 0, which
        // runSocketPings counts as lost.
        long RTT = -1;
        Socket socket = null;
        try {
            final String now = TimeUtil2.formatNow();

            // The constructor blocks until the connection is made or fails, with no timeout of its
            // own, which is why socketPing bounds the whole run.
            socket = new Socket(ip, port);

            final String now2 = TimeUtil2.formatNow();

            RTT =
                    TimeUtil2.elapsedMillis(now, now2);
            // Closing an already closed Socket has no effect, so the close in finally matters only
            // when an exception skipped this one.
            socket.close();
        } catch (Exception e2) {
            e2.printStackTrace();
            RTT = -1;
        } finally {
            // 确保关闭socket
            if (socket != null){
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return RTT;
    }

    /**
     * 模拟ping的指标，比如丢包率，最大最小以及平均RTT
     * 
     * @param pingCount ping次数
     */
    private void runSocketPings(int pingCount) {
        long max = -1;
        // Starts at 65535 as a sentinel so the first good sample replaces it; the check after the
        // loop turns an untouched sentinel back into -1.
        long min = 65535L;
        long avg = 0;
        long RTT = 0;
        long success = 0; // 成功次数
        long dropped = 0; // 丢包次数
        float lostRate = 0f;

        long pingCnt = 0;
        while (pingCnt < pingCount) {
            RTT = measureSocketRtt();
            // A sample counts only if it is positive and no larger than pingTimeout; 0, -1 and
            // slow connects all count as lost.
            if(RTT > 0L && PingSettings.pingTimeout >=RTT ) {
                success++;
                avg = avg + RTT;
                if (RTT > max){
                    max = RTT;
                }
                if (RTT < min){
                    min = RTT;
                }
            }
            pingCnt++;
        }
        // Loss is the share of attempts without a counted sample, floored to a whole percent: 3 of
        // 5 counted gives 2/5 = 0.4 and '40%', and 1 of 3 counted gives 66.6 and '66%'. A count of
        // 0 reports '100%'.
        if (pingCount != 0) {
            dropped = pingCount - success;
            lostRate = (float) dropped / pingCount;
        } else {
            lostRate = 1;
        }
        int percent = 100;
        String droppedStr =
                Long.toString((long) Math.floor(lostRate * percent)) + "%";
        netInfo.setPingLostRate(droppedStr);
        // The average is an integer division of the summed RTTs; -1 marks that nothing was
        // counted, and max keeps its initial -1 in that case too.
        if (0L < success) {
            avg = avg / success;
        } else {
            avg = -1;
        }
        String avgStr = Long.toString((long) Math.floor(avg));
        netInfo.setPingAvgRtt(avgStr);
        netInfo.setPingMaxRtt(Long.toString(max));
        
        if ( min >= 65535L) {
            min = -1;
        }
        netInfo.setPingMinRtt(Long.toString(min));
    }

    /**
     * runPing 命令行方式执行ping，不包含其他逻辑
     *
     * @return 是否执行成功
     */
    private boolean runPingCommand(int pingBytes) {
        boolean ret = false;

        // -c sets the reply count, -w5 a 5 second overall deadline, -t255 the TTL, and -s the
        // payload size, which is pingBytes minus the 8-byte ICMP header so that the whole ICMP
        // message is pingBytes long.
        String ping_cmd_fmt =
                "/system/bin/ping -t255 -c" + PingSettings.pingCount + " -w5 -s" + (pingBytes - 8) + " ";
        if (ip != null && !ip.equals("")) {

            String ping_cmd = ping_cmd_fmt;
            ping_cmd += ip;
            try {
                // exec splits the string on whitespace, so the target must be a single token; a
                // launch failure returns false before any thread is started.
                process =
                        Runtime.getRuntime().exec(ping_cmd);
            } catch (Exception e) {
                e.printStackTrace();
                return ret;
            }

            final Process proc = process;

            // 在单独线程中等待进程结束，超时则终止进程
            final Executor Executor = Executors.newSingleThreadExecutor();
            boolean need_killit = false;
            FutureTask task = new FutureTask<>(new Callable() {
                public String runTask() throws InterruptedException {
                    // waitFor blocks until the process exits; cancel(true) below interrupts it on
                    // timeout.
                    int waitfor = proc.waitFor();
                    return waitfor + "";
                }

            @Override
            	public Object call() throws InterruptedException {
                    return this.runTask();
            	}
            });

            Executor.execute(task);

            try {
                // Output is read only after the process has exited; it is given its 5 s deadline
                // (-w5) plus one reply timeout, and if it outlives that it is destroyed and no
                // result is parsed.
                task.get(5000 + PingSettings.pingTimeout, TimeUnit.MILLISECONDS);
                need_killit = false;
            } catch (Exception e) {
                need_killit = true;
                task.cancel(true); // 中断线程
            }

            if (need_killit) {
                if (proc != null) {
                    // A process that outlived the wait is killed and its output discarded, and
                    // false tells the caller that no statistics were parsed.
                    proc.destroy();
                    System.gc();
                }
                ret = false;
                return ret;
            }

            reader =
                    new BufferedReader(new InputStreamReader(proc.getInputStream(), Charset
                            .forName("UTF-8")));
            String line = "";

            String result = "";

            try {
                // Matches the first run of digits followed by '%' on the summary line, for example
                // '0%' from '0% packet loss'.
                Pattern lostPattern = Pattern.compile("[0-9]+%");

                int ttlAvg = 0;
                int ttlSum = 0;
                int ttlCount = 0;
                while ((line = reader.readLine()) != null) {// 循环读取ping命令的输出
                    Log.i(TAG, line);
                    result += line + "\r";
                    if (line.contains("packet loss")) {
                        // 例子：4 packets transmitted, 4 received, 0% packet loss,
                        // time 3008ms
                        String lossRate = "";
                        Matcher m = lostPattern.matcher(line);
                        if (m.find()) {
                            lossRate = m.group();
                        }
                        netInfo.PingLostRate = lossRate;
                    }
                    if (line.contains("min/avg/max")) {
                        // 例子：round-trip min/avg/max = 6.725/18.090/77.377 ms
                        int i = line.indexOf("=", 20);
                        int j = line.indexOf(".", i);
                        netInfo.PingMinRTT = line.substring(i + 2, j);
                        i = line.indexOf("/", j);
                        j = line.indexOf(".", i);
                        netInfo.PingAvgRTT = line.substring(i + 1, j);
                        i = line.indexOf("/", j);
                        j = line.indexOf(".", i);
                        netInfo.PingMaxRTT = line.substring(i + 1, j);
                    }
                    if (line.contains("ttl")) {
                        // 例子：64 bytes from 203.0.113.10: icmp_seq=1 ttl=49 time=164 ms
                        ttlCount++;
                        // The text between 'ttl=' and the space before 'time' is the TTL, '49' in
                        // the sample; a line without that shape can throw, and the catch below
                        // then returns false.
                        int i = line.indexOf("ttl=");

                        int j = line.indexOf("time", i);
                        Integer ttl = Integer.parseInt(line.substring(i + 4, j - 1));
                        ttlSum = ttlSum + ttl;
                        // A PingMinTTL of -1 is taken as unset, so the first reply seeds it.
                        // PingMaxTTL only grows, so values left from an earlier call on this
                        // instance also count.
                        if (netInfo.PingMinTTL == -1) {
                            netInfo.PingMinTTL = ttl;
                        }
                        if (netInfo.PingMaxTTL < ttl) {
                            netInfo.PingMaxTTL = ttl;
                        }
                        if (netInfo.PingMinTTL > ttl) {
                            netInfo.PingMinTTL = ttl;
                        }
                    }
                } // end while
                if (ttlCount > 0) {
                    // Integer mean of all TTLs read, so 49, 50 and 50 give 49; PingAvgTTL is left
                    // as it is when no reply line matched.
                    ttlAvg = ttlSum / ttlCount;
                    netInfo.PingAvgTTL = ttlAvg;
                }
                // 处理完毕，关闭流，销毁进程
                if (proc != null) {
                    proc.destroy();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                System.gc();
                // True means the output was read to the end, even when it held no loss or RTT
                // line.
                ret = true;

            } catch (Exception e) {
                e.printStackTrace();
                if (proc != null) {
                    proc.destroy();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                System.gc();
                ret = false;
            } finally {
                // 确保销毁进程并关闭流
                if (process != null) {
                    process.destroy();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                System.gc();
            }

            return ret;

        } else {
            return ret;
        }

    }

    /**
     * 设置port，用于socket ping
     * 
     * @param port socket ping使用的端口
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * 执行ping，命令行方式失败时改用socket ping，结果通过回调返回
     * 
     * @param callback 结果回调
     * @param ip 目标地址
     * @param pingBytes ping包大小
     * @return 命令行方式ping是否成功
     */
    public boolean ping(PingCallback callback, String ip, int pingBytes) {
        boolean ret = false;
        // Stored for runPingCommand and measureSocketRtt, and not reset afterwards.
        this.ip = ip;
        Log.i(TAG, "runPingWithTimeOut: start Ping - IP " + ip + " pingBytes:" + pingBytes);
        

        // Its boolean is not used; success is judged from the average RTT it leaves in netInfo.
        runPingCommand(pingBytes);
        
        String pingAvgStr = netInfo.getPingAvgRtt();
        
        // Null or '-1' means the command path produced no average, which is the case where the
        // socket fallback takes over.
        if (pingAvgStr != null && !pingAvgStr.equals("-1")) {
            netInfo.setWebServerIps(ip);
            computeJitter(netInfo);
            // Both branches report with the same code 2; only the return value tells which path
            // produced the data.
            callback.onPingResult(2,netInfo);
            ret = true;
        } else {
            Log.i(TAG,
                    "runPingWithTimeOut: run Ping exe failed, use socket ping, port:"
                            + this.port);
            socketPing();
            netInfo.setWebServerIps(ip);
            computeJitter(netInfo);
            callback.onPingResult(2,netInfo); // 返回结果
        }

        return ret;
    }
}
