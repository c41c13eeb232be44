/*
 * A mutable holder for one connection attempt's timing values and status flags. Every field is
 * read and written through its own getter and setter, which store and return the value without
 * checks or conversion. No method here computes anything from the fields, so any link between
 * them, such as a total matching its phases, is kept only by callers. A new instance starts out
 * successful with no error.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

public class ApRelateParam {
    /**
     * totalTime, firstAssociating, scanTiming, endTiming and disconnectTime start at 0, while the
     * phase durations from scanTime down start at -1. A fresh instance therefore reads 0 for the
     * first group and -1 for the second.
     */
    private long totalTime = 0;
    private long firstAssociating = 0;
    private boolean hasError = false;
    /**
     * Starts true, so an instance counts as successful unless setSuccess(false) is called. It is
     * independent of hasError: neither setter changes the other flag.
     */
    private boolean success = true;
    private long scanTiming = 0;
    private long endTiming = 0;
    private long disconnectTime = 0;
    /**
     * From here to lastFinishTiming each field reads -1 until its setter stores another value.
     */
    private long scanTime = -1;
    private long asociateTime = -1;
    private long authenTime = -1;
    private long getKeyTime = -1;
    private long dhcpTime = -1;
    private long otherTime = -1;
    private long lastAssociatingTime = -1;
    private long lastFinishTiming = -1;

    /**
     * Starts at 0 like the timestamps at the top, not -1 like the group just above.
     */
    private long errorTime = 0;

    /**
     * @return the firstAssociating
     */
    public long getFirstAssociating() {
        return firstAssociating;
    }

    /**
     * @param firstAssociating
     *            the firstAssociating to set
     */
    public void setFirstAssociating(long firstAssociating) {
        this.firstAssociating = firstAssociating;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * @return the totalTime
     */
    public long getTotalTime() {
        return totalTime;
    }

    /**
     * @param totalTime
     *            the totalTime to set
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * @return the success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * @param success
     *            the success to set
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getScanTiming() {
        return scanTiming;
    }

    public void setScanTiming(long scanTiming) {
        this.scanTiming = scanTiming;
    }

    public long getEndTiming() {
        return endTiming;
    }

    public void setEndTiming(long endTiming) {
        this.endTiming = endTiming;
    }

    public long getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getAsociateTime() {
        return asociateTime;
    }

    public void setAsociateTime(long asociateTime) {
        this.asociateTime = asociateTime;
    }

    public long getAuthenTime() {
        return authenTime;
    }

    public void setAuthenTime(long authenTime) {
        this.authenTime = authenTime;
    }

    public long getGetKeyTime() {
        return getKeyTime;
    }

    public void setGetKeyTime(long getKeyTime) {
        this.getKeyTime = getKeyTime;
    }

    public long getDhcpTime() {
        return dhcpTime;
    }

    public void setDhcpTime(long dhcpTime) {
        this.dhcpTime = dhcpTime;
    }

    public long getOtherTime() {
        return otherTime;
    }

    public void setOtherTime(long otherTime) {
        this.otherTime = otherTime;
    }

    @Override
    public String toString() {
        // Prints totalTime through otherTime only, with success under the key isSuccess. hasError,
        // lastAssociatingTime, lastFinishTiming and errorTime are left out.
        return "ApRelateParam{" + "totalTime=" + totalTime + ", firstAssociating=" + firstAssociating + ", isSuccess="
                + success + ", scanTiming=" + scanTiming + ", endTiming=" + endTiming + ", disconnectTime="
                + disconnectTime + ", scanTime=" + scanTime + ", asociateTime=" + asociateTime + ", authenTime="
                + authenTime + ", getKeyTime=" + getKeyTime + ", dhcpTime=" + dhcpTime + ", otherTime=" + otherTime
                + '}';
    }

    public long getLastFinishTiming() {
        return lastFinishTiming;
    }

    public void setLastFinishTiming(long lastFinishTiming) {
        this.lastFinishTiming = lastFinishTiming;
    }

    public long getLastAssociatingTime() {
        return lastAssociatingTime;
    }

    public void setLastAssociatingTime(long lastAssociatingTime) {
        this.lastAssociatingTime = lastAssociatingTime;
    }

    public long getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
    }
}
