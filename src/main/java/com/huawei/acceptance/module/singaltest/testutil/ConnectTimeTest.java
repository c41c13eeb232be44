/*
 * Holds one connection-timing result: a time string, the elapsed time as a long, and whether it
 * met the standard, each exposed through a plain getter and setter.
 */
package com.huawei.acceptance.module.singaltest.testutil;

public class ConnectTimeTest {
    private String time;

    private long useTime;

    private boolean reachStandard;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
