/*
 * Turns the text printed by a traceroute run into hop numbers, hop addresses and RTT statistics,
 * returning -1 or an empty string whenever a value cannot be found. Every parser splits the text
 * on newlines and treats a line as a reply line only if it contains "ms"; the target address is
 * the first dotted quad on the first line. RTT figures for one line come from parseRttList, then
 * removeMax drops the single largest sample, and mean, minimum, maximum or standard deviation is
 * taken over the rest, rounded half-up where a long is returned. The hop count also checks the
 * text for the device's own IPv4 address.
 */
package mlab.android.speedvideo.sdk.traceroute;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracerouteParser {

    public static String TAG = TracerouteParser.class.getName();

    /**
     * 分析traceroute的返回令结果，获得第一个HOP到达的跳数.
     *
     * @return int 跳数
     */

    public static int parseFirstHopNumber(String tracerouteStdout) {
        int firstHopNumber = -1;

        if (tracerouteStdout != null) {
            String[] tracerouteStdoutArray = tracerouteStdout.split("\n");
            String rttString = new String();
            String targetIp = parseTargetIp(tracerouteStdout);

            for (int i = 0; i < tracerouteStdoutArray.length; i++) {
                if (tracerouteStdoutArray[i].contains("ms")) {
                    rttString = tracerouteStdoutArray[i];
                    parseHopIp(rttString);
                    firstHopNumber = parseHopNumber(rttString);
                    break;
                }
            }
        }

        return firstHopNumber;
    }

    /**
     * 分析traceroute的返回令结果，获得第一个HOP的ip地址.
     *
     * @return String ip地址
     */
    public static String parseFirstHopIp(String tracerouteStdout) {
        // Returns the first dotted quad on the first reply line, or an empty string when the text
        // is null, has no reply line, or that line holds no address.
        if (tracerouteStdout != null) {
            String[] tracerouteStdoutArray = tracerouteStdout.split("\n");
            parseTargetIp(tracerouteStdout);

            for (int i = 0; i < tracerouteStdoutArray.length; i++) {
                if (tracerouteStdoutArray[i].contains("ms")) {
                    parseHopIp(tracerouteStdoutArray[i]);
                    return parseHopIp(tracerouteStdoutArray[i]);
                }
            }
        }
        return new String();
    }

    public static String getLocalIpAddress() {
        // Walks every address of every interface and overwrites ipString for each non-loopback
        // IPv4 one, so the last such address in enumeration order wins; an empty string means none
        // was found before the listing ended or threw.
        String ipString = "";

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // 如果不是回环地址
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            ipString = inetAddress.getHostAddress()
                                    .toString();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ipString;
    }

    /**
     * 删除数组中的最大值.
     *
     * @return ArrayList<Double>, 被操作的数组
     */
    public static ArrayList<Double> removeMax(ArrayList<Double> arrayList) {
        // Works on a copy, so the caller's list is left as it is; lists of size 0 or 1 come back
        // unchanged.
        ArrayList<Double> tmpList = new ArrayList(arrayList);
        if ((tmpList != null) && (tmpList.size() > 1)) {
            int index = -1;
            double max = 0;
            double rtt = 0;
            int num = 0;
            Iterator<Double> iter = tmpList.iterator();
            while (iter.hasNext()) {
                rtt = iter.next();
                // Strict > keeps the first of equal maxima, e.g. [3.0, 5.0, 5.0, 2.0] gives index
                // 1 and leaves [3.0, 5.0, 2.0].
                if ((num == 0) || (rtt > max)) {
                    max = rtt;
                    index = num;
                }
                num++;
            }
            // index is an int, so this removes by position rather than by value.
            tmpList.remove(index);
        }
        return tmpList;
    }

    /**
     * 根据RTT列表计算RTT标准差.
     *
     * @return double, Standard deviation
     */
    public static double standardDeviation(ArrayList<Double> arrayList) {
        // -1 marks null or empty input; e.g. [2.0, 4.0] has mean 3, squared deviations summing to
        // 2, and sqrt(2 / 2) = 1.0.
        double rttStd = -1;
        if ((arrayList == null) || (arrayList.size() <= 0)) {
            return -1;
        }

        int n = arrayList.size();
        double mean = mean(arrayList);
        // mean reports failure with -1, so a list whose actual mean is exactly -1 is also reported
        // as -1 here.
        if (-1 == mean) {
            return -1;
        }

        double totalRttDev = 0;
        double rttDev = 0;

        Iterator<Double> iter = arrayList.iterator();
        while (iter.hasNext()) {
            rttDev = iter.next();
            totalRttDev += (rttDev - mean) * (rttDev - mean);
        }

        rttStd = Math.sqrt(totalRttDev / n); // 除以n,即总体标准差

        return rttStd;
    }

    /**
     * 根据RTT列表计算RTT平均值.
     *
     * @return double, Mean of
     */
    public static double mean(ArrayList<Double> arrayList) {
        // Plain arithmetic mean, with -1 for null or empty input; e.g. [1.5, 0.9] gives 1.2.
        double mean = -1;
        if ((arrayList == null) || (arrayList.size() <= 0)) {
            return mean;
        }
        double totalRtt = 0;
        int count = 0;
        Iterator<Double> iter = arrayList.iterator();
        while (iter.hasNext()) {
            count++;
            totalRtt += iter.next();
        }
        mean = totalRtt / count;
        return mean;
    }

    /**
     * 解析第一个含ms的行的RTT统计：平均值、最小值、最大值、标准差.
     */
    public static long[] parseRttStats(String tracerouteStdout) {

        // The slots hold the average, minimum, maximum and standard deviation of the first reply
        // line, each -1 until set; a line containing "!H" leaves all four at -1 because every
        // helper rejects it.
        long[] result = new long[]{-1, -1, -1, -1};

        if (tracerouteStdout != null) {
            String[] pingArray = tracerouteStdout.split("\n");
            String rttString = null;
            String targetIp = parseTargetIp(tracerouteStdout);

            for (int i = 0; i < pingArray.length; i++) {
                if (pingArray[i].contains("ms")) {
                    rttString = pingArray[i];
                    parseHopIp(rttString);
                    result[0] = averageRtt(pingArray[i]);
                    result[1] = minRtt(pingArray[i]);
                    result[2] = maxRtt(pingArray[i]);
                    try {
                        // The double deviation is rounded half-up to a long; if the conversion
                        // throws, slot 3 keeps -1.
                        result[3] = new BigDecimal(rttStandardDeviation(pingArray[i]))
                                .setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 从tracerouteResult结果中获取目标之前最后一跳的跳数，如果得不到则返回-1.
     */
    public static int getLastHopNumber(String traceroute) {
        int lastHopNumber = -1;

        if (traceroute != null) {
            String[] tracerouteArray = traceroute.split("\n");
            String lastHopIp = new String();
            String ip = new String();
            // When the first line holds no dotted quad, targetIp is empty and only reply lines
            // without an address equal it, so the last reply line that has an address is used.
            String targetIp = parseTargetIp(traceroute);

            for (int i = 0; i < tracerouteArray.length; i++) {
                if (tracerouteArray[i].contains("ms")) {
                    ip = parseHopIp(tracerouteArray[i]);
                    // Keeps overwriting on every hop line whose IP differs from the target, so the
                    // result comes from the last such line, which is the hop before the target.
                    if (!targetIp.equals(ip)) {
                        lastHopNumber = parseHopNumber(tracerouteArray[i]);
                    }
                }
            }
        }

        return lastHopNumber;
    }

    /**
     * 从traceroute命令结果中获取最后一跳ip地址，如果得不到则返回空字符串.
     */
    public static String getLastHopIp(String traceroute) {
        String lastHopIp = null;

        if (traceroute != null) {
            String[] tracerouteArray = traceroute.split("\n");
            String currentHopIp = new String();
            String targetIp = parseTargetIp(traceroute);
            // Starts as an empty string, which is therefore the result when no reply line differs
            // from the target.
            lastHopIp = new String();

            for (int i = 0; i < tracerouteArray.length; i++) {
                if (tracerouteArray[i].contains("ms")) {
                    currentHopIp = parseHopIp(tracerouteArray[i]);
                    // A reply line with no dotted quad yields an empty string, which differs from
                    // a non-empty target and so overwrites lastHopIp with an empty string.
                    if (!targetIp.equals(currentHopIp)) {
                        lastHopIp = currentHopIp;
                    }
                }
            }
        } else {
            lastHopIp = new String();
        }

        return lastHopIp;
    }

    /**
     * 从traceroute命令结果中解析最后一跳ping值，如果得不到则返回-1.
     */
    public static long[] parseLastHopRttStats(String traceroute) {
        // Same slot order as parseRttStats, but every reply line whose address differs from the
        // target overwrites the slots, so the last such line wins.
        long[] result = new long[]{-1, -1, -1, -1};

        if (traceroute != null) {
            String[] tracerouteArray = traceroute.split("\n");
            String ip = new String();
            String targetIp = parseTargetIp(traceroute);

            for (int i = 0; i < tracerouteArray.length; i++) {
                if (tracerouteArray[i].contains("ms")) {
                    ip = parseHopIp(tracerouteArray[i]);
                    if (!targetIp.equals(ip)) {
                        result[0] = averageRtt(tracerouteArray[i]);
                        result[1] = minRtt(tracerouteArray[i]);
                        result[2] = maxRtt(tracerouteArray[i]);

                        try {
                            // If this conversion throws, slot 3 keeps the value from an earlier
                            // qualifying line rather than -1.
                            result[3] = new BigDecimal(rttStandardDeviation(tracerouteArray[i]))
                                    .setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 从ping命令结果中获取目标地址，如果得不到则返回空字符串.
     */
    public static String parseTargetIp(String traceroute) {
        String targetIp = new String();

        Pattern pattern = null;
        Matcher matcher = null;
        if (traceroute != null) {
            String[] tracerouteArray = traceroute.split("\n");

            for (int i = 0; i < tracerouteArray.length; i++) {
                if (i == 0) {
                    // get target ip from first line of the output
                    pattern = Pattern.compile("([0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+)");
                    matcher = pattern.matcher(tracerouteArray[i]);
                    if (matcher.find()) {// not match , matcher.find() return FALSE
                        targetIp = tracerouteArray[i].substring(matcher.start(0), matcher.end(0))
                                .replace("(", "")
                                .replace(")", "");
                        break;
                    }

                }
            }
        }
        return targetIp;
    }

    /**
     * 从结果一行中解析第一个整数（traceroute行中为跳数），如果得不到则返回-1.
     */
    public static int parseHopNumber(String traceouteLline) {
        int hop = -1;
        Pattern pattern;
        Matcher matcher;

        if (traceouteLline != null && traceouteLline.contains("ms")) {
            pattern = Pattern.compile("[0-9]{1,}");
            matcher = pattern.matcher(traceouteLline);
            if (matcher.find()) {
                try {
                    hop = Integer.valueOf(traceouteLline.substring(matcher.start(0),
                            matcher.end(0)));
                } catch (Exception e) {
                }
            }
        }
        return hop;
    }

    /**
     * 从Traceroute结果一行中解析IP地址.
     */
    public static String parseHopIp(String tracerouteLline) {
        // Returns the first four dot-separated digit runs without checking octet ranges, or an
        // empty string when the line is null, lacks "ms" or has no such run.
        String IpString = new String();

        Pattern pattern;
        Matcher matcher;

        if (tracerouteLline != null && tracerouteLline.contains("ms")) {
            pattern = Pattern.compile("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+");
            matcher = pattern.matcher(tracerouteLline);
            if (matcher.find()) {
                IpString = tracerouteLline.substring(matcher.start(0),
                        matcher.end(0));
            }
        }
        return IpString;
    }

    /**
     * 从traceroute统计中获取到目标地址的hop值，如果得不到则返回-1.
     */
    public static int findHopNumber(String traceroute) {
        // The first line is skipped because it carries the target address itself; the hop number
        // comes from the first later reply line whose address equals the target, else -1.
        int hop = -1;

        String targetIp = parseTargetIp(traceroute);

        if (targetIp != null && !targetIp.equals("") && traceroute != null) {
            String[] tracerouteArray = traceroute.split("\n");
            String ipString = new String();
            for (int i = 0; i < tracerouteArray.length; i++) {
                ipString = parseHopIp(tracerouteArray[i]);
                if (i != 0) {// get hop number only if not in first line
                    if (targetIp.equals(ipString)) {
                        hop = parseHopNumber(tracerouteArray[i]);
                        break;
                    }
                }
            }
        }
        return hop;
    }

    /**
     * 根据tracerouteResult计算Hop数.
     *
     * @return int, Hop计数
     */
    public static int getHopCount(String traceroute) {
        // Example: a target reached on hop 5 in text that lacks the local address gives 6. When
        // getLocalIpAddress returns an empty string, contains is true for any text, so no hop is
        // added.
        int hop = findHopNumber(traceroute);
        if (-1 != hop) {
            if (traceroute == null
                    || !traceroute.contains(getLocalIpAddress())) {
                // if get local ip failed or failed to find local ip from
                // tracerouteStdout ,conclude that there are more than one hop
                hop++;
            }
        } else {
            hop = -1;
        }
        return hop;
    }

    /**
     * 从ping统计中获取ping值，并组成ArrayList返回.
     *
     * @return ArrayList<Double> 返回请求ping值的列表
     */
    public static ArrayList<Double> parseRttList(String ping) {
        // ArrayList<Double>不允许基本类型，所以用Double
        ArrayList<Double> rttList = new ArrayList<Double>();
        Pattern pattern;
        Matcher matcher;

        // The whole text is dropped when it contains "!H" anywhere, giving an empty list.
        if ((ping != null) && ping.contains("ms")
                && !ping.contains("!H")) {
            pattern = Pattern.compile("[0-9]+\\.[0-9]+ ms|[0-9]+ ms");
            double rtt = 0;
            matcher = pattern.matcher(ping);
            /* 将ping结果中包含的ms结果串增加到rttList中 */
            while (matcher.find()) {
                try {
                    rtt = Double.valueOf(matcher.group().replace(" ms", ""));
                    rttList.add(rtt);
                } catch (Exception e) {
                }
            }
        }
        return rttList;
    }

    /**
     * 根据Traceroute命令行字符串，获得除掉最大的RTT平均值.
     *
     * @return long, rtt值
     */
    public static long averageRtt(String tracerouteLine) {
        // Mean of the samples left after removeMax, rounded half-up: [1.5, 2.0, 0.9] drops 2.0 and
        // gives 2.4 / 2 = 1.2, so 1; a single sample is kept as is, and no samples give -1.
        long averageRtt = -1;
        double rtt = 0;
        if ((tracerouteLine != null) && tracerouteLine.contains("ms")
                && !tracerouteLine.contains("!H")) {
            Iterator<Double> iter = removeMax(parseRttList(tracerouteLine)).iterator();
            int count = 0;
            double sumRtt = 0.0;
            while (iter.hasNext()) {
                rtt = iter.next();
                sumRtt += rtt;
                count++;
            }
            if (count != 0) {
                try {
                    averageRtt = new BigDecimal(sumRtt / count).setScale(0,
                            BigDecimal.ROUND_HALF_UP).longValue();
                } catch (Exception e) {
                }

            }
        }
        return averageRtt;
    }

    /**
     * 根据Traceroute命令行字符串，获得最小的RTT值.
     *
     * @return long, rtt值
     */
    public static long minRtt(String tracerouteLine) {
        // Minimum of the samples left after removeMax, rounded half-up; when the line yields no
        // samples, the loop never runs and the result is 0, not -1.
        long minRtt = -1;
        double rttMin = 0.0;
        double rtt = 0;
        if ((tracerouteLine != null) && tracerouteLine.contains("ms")
                && !tracerouteLine.contains("!H")) {
            Iterator<Double> iter = removeMax(parseRttList(tracerouteLine)).iterator();
            int count = 0;
            /* 取出最小值赋给Min */
            while (iter.hasNext()) {
                rtt = iter.next();

                if ((count == 0) || (rtt < rttMin)) {
                    rttMin = rtt;
                }
                count++;
            }
            try {
                minRtt = new BigDecimal(rttMin).setScale(0,
                        BigDecimal.ROUND_HALF_UP).longValue();
            } catch (Exception e) {
            }
        }
        return minRtt;
    }

    /**
     * 根据Traceroute命令结果字符串，获得除掉最大值后的最大RTT值.
     *
     * @return long, rtt值
     */
    public static long maxRtt(String tracerouteLine) {
        // Dropping the largest first makes this the second-largest sample: [1.5, 2.0, 0.9] gives
        // 1.5, rounded half-up to 2; a single sample is returned as is, and no samples give 0.
        long maxRtt = -1;
        double rttMax = 0.0;
        double rtt = 0;
        if ((tracerouteLine != null) && tracerouteLine.contains("ms")
                && !tracerouteLine.contains("!H")) {
            Iterator<Double> iter = removeMax(parseRttList(tracerouteLine)).iterator();
            int count = 0;
            /* 取出最大值赋给Max */
            while (iter.hasNext()) {
                rtt = iter.next();

                if ((count == 0) || (rtt > rttMax)) {
                    rttMax = rtt;
                }
                count++;
            }
            try {
                maxRtt = new BigDecimal(rttMax).setScale(0,
                        BigDecimal.ROUND_HALF_UP).longValue();
            } catch (Exception e) {
            }
        }
        return maxRtt;
    }

    /**
     * 根据Traceroute记过字符串，获得RTT标准差.
     *
     * @return double, Standard deviation
     */
    public static double rttStandardDeviation(String tracerouteLine) {
        // Population deviation of the samples left after removeMax; -1 for null, a line without
        // "ms", one with "!H", or no samples.
        double rttStd = -1;

        if ((tracerouteLine != null) && tracerouteLine.contains("ms")
                && !tracerouteLine.contains("!H")) {
            rttStd = standardDeviation(removeMax(parseRttList(tracerouteLine)));
        }
        return rttStd;
    }
}
