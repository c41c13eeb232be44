/*
 * Serializable record of one traceroute run: statistics for the first hop that answered and for
 * the last answering hop before the target, the raw text, the method used and the hop totals.
 * Fields are public and also have plain setters. reset, which the constructor calls, sets every
 * number to -1, every string to empty and every flag to false, so -1 and empty read as not
 * measured. TracerouteRunner fills it through recordResult.
 */
package mlab.android.speedvideo.sdk.traceroute;

import java.io.Serializable;

public class TracerouteResult implements Serializable {

    /* traceroute stats START */
    public int firstReachableHopNum;
    /**
     * Average RTT in whole milliseconds after the largest sample of the hop line is dropped,
     * rounded half-up.
     */
    public long firstReachableHopAvgRtt;
    public long firstReachableHopMinRtt;
    public long firstReachableHopMaxRtt;
    /**
     * Population standard deviation of the same samples, rounded to a whole number.
     */
    public long firstReachableHopRttStandardDeviation;
    /**
     * Empty until set; the runner stores the first dotted quad of the first reply line.
     */
    public String firstReachableHopIp;
    /**
     * This class has no setter for it; reset sets it to false and toString prints it.
     */
    public boolean firstReachableHopRttAvailable;

    /**
     * When false, recordResult leaves every lastSecond field at its reset value.
     */
    public boolean fullTracerouteTest;

    /**
     * Describes the last reply line whose address differs from the target, as TracerouteParser
     * chooses it; filled only for full tests.
     */
    public int lastSecondReachableHopNum;
    public long lastSecondReachableHopAvgRtt;
    public long lastSecondReachableHopMinRtt;
    public long lastSecondReachableHopMaxRtt;
    public long lastSecondReachableHopRttStandardDeviation;
    public String lastSecondReachableHopIp;
    public boolean lastSecondReachableHopRttAvailable;

    /**
     * Raw text that every statistic here was parsed from.
     */
    public String originalTracerouteInfo;
    /**
     * Set to "ICMP" or "UDP" by the runner.
     */
    public String tracerouteMethod;

    /**
     * Hop count from TracerouteParser.getHopCount; -1 when the target address never appears on a
     * later reply line.
     */
    public int totalNumOfHopsInTraceroute;
    /**
     * Copied from PingSettings.tracerouteTimes by the runner.
     */
    public int tracerouteTimes;

    /**
     * Has a setter but no getter, and toString leaves it out.
     */
    private long timestamp;
    /* traceroute stats END */

    public TracerouteResult() {
        reset();
    }

    /**
     * Covers every field, so calling it on a used object clears all earlier values.
     */
    public void reset() {
        firstReachableHopNum = -1;
        firstReachableHopIp = new String();
        firstReachableHopAvgRtt = -1;

        lastSecondReachableHopNum = -1;
        lastSecondReachableHopIp = new String();
        lastSecondReachableHopAvgRtt = -1;

        originalTracerouteInfo = new String();
        tracerouteMethod = new String();

        totalNumOfHopsInTraceroute = -1;

        tracerouteTimes = -1;

        firstReachableHopMinRtt = -1;
        firstReachableHopMaxRtt = -1;
        lastSecondReachableHopMinRtt = -1;
        lastSecondReachableHopMaxRtt = -1;
        firstReachableHopRttAvailable = false;
        lastSecondReachableHopRttAvailable = false;
        fullTracerouteTest = false;
        firstReachableHopRttStandardDeviation = -1;
        lastSecondReachableHopRttStandardDeviation = -1;
        setTimestamp(-1);
    }

    public void setFirstReachableHopNum(int firstReachableHopNum) {
        this.firstReachableHopNum = firstReachableHopNum;
    }

    public void setFirstReachableHopIp(String firstReachableHopIp) {
        this.firstReachableHopIp = firstReachableHopIp;
    }

    public void setFirstReachableHopAvgRtt(long firstReachableHopAvgRtt) {
        this.firstReachableHopAvgRtt = firstReachableHopAvgRtt;
    }

    /**
     * Must be set before recordResult runs, since recordResult reads this flag to decide whether
     * to fill the lastSecond fields.
     */
    public void setFullTracerouteTest(boolean fullTracerouteTest) {
        this.fullTracerouteTest = fullTracerouteTest;
    }

