/*
 * Holds a test flag and a last-time string in one shared instance, which getInstance creates on
 * its first call and returns unchanged on every later call.
 */
package com.huawei.acceptance.datamanger;

public class DataManager {
    private static DataManager sInstance = null;
    private boolean test;
    private String lastTime;

    public static DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
