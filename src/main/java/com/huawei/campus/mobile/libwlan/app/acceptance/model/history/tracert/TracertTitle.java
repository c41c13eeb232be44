/*
 * ORMLite parent row for a traceroute run; each TracertDetail row points back here through
 * title_id. This table holds no list of its hops.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一次路由跟踪的标题：连接的SSID、目标地址和测试时间
 */
@DatabaseTable(tableName = "TracertTitle")
public class TracertTitle {
    /**
     * Generated on create; TracertDetail rows store this value as their title_id.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "ssid")
    private String ssid;

    @DatabaseField(columnName = "address")
    private String address;

    /**
     * A long; nothing here fixes its unit.
     */
    @DatabaseField(columnName = "time")
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
