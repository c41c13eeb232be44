/*
 * Pairs a step label with its terminal count, both as text, so num must be parsed before it is
 * summed or drawn.
 */
package com.huawei.operation.monitor.wireless.bean;

/**
 * Number of terminals in one step of the distribution.
 */
public class TerminalDistributionBean {
    private String step;

    private String num;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
