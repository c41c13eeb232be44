/*
 * Produces traceroute-style text by running the system ping, or a root traceroute on listed rooted
 * models, and parsing their output. Each hop is probed in two steps: a TTL-limited probe finds
 * which router replies, then that router is pinged to collect round-trip times; probeHop returns a
 * seven-field array that the other methods read by index. traceroute() starts one HopThread per
 * TTL, collects their arrays in a shared static list, sorts them by TTL and formats them, while
 * probeFirstHop and traceHops walk TTLs one at a time. Every external process is waited on through
 * a task with a timeout before its output is read.
 */
package mlab.android.speedvideo.sdk.traceroute;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Traceroute {
    /**
     * Each field is overwritten with the latest process started by pingHop, rootTraceHop or
     * probeHop respectively; those methods destroy the process in their finally blocks, so a field
     * may point at a finished process.
     */
    public Process pingProcess = null;
    public Process tracerouteProcess = null;
    public Process hopProcess = null;

    /**
     * Probes one TTL on its own thread. Both lists are static, so they are shared by every
     * instance and every Traceroute object, and results are emptied only by clearResults.
     */
    private static class HopThread extends Thread {
        private static List<Thread> runningThreads = new ArrayList<Thread>();
        private static List<String[]> results = new ArrayList<String[]>();
        private int ttl;
        private String target;

        public HopThread(int _ttl, String _target) {
            ttl = _ttl;
            target = _target;
        }

        public static void clearResults() {
            synchronized (results) {
                results.clear();
            }
        }

        public static boolean hasRunningThreads() {
            return runningThreads.size() > 0;
        }

        public static int runningCount() {
            return runningThreads.size();
        }

        public void addThread(Thread t) {
            synchronized (runningThreads) {
                runningThreads.add(t);
            }
        }

        public void addResult(String[] result) {
            synchronized (results) {
                results.add(result);
            }
        }

        public void removeThread(Thread t) {
            synchronized (runningThreads) {
                runningThreads.remove(t);
            }
        }

        public void run() {
            // Registration happens only once run starts, not at start(), so a just-started thread
            // is not yet counted; the caller sleeps 200 ms before waiting for the count to reach
            // zero.
            this.addThread(this);

            try {
                // A fresh Traceroute gets its settings from PingSettings, so changes to the
                // caller's maxHops, pingCount or timeout fields do not reach the per-hop probe.
                Traceroute traceroute = new Traceroute();
                String[] info = traceroute.probeHop(ttl, target, false, null,
                        null, null);
                this.addResult(info);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after a caught exception too, so the running count still drops.
            this.removeThread(this);
        }
    }

    private String tag = Traceroute.class.getName();
    public int pingCount = PingSettings.pingCount;
    public int maxHops = PingSettings.maxHops;
    /**
     * The 8 subtracted is the ICMP header size, making payloadSize the value passed to ping -s;
     * formatResult adds it back for the header line.
     */
    public int payloadSize = PingSettings.packetSize - 8;
    public int timeout = PingSettings.timeout;

    public Traceroute() {

    }

    /**
     * Rounds an observed reply TTL up to the nearest usual starting TTL: 20 gives 32, 57 gives 64,
     * 100 gives 128, 250 gives 255. Negative values and values above 255 give -1.
     */
    public static int initialTtl(int ttl) {
        if (ttl >= 0) {
            int initialTtl = -1;
            if (ttl >= 0 && 32 >= ttl) {
                initialTtl = 32;
            } else if (32 < ttl && 64 >= ttl) {
                initialTtl = 64;
            } else if (64 < ttl && 128 >= ttl) {
                initialTtl = 128;
            } else if (128 < ttl && 255 >= ttl) {
                initialTtl = 255;
            }
            return initialTtl;
        }
        return -1;
    }

    /**
     * Estimates how many routers a reply crossed: an observed 57 gives 64 - 57 = 7. Above 255
     * initialTtl returns -1, so 300 gives -301.
     */
    public static int ttlDifference(int ttl) {
        if (ttl >= 0)
            return (initialTtl(ttl) - ttl);
        return -1;
    }

    /**
     * Text that is not an integer, or a negative value, yields -1.
     */
    public static int parseTtlDifference(String ttl) {
        int diff = -1;

        try {
            int ttlValue = Integer.parseInt(ttl);
            diff = ttlDifference(ttlValue);
        } catch (Exception e) {
        }

        return diff;
    }

    /**
     * The root path is used only when the setting is on, su and a traceroute binary are present,
     * and the device model name contains one of PingSettings.rootModels.
     */
    public static boolean isSpecialModel() {
        boolean b = false;
        if ((true == PingSettings.rootTracerouteEnabled) && RootChecker.checkSu()
                && RootChecker.checkTracerouteBinary() && Build.MODEL != null) {
            for (int i = 0; i < PingSettings.rootModels.length; i++) {
                if (Build.MODEL.contains(PingSettings.rootModels[i])) {
                    return true;
                }
            }
        }
        return b;
    }

    /**
     * For example 200 ms becomes 0.2, the form ping's -i option takes.
     */
    public static float msToSeconds(int milliseconds) {
        return milliseconds / 1000f;
    }

    /**
     * Launches one HopThread per TTL from 1 to maxHops, waits for all of them, sorts by the TTL in
     * field 6 and formats. Returns an empty string when no probe produced an array or formatting
     * threw.
     */
    public String traceroute(String target, int maxThread) {
        // 并行获取绕行节点
        for (int i = 1; i <= this.maxHops; ++i) {
            (new HopThread(i, target)).start();
            // Busy-waits while maxThread or more probes are registered before starting the next
            // one.
            while (maxThread <= HopThread.runningCount()) {
                // empty while
            }
        }

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Spins until every registered thread has removed itself.
        while (HopThread.hasRunningThreads()) {
            // empty while
        }

        String result = new String();

        if (HopThread.results.size() != 0) {
            try {
                // Threads finish in any order, so the arrays are sorted by their TTL field before
                // formatting.
                Collections.sort(HopThread.results, (Comparator<? super String[]>) this.hopComparator());
                result = this.formatResult(target, HopThread.results);
            } catch (Exception e) {

            }
        }

        // Empties the shared list so the next call starts without old hops.
        HopThread.clearResults();
        return result;
    }

    /**
     * 格式化Traceroute获取到的结果
     */
    public String formatResult(String _target, List<String[]> _results) {
        // Walks the sorted hop arrays, keeping the last non-null reported destination (field 2)
        // for the header. Ordinary hops are appended and counted; a hop whose field 1 is set ends
        // the walk, either appending its line or, when field 5 is not "true", padding from the
        // counter to maxHops with asterisk lines. The header then reports maxHops and payloadSize
        // + 8, for example "30 hops max, 64 byte packets".
        String result = new String();
        String destination = null;

        try {
            // 获取结果
            int ttl = 1;
            for (String[] info : _results) {

                if (info[2] != null) {
                    destination = info[2];
                }

                if (info[1] != null) {
                    if (!"true".equals(info[5])) {

                        // With hops 1 and 2 appended, pingCount 3 and maxHops 5, this adds "3  * *
                        // *", "4  * * *" and "5  * * *"; the hop's own line is not added.
                        while (ttl <= this.maxHops) {
                            // 未请求到结果的节点用 * 补齐
                            result += (ttl) + " ";
                            for (int i = 0; i < this.pingCount; ++i) {
                                result += " *";
                            }
                            result += "\n";
                            ++ttl;
                        }
                    } else {
                        result += info[0] + "\n";
                    }
                    break;
                } else {

                    // 合并获取到的单个节点结果
                    result += info[0] + "\n";

                    // Only hops not flagged as reaching the destination advance the counter used
                    // for padding.
                    if (!"true".equals(info[5])) {
                        ++ttl;
                        continue;
                    }

                    if (info[0] != null) {
                        result = info[0].replaceFirst("[0-9]+", "1") + "\n";
                    }
                    break;
                }
            }
            // 拼接traceroute结果第一行
            result = "mlab.android.speedvideo.sdk.traceroute to " + _target + " ("
                    + (destination == null ? _target : destination) + "), "
                    + this.maxHops + " hops max, " + (this.payloadSize + 8)
                    + " byte packets\n" + result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public Comparator<String[]> hopComparator() {
        return new Comparator<String[]>() {
            // Compares by the integer TTL in field 6; if either value is not an integer the two
            // hops count as equal.
            public int compareHops(String[] hop1, String[] hop2) {
                int value = 0;
                try {
                    int ttl1 = Integer.parseInt(hop1[6]);
                    int ttl2 = Integer.parseInt(hop2[6]);
                    value = ttl1 - ttl2;
                } catch (Exception e) {
                }

                if (value > 0) {
                    return 1;
                } else if (value < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }

            @Override
            public int compare(String[] hop1, String[] hop2) {
                return compareHops(hop1, hop2);
            }
        };
    }

    /**
     * ICMP获取单个节点IP
     *
     * @return String[]{ip, destination ip, reach destination}
     * ip : target ip String.
     * destination ip :if ping traceroute reach destination,
     * ip equal destination ip
     */
    public String[] pingHop(int ttl, String target) {
        // Runs "ping -c2 -w2 -t <ttl> -i0.2 <target>". The router where the TTL runs out answers
        // with a "From <ip>" line, and the "bytes of data" header names the target address.
        // Returns data[0] as the replying IP, data[1] as the target IP and data[2] as "true" or
        // "false" for reaching the destination.
        String[] data = new String[3];
        String cmd;
        Process ping = null;
        String tmpInfo = null;
        Pattern ipV4Pattern = Pattern
                .compile("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+");
        Pattern ttlPattern = Pattern.compile("ttl=[0-9]+");
        BufferedReader br = null;
        int ttlDiff = -1;
        data[2] = "false";
        boolean timedOut = false;
        try {
            cmd = "ping -c" + 2 + " -w" + 2 + " -t " + ttl + " -i0.2 "
                    + target;
            ping = Runtime.getRuntime().exec(cmd);
            this.pingProcess = ping;
            // 获取节点信息超时机制
            if (ping != null) {
                final Process process = ping;
                Executor executor = Executors.newSingleThreadExecutor();
                Callable<String> callable = new Callable<String>() {
                    public String call() throws InterruptedException {
                        process.waitFor();
                        return "ICMP方式获取单个节点IP成功";
                    }
                };
                FutureTask<String> task = new FutureTask<String>(callable);
                executor.execute(task);
                try {
                    // Waits up to three times timeout ms for ping to exit; on timeout or failure
                    // the output is not parsed, so data[0] and data[1] stay null and data[2] stays
                    // "false".
                    task.get(this.timeout * 3, TimeUnit.MILLISECONDS);
                    timedOut = false;
                } catch (InterruptedException e) {
                    timedOut = true;
                    task.cancel(true);
                } catch (ExecutionException e) {
                    timedOut = true;
                    task.cancel(true);
                } catch (TimeoutException e) {
                    timedOut = true;
                    task.cancel(true);
                }
            }
            br = new BufferedReader(new InputStreamReader(
                    ping.getInputStream(), Charset.forName("UTF-8")));
            if (!timedOut && br != null && ping != null) {
                while ((tmpInfo = br.readLine()) != null) {

                    // The header line, such as "PING host (ip) 56(84) bytes of data.", has the
                    // target address as its first IPv4 match.
                    if (tmpInfo.contains("bytes of data")) {

                        Matcher m0 = ipV4Pattern.matcher(tmpInfo);
                        if (true == m0.find()) {
                            data[1] = m0.group();
                        }
                        continue;
                    }

                    // Matches both "From" lines for expired TTLs and "bytes from" echo replies;
                    // when several match, the last line's address is kept.
                    if (tmpInfo.contains("From") || tmpInfo.contains("from")) {
                        Matcher m1 = ipV4Pattern.matcher(tmpInfo);
                        if (true == m1.find()) {
                            data[0] = m1.group();
                        }
                        // Only echo replies carry "ttl=", and its value is turned into an
                        // estimated hop count.
                        if (tmpInfo.contains("ttl")) {
                            Matcher m2 = ttlPattern.matcher(tmpInfo);
                            if (true == m2.find()) {
                                ttlDiff = parseTtlDifference(m2.group()
                                        .replace("ttl=", ""));
                            }
                        }

                        // An unreachable report is also treated as the end of the path.
                        if (tmpInfo.contains("Destination Host Unreachable")) {
                            data[2] = "true";
                        }
                    }

                }

                // When the reply came from the target itself, the probe counts as reaching it only
                // if ttl equals the estimated hop count plus one: a reply ttl of 61 gives 64 - 61
                // = 3, so only probing ttl 4 sets "true".
                if (data[1].equals(data[0]) && (-1 != ttlDiff)) {
                    if (ttl == (ttlDiff + 1)) {
                        data[2] = "true";
                    }
                } else if (data[1].equals(data[0])) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed here even after a timeout, which ends a ping the waiting
            // task left running.
            if (ping != null) {
                ping.destroy();
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        /*
         * data[0] -> 单个节点IP, data[1] -> 目标IP
         * data[2] -> 单个节点是否是通向DST的
         */
        return data;
    }

    /**
     * ICMP方式Traceroute Ping单个节点
     *
     * @return String[]{hop line, destination ip if reached, destination ip,
     * responded, hop ip, reach destination, ttl}
     **/
    public String[] probeHop(int ttl, String target, boolean flag,
                             String ip, String destination, String reach) {
        // hop[0] starts as "<ttl> " and gains the replying IP and then RTTs or asterisks; hop[6]
        // keeps the TTL as text for sorting.
        String[] hop = new String[7];
        hop[0] = ttl + " ";
        hop[6] = ttl + "";

        // 获取IP 和对应到同样主机到可能节点ip数据
        String[] hopResult = new String[3];
        // With no IP supplied, the replying router is found by probing; otherwise the caller's
        // values are used and no discovery probe runs.
        if (null == ip) {

            if (isSpecialModel()) {
                hopResult = rootTraceHop(ttl, target);
            } else {
                hopResult = pingHop(ttl, target);
            }

        } else {
            hopResult[0] = ip;
            hopResult[1] = destination;
            hopResult[2] = reach;
        }
        // Maps the discovery result into the layout described above, with hop[3] starting as
        // "false" until an RTT is seen.
        hop[2] = hopResult[1];
        hop[3] = "false";
        hop[4] = hopResult[0];
        hop[5] = hopResult[2];
        if (hopResult[0] != null) {

            // 拼接ip，结果需保持和系统ping输出一致格式
            hop[0] = hop[0] + " " + hopResult[0];
            BufferedReader br = null;
            Process hop2 = null;
            String line = null;

            Pattern rttPattern = Pattern
                    .compile("[0-9]+\\.[0-9]+ ms|[0-9]+ ms");

            String cmd;
            try {

                // ceil is to round up to the next larger integer.
                long waite = (long) Math.ceil((this.timeout + PingSettings.pingInterval)
                        * this.pingCount / 1000.0f);

                // The deadline in seconds is rounded up: with timeout 1000, pingInterval 200 and
                // pingCount 3 it is ceil(1200 × 3 / 1000) = ceil(3.6) = 4.
                if (!flag) { // 检测ICMP探测包通向终点时使用
                    cmd = "ping -c" + this.pingCount + " -s" + payloadSize
                            + " -w" + waite + "  -i" + msToSeconds(PingSettings.pingInterval)
                            + " " + hopResult[0];

                } else { // 用于预获取目标节点IP时使用
                    // Fixed short probe: 3 pings of 24 bytes, a 3 s deadline and a 0.2 s interval.
                    cmd = "ping -c3 -s24 -w3 -i0.2 " + hopResult[0];
                    Log.i(tag,
                            "ICMP mlab.android.speedvideo.sdk.traceroute get one hop RTT justForTest cmd:"
                                    + cmd);
                }

                hop2 = Runtime.getRuntime().exec(cmd);
                this.hopProcess = hop2;
                boolean timedOut = false;
                if (hop2 != null) {
                    final Process process = hop2;
                    Executor executor2 = Executors.newSingleThreadExecutor();

                    Callable<String> callable2 = new Callable<String>() {
                        public String call() throws InterruptedException {
                            process.waitFor();
                            return "ICMP方式Traceroute Ping单个节点成功";
                        }
                    };

                    FutureTask<String> task2 = new FutureTask<String>(
                            callable2);
                    executor2.execute(task2);
                    try {
                        // Waits the rounded-up deadline plus one reply timeout; a timeout marks
                        // every ping of this hop as an asterisk.
                        task2.get(
                                waite * 1000 + this.timeout,
                                TimeUnit.MILLISECONDS);
                        timedOut = false;
                    } catch (InterruptedException e) {
                        task2.cancel(true);
                        timedOut = true;
                    } catch (ExecutionException e) {
                        task2.cancel(true);
                        timedOut = true;
                    } catch (TimeoutException e) {
                        timedOut = true;
                        task2.cancel(true);
                    }
                }
                br = new BufferedReader(new InputStreamReader(
                        hop2.getInputStream(), Charset.forName("UTF-8")));

                if (!timedOut && (br != null) && (hop2 != null)) {
                    while ((line = br.readLine()) != null) {
                        // Each reply line adds its first "12.3 ms" or "12 ms" match, taken from a
                        // line such as "icmp_seq=1 ttl=60 time=12.3 ms"; a reply line without one
                        // adds a single asterisk.
                        if (line.contains("icmp_seq")) {
                            Matcher m = rttPattern.matcher(line);
                            if (true == m.find()) {
                                // 拼接获取到的单个ICMP响应ms值，获取的结果需与系统ping保持一致
                                hop[0] = hop[0] + "  " + m.group();
                            } else {
                                hop[0] = hop[0] + " *";
                            }
                            continue;
                        }
                        // A summary reporting total loss appends pingCount asterisks.
                        if (line.contains("100% packet loss")) {
                            for (int i = 0; i < this.pingCount; ++i) {
                                hop[0] = hop[0] + " *";
                            }
                        }

                    }

                } else {
                    for (int i = 0; i < this.pingCount; ++i) {
                        hop[0] = hop[0] + " *";
                    }
                }

            } catch (Exception e) {
                // A failure adds pingCount asterisks, possibly after RTTs that were already
                // appended.
                for (int i = 0; i < this.pingCount; ++i) {
                    hop[0] = hop[0] + " *";
                }
            } finally {
                if (hop2 != null) {
                    hop2.destroy();
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // When the replying router is the target itself, hop[1] is set, which callers read as
            // having reached the destination.
            if (hopResult[1].equals(hopResult[0])) {
                hop[1] = hopResult[1];
            }

        } else {

            for (int i = 0; i < this.pingCount; ++i) {
                hop[0] = hop[0] + " *";
            }
        }

        // 获取到ms值说明该节点有响应
        if (hop[0].contains("ms")) {
            // Any "ms" in the line marks the hop as having responded.
            hop[3] = "true";
        }
        return hop;
    }

    /**
     * 获取第一个有响应的节点
     *
     * @return [traceroute, ttl, hop ip, destination ip, reach destination]
     */
    public String[] probeFirstHop(String target) {
        // Probes TTL 1 upward with the short ping until a hop responds. env[0] collects the lines
        // of silent hops, env[1] is the last TTL probed, env[2] is the responding hop's IP or null
        // if none responded, and env[3] and env[4] are the last probe's destination and reach
        // flag. These line up with traceHops' ttl, firstHopIp, firstHopDestination and
        // firstHopReachable parameters.
        String[] env = new String[5];
        env[0] = "";
        for (int ttl = 1; ttl <= this.maxHops; ++ttl) {
            String[] firstHopResult = probeHop(ttl, target, true, null, null,
                    null);
            env[1] = ttl + "";
            env[3] = firstHopResult[2];
            env[4] = firstHopResult[5];
            String responded = firstHopResult[3];
            if (!responded.equals("false")) {
                env[2] = firstHopResult[4];
                break;
            }
            env[0] = env[0] + firstHopResult[0] + "\n";
        }
        return env;
    }

    /**
     * 从探测到的ttl开始探测到最大跳数
     *
     * @return [traceroute, destination ip]
     */
    public String[] traceHops(String target, int ttl, String firstHopIp,
                              String firstHopDestination, String firstHopReachable) {
        // Walks from ttl to maxHops. result[0] accumulates hop lines, and result[1] is the
        // destination IP that was reached, or else the last reported destination, or else the
        // target string.
        String[] result = new String[2];
        result[0] = "";
        String ip = null;
        int i = ttl;
        boolean destinationIsDst = false;
        for (; i <= this.maxHops; ++i) {
            String[] info;
            // At the starting TTL the supplied first-hop data skips IP discovery, though the RTT
            // ping still runs.
            if (i != ttl) {
                info = probeHop(i, target, false, null, null, null);
            } else {
                info = probeHop(i, target, false, firstHopIp,
                        firstHopDestination, firstHopReachable);
            }
            // 获取到的PING请求Reply IP数据
            if (info[2] != null) {
                ip = info[2];
            }

            // if rechablleIp != null, reach the ip
            if (info[1] != null) {
                destinationIsDst = true;
            } else {
                // 记录每一跳的结果
                result[0] = result[0] + info[0] + "\n";
                // receive destination echo reply, break
                if ("true".equals(info[5])) {
                    break;
                }
                // With probeAllHops off, the loop stops after recording the first hop that is not
                // the destination.
                if (!PingSettings.probeAllHops) {
                    break;
                }
                continue;
            }

            // reached the destination.
            if (destinationIsDst) {
                result[1] = info[1];
                // echo reply, record.
                if ("true".equals(info[5])) {
                    result[0] = result[0] + info[0] + "\n";
                    break;
                } else {
                    while (i <= this.maxHops) {
                        result[0] = result[0] + i + " ";
                        for (int j = 0; j < this.pingCount; ++j) {
                            result[0] = result[0] + " *";
                        }
                        result[0] = result[0] + "\n";
                        ++i;
                    }
                    break;
                }
            }
        }

        // Falls back to the last destination IP reported by any probe before using the target
        // string.
        if (ip != null) {
            target = ip;
        }

        if (!destinationIsDst) {
            result[1] = target;
        }
        return result;
    }

    /**
     * Root过的安卓手机通过二级拼接命令传入su直接运行traceroute，获取IP数据
     *
     * @return String[]{ip, destination ip, reach destination}
     */
    public String[] rootTraceHop(int ttl, String target) {
        // 获取单个绕行节点IP数据
        String[] data = new String[3];
        String cmd;
        BufferedReader br = null;
        Process rootTraceroute = null;
        String tmpInfo = null;
        Pattern ipV4Pattern = Pattern
                .compile("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+");

        // Returns the same three-field layout as pingHop: hop IP, target IP and reach flag.
        data[2] = "false";
        boolean timedOut = false;
        try {
            // quote the target for the su shell
            String quotedTarget = "'" + String.valueOf(target).replace("'", "'\\''") + "'";
            // Setting -f and -m to the same ttl probes only that one hop, -n keeps addresses
            // numeric and -q2 sends two probes, for example "traceroute -n -f5 -m5 -q2 'host'".
            cmd = "traceroute -n -f" + ttl + " -m" + ttl + " -q2 " + quotedTarget;

            // The command is fed to su on standard input, followed by exit so the shell ends after
            // traceroute.
            rootTraceroute = Runtime.getRuntime().exec("su");
            this.tracerouteProcess = rootTraceroute;
            DataOutputStream out = new DataOutputStream(
                    rootTraceroute.getOutputStream());
            out.writeBytes(cmd + "\n");
            out.writeBytes("exit\n");
            out.flush();
            if (rootTraceroute != null) {
                final Process process = rootTraceroute;
                Executor executor = Executors.newSingleThreadExecutor();
                Callable<String> callable = new Callable<String>() {
                    public String call() throws InterruptedException {
                        process.waitFor();
                        return "在root过的手机通过Traceroute方式获取单个节点IP成功";
                    }
                };
                FutureTask<String> task = new FutureTask<String>(callable);
                executor.execute(task);

                try {
                    // Same three-times-timeout wait as pingHop; on timeout nothing is parsed.
                    task.get(this.timeout * 3, TimeUnit.MILLISECONDS);
                    timedOut = false;
                } catch (InterruptedException e) {
                    task.cancel(true);
                    timedOut = true;
                } catch (ExecutionException e) {
                    task.cancel(true);
                    timedOut = true;
                } catch (TimeoutException e) {
                    task.cancel(true);
                    timedOut = true;
                }
            }

            br = new BufferedReader(new InputStreamReader(
                    rootTraceroute.getInputStream(),
                    Charset.forName("UTF-8")));
            if (!timedOut && br != null && rootTraceroute != null) {

                // 保存traceroute获取到的ip到 data数组
                // data[1] : traceroute to 行中的目标ip
                // data[0] : 节点行中的ip
                while ((tmpInfo = br.readLine()) != null) {
                    // The "traceroute to host (ip), ..." header has the target address as its
                    // first IPv4 match.
                    if (tmpInfo.contains("traceroute to")) {
                        Matcher m0 = ipV4Pattern.matcher(tmpInfo);
                        if (true == m0.find()) {
                            data[1] = m0.group();
                        }
                        continue;
                    }
                    // 无论有没有ip返回都直接记录下来
                    Matcher m1 = ipV4Pattern.matcher(tmpInfo);
                    // The last line containing an IPv4 address wins.
                    if (true == m1.find()) {
                        data[0] = m1.group();
                    }
                    if (tmpInfo.contains("Network is unreachable")) {
                        data[2] = "true";
                    }
                }
                // A hop address equal to the target means the destination was reached.
                if (data[1].equals(data[0])) {
                    data[2] = "true";
                }
            }
            // Closes the su input stream once output has been read.
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rootTraceroute != null) {
                rootTraceroute.destroy();
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }
}
