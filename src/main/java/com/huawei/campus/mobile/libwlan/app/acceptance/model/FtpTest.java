/*
 * Mutable holder for an FTP check's measured speed, elapsed time and pass flag; unlike the other
 * models here it is not Serializable.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

/**
 *
 * FTP验证
 *
 */
public class FtpTest {
    private double speed;

    private long useTime;

    /**
     * Only stored here; nothing in this class compares speed against a threshold.
     */
    private boolean reachStandard;

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public boolean isReachStandard() {
        return reachStandard;
    }

    public void setReachStandard(boolean reachStandard) {
        this.reachStandard = reachStandard;
    }
}
