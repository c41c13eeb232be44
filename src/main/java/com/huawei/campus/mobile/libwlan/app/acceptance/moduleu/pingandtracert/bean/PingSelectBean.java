/*
 * Pairs one PingNewHistory with a selected flag; PingHistoryAdapter shows the run's start time and
 * picks the selection icon from the flag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean;

public class PingSelectBean {
    private PingNewHistory history;
    private boolean selected;

    public PingNewHistory getHistory() {
        return history;
    }

    public void setHistory(PingNewHistory history) {
        this.history = history;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
