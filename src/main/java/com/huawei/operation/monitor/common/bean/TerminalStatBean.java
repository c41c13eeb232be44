/*
 * Holds terminal count statistics: a time series of count points plus the current, average,
 * maximum and minimum counts. It has only plain getters and setters, with no computation, and the
 * list is stored and returned as the same reference.
 */
package com.huawei.operation.monitor.common.bean;

import java.util.List;

/**
 * 终端统计
 */
public class TerminalStatBean {
    /**
     * Each point is a TimeStampValue, whose getClients gives the stored total or the sum of the
     * 2.4G and 5G counts. It gives -1 when a count is missing or not numeric.
     */
    private List<TimeStampValue> terminalNumDistribution;
    
    /**
     * These are primitive longs, so an unset figure reads 0 rather than null and cannot be told
     * apart from a real zero count.
     */
    private long terminalNumNow;
    
    private long terminalNumAverage;
    
    private long terminalNumMax;
    
    private long terminalNumMin;

    /**
     * @return terminalNumDistribution
     */
    public List<TimeStampValue> getTerminalNumDistribution() {
        return terminalNumDistribution;
    }

    /**
     * @param terminalNumDistribution terminalNumDistribution
     */
    public void setTerminalNumDistribution(
            List<TimeStampValue> terminalNumDistribution) {
        this.terminalNumDistribution = terminalNumDistribution;
    }

    /**
     * @return terminalNumNow
     */
    public long getTerminalNumNow() {
        return terminalNumNow;
    }

    /**
     * @param terminalNumNow terminalNumNow
     */
    public void setTerminalNumNow(long terminalNumNow) {
        this.terminalNumNow = terminalNumNow;
    }

    /**
     * @return terminalNumAverage
     */
    public long getTerminalNumAverage() {
        return terminalNumAverage;
    }

    /**
     * @param terminalNumAverage terminalNumAverage
     */
    public void setTerminalNumAverage(long terminalNumAverage) {
        this.terminalNumAverage = terminalNumAverage;
    }

    /**
     * @return terminalNumMax
     */
    public long getTerminalNumMax() {
        return terminalNumMax;
    }

    /**
     * @param terminalNumMax terminalNumMax
     */
    public void setTerminalNumMax(long terminalNumMax) {
        this.terminalNumMax = terminalNumMax;
    }

    /**
     * @return terminalNumMin
     */
    public long getTerminalNumMin() {
        return terminalNumMin;
    }

    /**
     * @param terminalNumMin terminalNumMin
     */
    public void setTerminalNumMin(long terminalNumMin) {
        this.terminalNumMin = terminalNumMin;
    }
}
