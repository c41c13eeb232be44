/*
 * Plain mutable holder with no logic. The five-argument constructor takes x, y, index, status and
 * rssi in that order, and the empty constructor leaves every field at zero.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean;

/**
 * A point the user set on the hot map: position, sequence number, state (-1 while it is tested) and signal.
 */
public class HotMapMark {
    private float pointX;

    private float pointY;

    private int index;

    private int status;

    /**
     * Signal strength stored exactly as given, with no range check.
     */
    private int rssi;

    public HotMapMark() {
    }

    public HotMapMark(float pointX, float pointY, int index, int status, int rssi) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.index = index;
        this.status = status;
        this.rssi = rssi;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
