/*
 * Plain data holder for one access point's measured values: signal, speed, and the counts of
 * same-frequency and adjacent-frequency neighbors. Each value is read and written through a getter
 * and setter with no checks, and all start at 0.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap;

public class ApInfo {
    //信号
    private int signal;

    //速率
    private int speed;

    //同频数量
    private int sameFre;

    //邻频数量
    private int adjacentFre;

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSameFre() {
        return sameFre;
    }

    public void setSameFre(int sameFre) {
        this.sameFre = sameFre;
    }

    public int getAdjacentFre() {
        return adjacentFre;
    }

    public void setAdjacentFre(int adjacentFre) {
        this.adjacentFre = adjacentFre;
    }
}
