/*
 * Plain bean read by WifiMonitorCompareItemAdapter. The name becomes the row text and selected
 * chooses the highlight; type is only stored and read through its accessors here.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter;

/**
 * A category of the report compare: its name, type and whether it is the chosen one.
 */
public class WifiMonitorCompareItemAttributes {
    private String name;

    private int type;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
