/*
 * Holds client counts per band: 2.4G users, 5G users and a total, each an int that defaults to 0.
 * The total is a separate field and is not computed from the two band counts here.
 */
package com.huawei.operation.module.controllerbean;

/**
 * 频段统计信息
 * 
 */
public class AssociatedFrequencyStatisticsQueryResultBean {
    private int user24G; //  用户接入状态，2.4G用户信息
    private int user5G;
    private int total;

    public int getUser24G() {
        return user24G;
    }

    public void setUser24G(int user24g) {
        user24G = user24g;
    }

    public int getUser5G() {
        return user5G;
    }

    public void setUser5G(int user5g) {
        user5G = user5g;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
