/*
 * Holds terminal-count statistics: a time series of TimeStampValue points plus average, maximum,
 * current and minimum counts as long values, with plain getters and setters and no logic. The list
 * is returned as the same reference that was set and stays null until set, while the long fields
 * default to zero.
 */
package com.huawei.operation.monitor.wireless.bean;

import com.huawei.operation.monitor.common.bean.TimeStampValue;

import java.util.List;

public class DevicesTeminalBean {
    private List<TimeStampValue> terminalNumDistribution;

    /**
     * The summary values are set independently of the list; nothing here derives them from its
     * points.
     */
    private long terminalNumAverage;

    private long terminalNumMax;

    private long terminalNumNow;

    private long terminalNumMin;

    public List<TimeStampValue> getTerminalNumDistribution() {
        return terminalNumDistribution;
    }

    public void setTerminalNumDistribution(List<TimeStampValue> terminalNumDistribution) {
        this.terminalNumDistribution = terminalNumDistribution;
    }

    public long getTerminalNumAverage() {
        return terminalNumAverage;
    }

    public void setTerminalNumAverage(long terminalNumAverage) {
        this.terminalNumAverage = terminalNumAverage;
    }

    public long getTerminalNumMax() {
        return terminalNumMax;
    }

    public void setTerminalNumMax(long terminalNumMax) {
        this.terminalNumMax = terminalNumMax;
    }

    public long getTerminalNumNow() {
        return terminalNumNow;
    }

    public void setTerminalNumNow(long terminalNumNow) {
        this.terminalNumNow = terminalNumNow;
    }

    public long getTerminalNumMin() {
        return terminalNumMin;
    }

    public void setTerminalNumMin(long terminalNumMin) {
        this.terminalNumMin = terminalNumMin;
    }
}
