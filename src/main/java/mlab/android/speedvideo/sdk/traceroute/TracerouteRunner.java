/*
 * Runs a traceroute to a host by ICMP or UDP, as PingSettings selects, and turns the text it gets
 * back into a TracerouteResult. trace builds a fresh object in the result field, which the other
 * methods, the worker thread and the executor task then write through recordResult, so trace must
 * be called first. Work off the caller's thread starts through TracerouteThread, and the caller
 * blocks by polling its volatile finished flag. UDP runs also go through a single-thread executor
 * with a timeout computed from the settings, and a failed UDP run falls back to ICMP.
 */
package mlab.android.speedvideo.sdk.traceroute;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TracerouteRunner {

    private String TAG = TracerouteRunner.class.getName();
    private TracerouteResult result = null;

    public TracerouteResult trace(String host) {

        // A new object on each call; recordResult and the run methods all write into this field.
        result = new TracerouteResult();

        // set default value
        result.setTracerouteTimes(PingSettings.tracerouteTimes);

        if (PingSettings.useIcmp) {
            runTracerouteByMode(host);
        } else {
            // fall back to ICMP traceroute when UDP traceroute fails
            if (!runUdpWithTimeout(host)) {
                runTracerouteByMode(host);
            }
        }

        return result;
    }

    /**
     * Parses the raw text into the result; a null text, which UdpTraceroute returns on error,
     * yields -1 and empty values because every parser checks for null.
     */
    public void recordResult(String tracerouteResultStringTemp, String methodString) {
        result.setOriginalTracerouteInfo(tracerouteResultStringTemp);
        result.setTracerouteMethod(methodString);

        // get traceroute rtt stats
        result.setFirstReachableHopNum(TracerouteParser.parseFirstHopNumber(tracerouteResultStringTemp));
        result.setFirstReachableHopIp(TracerouteParser.parseFirstHopIp(tracerouteResultStringTemp));

        // Each of these four calls reparses the whole text; all see the same input, so the slots
        // match a single parseRttStats call.
        result.setFirstReachableHopAvgRtt(TracerouteParser.parseRttStats(tracerouteResultStringTemp)[0]);
        result.setFirstReachableHopMinRtt(TracerouteParser.parseRttStats(tracerouteResultStringTemp)[1]);
        result.setFirstReachableHopMaxRtt(TracerouteParser.parseRttStats(tracerouteResultStringTemp)[2]);
        result.setFirstReachableHopRttStandardDeviation(TracerouteParser.parseRttStats(tracerouteResultStringTemp)[3]);

        // Callers set fullTracerouteTest before reaching here; otherwise the last-hop fields stay
        // at -1 and empty.
        if (result.isFullTracerouteTest()) {
            result.setLastSecondReachableHopNum(TracerouteParser.getLastHopNumber(tracerouteResultStringTemp));
            result.setLastSecondReachableHopIp(TracerouteParser.getLastHopIp(tracerouteResultStringTemp));

            result.setLastSecondReachableHopAvgRtt(TracerouteParser.parseLastHopRttStats(tracerouteResultStringTemp)[0]);
            result.setLastSecondReachableHopMinRtt(TracerouteParser.parseLastHopRttStats(tracerouteResultStringTemp)[1]);
            result.setLastSecondReachableHopMaxRtt(TracerouteParser.parseLastHopRttStats(tracerouteResultStringTemp)[2]);
            result.setLastSecondReachableHopRttStandardDeviation(TracerouteParser.parseLastHopRttStats(tracerouteResultStringTemp)[3]);


        }
        result.setTotalNumOfHopsInTraceroute(TracerouteParser.getHopCount(tracerouteResultStringTemp));

    }

    /**
     * Run ICMP traceroute, multi-threaded or alternately depending on the settings
     *
     * @return true if the output contains an rtt
     */
    public boolean runTracerouteByMode(String host) {
        boolean runResult = false;
        // The threaded path always records last-hop stats, while the single-thread path follows
        // PingSettings.fullTraceroute.
        if (PingSettings.multiThreadIcmp) {
            Log.i(TAG, "multi thread running ICMP Traceroute, max concurrent threads num:" + PingSettings.maxThreads);
            result.setFullTracerouteTest(true);
            runResult = runIcmpInThread(host);

        } else {
            Log.i(TAG, "run ICMP Traceroute alternately");
            runResult = runIcmpTraceroute(host);
        }

        return runResult;
    }

    /**
     * Run traceroute command in single thread
     *
     * @return true if the output contains an rtt
     */
    public boolean runIcmpTraceroute(String host) {

        result.setTracerouteTimes(PingSettings.tracerouteTimes);
        Traceroute traceroute = new Traceroute();

        // Element 0 of the returned array is prepended to the hop lines, element 1 must parse as
        // an int for traceHops, and elements 2 to 4 are passed through; a non-numeric element 1
        // throws NumberFormatException out of this method.
        String[] traceResult = traceroute.probeFirstHop(host);
        // Set after probeFirstHop has run, so only traceHops sees this payload; 8 is taken off
        // here and added back in the header, e.g. packetSize 64 gives payload 56 and "64 byte
        // packets".
        traceroute.payloadSize = PingSettings.packetSize - 8;
        if (PingSettings.fullTraceroute) {
            result.setFullTracerouteTest(true);
        } else {
            result.setFullTracerouteTest(false);
        }

        String[] output = traceroute.traceHops(host, Integer.parseInt(traceResult[1]),
                traceResult[2], traceResult[3], traceResult[4]);

        // The header puts output[1] in parentheses on the first line, which is where parseTargetIp
        // looks for the target address.
        String traceResultList =
                "mlab.android.speedvideo.sdk.traceroute"
                        + " to "
                        + host
                        + " ("
                        + output[1]
                        + "), "
                        + traceroute.maxHops
                        + " hops max, "
                        + (traceroute.payloadSize + 8) + " byte packets\n"
                        + traceResult[0] + output[0];

        recordResult(traceResultList, "ICMP");

        // String concatenation never yields null, so the result rests on whether any "ms" appears
        // in the text.
        return traceResultList != null && traceResultList.contains("ms");
    }

    /* UDP TRACEROUTE WITH TIMEOUT START*/

    public boolean runUdpWithTimeout(String host) {

        boolean runResult = false;
        // Set before the thread starts, so recordResult in the UDP task fills the last-hop fields.
        result.setFullTracerouteTest(true);

        TracerouteThread tracerouteThread = new TracerouteThread("runUdpTracerouteWithTimeOut", host);
        // The caller then spins without sleeping until run sets the volatile finished flag; run
        // writes succeeded first, so the value read next is final.
        tracerouteThread.start();
        // 父线程阻塞
        while (!tracerouteThread.finished) {
        }
        runResult = tracerouteThread.succeeded;
        return runResult;

    }


    public boolean runIcmpInThread(String host) {

        // Same hand-off as the UDP case, but the wait sleeps 200 ms between checks, so this can
        // return up to about 200 ms after the thread ends; an interrupt is printed and the wait
        // goes on.
        TracerouteThread tracerouteThread = new TracerouteThread("startAndGetAllTracerouteInfoInThread", host);
        tracerouteThread.start();
        // 父线程阻塞
        while (!tracerouteThread.finished) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return tracerouteThread.succeeded;
    }

    /**
     * Run UDP Traceroute command
     *
     * @return true if the output contains an rtt
     */
    public boolean runUdpTraceroute(String host) {

        // Budget in ms for the whole run: (waitTimeMs + pauseMs) per probe, times maxHops, times
        // tracerouteTimes; e.g. (1000 + 0) * 30 * 3 = 90000.
        final int timeout = (PingSettings.waitTimeMs + PingSettings.pauseMs) * PingSettings.maxHops * PingSettings.tracerouteTimes;
        Executor exec = Executors.newSingleThreadExecutor();
        // The task resolves the host to an address, runs the UDP command with it and records the
        // output from the executor thread; an unknown host returns "failed" without recording
        // anything.
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            public String traceUdp() {
                UdpTraceroute traceroute = new UdpTraceroute();
                traceroute.packetSize = PingSettings.packetSize;
                String hostIp;
                try {
                    hostIp = InetAddress.getByName(host).getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    return "failed";
                }
                String resultInfo = traceroute.runUdpTraceroute(hostIp);
                recordResult(resultInfo, "UDP");
                // A null output from the command becomes the text "null" in this string, which has
                // no "ms", so the run counts as failed.
                return "使用UDP方式Traceroute成功返回结果:" + resultInfo;
            }

            @Override
            public String call() {
                return traceUdp();
            }
        });
        exec.execute(task);

        boolean runResult = false;
        try {
            // Waits at most timeout ms; get throws on timeout, on interruption, or when the task
            // itself throws, and each case is handled below.
            String udpTracerouteInfoCopy = task.get(timeout, TimeUnit.MILLISECONDS);
            if (!udpTracerouteInfoCopy.equals("failed")) {
                Log.i(TAG, udpTracerouteInfoCopy);
                runResult = udpTracerouteInfoCopy.contains("ms");
            } else {
                Log.e(TAG, "使用UDP方式Traceroute执行错误，可能为主机名称解析失败引起");
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "使用UDP方式Traceroute执行中断");
            // cancel(true) interrupts the worker; if it is inside Process.waitFor, UdpTraceroute
            // catches the exception and returns null.
            task.cancel(true);
        } catch (ExecutionException e) {
            Log.e(TAG, "使用UDP方式Traceroute执行异常");
            task.cancel(true);
        } catch (TimeoutException e) {
            Log.w(TAG, "使用UDP方式Traceroute超时");
            task.cancel(true);
        }

        return runResult;
    }

    /**
     * Thread for running UDP/ICMP Traceroute
     *
     */
    public class TracerouteThread extends Thread {

        /**
         * Written before finished, so a waiter that sees finished true also sees the final value.
         */
        public volatile boolean succeeded = false;
        public volatile boolean finished = false;

        private String methodName;

        private String target;
        /**
         * Each thread adds itself when run starts and removes itself at the end; the list belongs
         * to this instance.
         */
        private List<Thread> threads = new ArrayList<Thread>();

        public TracerouteThread(String methodName, String target) {
            this.target = target;
            this.methodName = methodName;
        }

        public void addThread(Thread t) {
            synchronized (threads) {
                threads.add(t);
            }
        }


        public void removeThread(Thread t) {
            synchronized (threads) {
                threads.remove(t);
            }
        }

        @Override
        public void run() {

            addThread(this);

            // methodName picks the work; any other name runs nothing and ends with succeeded
            // false.
            if ("runUdpTracerouteWithTimeOut".equals(methodName)) {
                succeeded = runUdpTraceroute(target);
            } else if ("startAndGetAllTracerouteInfoInThread".equals(methodName)) {
                Traceroute traceroute = new Traceroute();
                traceroute.payloadSize = PingSettings.packetSize - 8;

                result.setTracerouteTimes(PingSettings.tracerouteTimes);
                String resultInfo = traceroute.traceroute(target, PingSettings.maxThreads);
                // The output is recorded as ICMP before success is judged, so the result is filled
                // even when no "ms" appears.
                recordResult(resultInfo, "ICMP");

                if (resultInfo != null && resultInfo.contains("ms")) {
                    succeeded = true;
                } else {
                    succeeded = false;
                }
                Log.i(TAG, "PingOrTracerouteThread get ICMP Traceroute result:\n" + resultInfo);
            }

            // Set after the branch's work, so when the waiting caller returns, the ICMP branch's
            // recordResult has finished.
            finished = true;
            removeThread(this);
        }

    }
}