    public boolean isFullTracerouteTest() {
        return fullTracerouteTest;
    }

    public void setLastSecondReachableHopNum(int lastSecondReachableHopNum) {
        this.lastSecondReachableHopNum = lastSecondReachableHopNum;
    }

    public void setLastSecondReachableHopIp(String lastSecondReachableHopIp) {
        this.lastSecondReachableHopIp = lastSecondReachableHopIp;
    }

    public void setLastSecondReachableHopAvgRtt(long lastSecondReachableHopAvgRtt) {
        this.lastSecondReachableHopAvgRtt = lastSecondReachableHopAvgRtt;
    }

    public void setOriginalTracerouteInfo(String originalTracerouteInfo) {
        this.originalTracerouteInfo = originalTracerouteInfo;
    }

    public void setTotalNumOfHopsInTraceroute(int totalNumOfHopsInTraceroute) {
        this.totalNumOfHopsInTraceroute = totalNumOfHopsInTraceroute;
    }

    public void setFirstReachableHopMinRtt(long firstReachableHopMinRtt) {
        this.firstReachableHopMinRtt = firstReachableHopMinRtt;
    }

    public void setTracerouteMethod(String tracerouteMethod) {
        this.tracerouteMethod = tracerouteMethod;
    }

    public void setTracerouteTimes(int tracerouteTimes) {
        this.tracerouteTimes = tracerouteTimes;
    }

    public void setFirstReachableHopMaxRtt(long firstReachableHopMaxRtt) {
        this.firstReachableHopMaxRtt = firstReachableHopMaxRtt;
    }

    public void setLastSecondReachableHopMinRtt(long lastSecondReachableHopMinRtt) {
        this.lastSecondReachableHopMinRtt = lastSecondReachableHopMinRtt;
    }

    public void setLastSecondReachableHopMaxRtt(long lastSecondReachableHopMaxRtt) {
        this.lastSecondReachableHopMaxRtt = lastSecondReachableHopMaxRtt;
    }

    public void setFirstReachableHopRttStandardDeviation(long firstReachableHopRttStandardDeviation) {
        this.firstReachableHopRttStandardDeviation = firstReachableHopRttStandardDeviation;
    }

    public void setLastSecondReachableHopRttStandardDeviation(long lastSecondReachableHopRttStandardDeviation) {
        this.lastSecondReachableHopRttStandardDeviation = lastSecondReachableHopRttStandardDeviation;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints every public field; timestamp is left out.
     */
    @Override
    public String toString() {
        return "TracerouteResult [firstReachableHopNum=" + firstReachableHopNum
                + ",firstReachableHopIp=" + firstReachableHopIp
                + ", firstReachableHopAvgRtt=" + firstReachableHopAvgRtt
                + ", firstReachableHopMinRtt=" + firstReachableHopMinRtt
                + ", firstReachableHopMaxRtt=" + firstReachableHopMaxRtt
                + ", firstReachableHopRttStandardDeviation=" + firstReachableHopRttStandardDeviation
                + ", isFirstReachableHopRttAvailable=" + firstReachableHopRttAvailable
                + ", lastSecondReachableHopNum=" + lastSecondReachableHopNum
                + ", lastSecondReachableHopIp=" + lastSecondReachableHopIp
                + ", lastSecondReachableHopAvgRtt=" + lastSecondReachableHopAvgRtt
                + ", lastSecondReachableHopMinRtt=" + lastSecondReachableHopMinRtt
                + ", lastSecondReachableHopMaxRtt=" + lastSecondReachableHopMaxRtt
                + ", lastSecondReachableHopRttStandardDeviation=" + lastSecondReachableHopRttStandardDeviation
                + ", isLastSecondReachableHopRttAvailable=" + lastSecondReachableHopRttAvailable
                + ", isFullTracerouteTest=" + fullTracerouteTest
                + ", tracerouteMethod=" + tracerouteMethod
                + ", totalNumOfHopsInTraceroute=" + totalNumOfHopsInTraceroute
                + ", tracerouteTimes=" + tracerouteTimes
                + ", originalTracerouteInfo=" + originalTracerouteInfo
                + "]";
    }
}
