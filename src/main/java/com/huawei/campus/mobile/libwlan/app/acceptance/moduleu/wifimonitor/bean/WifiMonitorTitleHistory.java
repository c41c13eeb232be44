/*
 * Wraps one entry of the history list: a monitoring title, an optional vmos history title and a
 * selected flag used for picking entries; selected starts false and both titles start null until
 * set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;

/**
 * WifiMonitorHistoryAdapter中Item的封装类
 */
public class WifiMonitorTitleHistory {
    private WifiMonitorTitle title; // 历史测试数据
    private boolean selected; // 是否选中
    /**
     * Either title may be null; nothing here ties the two together or requires one to be set.
     */
    private VmosHistoryInfoTitle vmosHistoryInfoTitle;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public WifiMonitorTitle getTitle() {
        return title;
    }

    public void setTitle(WifiMonitorTitle title) {
        this.title = title;
    }

    public VmosHistoryInfoTitle getVmosHistoryInfoTitle() {
        return vmosHistoryInfoTitle;
    }

    public void setVmosHistoryInfoTitle(VmosHistoryInfoTitle vmosHistoryInfoTitle) {
        this.vmosHistoryInfoTitle = vmosHistoryInfoTitle;
    }
}
