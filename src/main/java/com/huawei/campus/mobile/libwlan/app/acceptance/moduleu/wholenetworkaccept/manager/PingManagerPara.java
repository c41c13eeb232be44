/*
 * Plain holder for one ping test's settings, filled and read through its accessors with no checks,
 * so any int is stored as given, including zero or negative values.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

/**
 * Ping settings of a test: the test id, the count (-c) and the packet size (-s).
 */
public class PingManagerPara {
    private int id;

    private int c;

    private int s;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }
}
