/*
 * Holds one speed or ping measurement: upload and download speed, delay, a test count, and a type
 * code fixed at construction.
 */
package com.huawei.acceptance.module.singaltest.testutil;

public class SpeedTestResult {
    
    /**
     * Type codes 11 to 16 separate outer and inner upload, download and ping results; neither the
     * constructor nor setNetType checks that a value is one of them.
     */
    public static final int TYPE_OUT_UP = 11;
    
    public static final int TYPE_OUT_DOWN = 12;
    
    public static final int TYPE_INNER_UP = 13;
    
    public static final int TYPE_INNER_DOWN = 14;
    
    public static final int TYPE_PING_OUT = 15;
    
    public static final int TYPE_PING_INNER = 16;

    private int netType = 0;

    private double uploadSpeed;

    private double downloadSpeed;

    private int testTime = 0;

    private long delay = 0;

    public SpeedTestResult(int type) {
        this.netType = type;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

}
