/*
 * A plain bean with four independent fields and no logic. bssidCount and color start at 0 and
 * selected starts false until they are set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

/**
 * 干扰图中的一个SSID：该SSID的BSSID个数、曲线颜色和是否选中显示
 */
public class SsidCount {
    private String ssid;

    private int bssidCount;

    private int color;

    /**
     * Defaults to false, so a new entry is not shown until setSelected(true) is called.
     */
    private boolean selected;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getBssidCount() {
        return bssidCount;
    }

    public void setBssidCount(int bssidCount) {
        this.bssidCount = bssidCount;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
