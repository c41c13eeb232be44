/*
 * Maps one row of the TestInfoBean table, linking a timing test history row to a video experience
 * result and a WiFi access result. The history link is a plain int column, while the other two are
 * ORMLite foreign fields stored as the ids of VmosHistoryInfoTitle and WifiMonitorTitle rows.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 测试信息表
 *
 */
@DatabaseTable(tableName = "TestInfoBean")
public class TestInfoBean {

    /**
     * id
     */
    @DatabaseField(columnName = "id", canBeNull = true, useGetSet = true, generatedId = true)
    private int id;

    /**
     * 定时测试历史表id
     */
    @DatabaseField(columnName = "testHistoryBeanId", canBeNull = true)
    private int testHistoryBeanId;

    /**
     * 视频体验
     */
    @DatabaseField(columnName = "vmos_id", canBeNull = true, foreign = true)
    private VmosHistoryInfoTitle vmosHistoryInfoTitle;

    /**
     * wifi接入体验
     */
    @DatabaseField(columnName = "wifi_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Holds the id of a TestHistoryBean row as a bare int, so ORMLite never loads that row;
     * callers must query the history table with this value themselves.
     */
    public int getTestHistoryBeanId() {
        return testHistoryBeanId;
    }

    public void setTestHistoryBeanId(int testHistoryBeanId) {
        this.testHistoryBeanId = testHistoryBeanId;
    }

    /**
     * The field is foreign without auto refresh, so an object read from this table has only the id
     * of its WifiMonitorTitle filled in until that object is refreshed through its own DAO.
     */
    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    /**
     * Same as the WiFi link: after a query only the id of the VmosHistoryInfoTitle is set, and its
     * other fields need a refresh.
     */
    public VmosHistoryInfoTitle getVmosHistoryInfoTitle() {
        return vmosHistoryInfoTitle;
    }

    public void setVmosHistoryInfoTitle(VmosHistoryInfoTitle vmosHistoryInfoTitle) {
        this.vmosHistoryInfoTitle = vmosHistoryInfoTitle;
    }
}
