/*
 * ORMLite table that maps a MAC prefix to a vendor name and a logo name. Scan results take a
 * reference to the matching row.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * MAC前缀(如 "AA:BB:CC")对应的厂商名称与图标名
 */
@DatabaseTable(tableName = "FactoryInfo")
public class FactoryInfo {
    /**
     * The MAC prefix itself is the primary key, so the caller must supply it and cannot insert the
     * same prefix twice.
     */
    @DatabaseField(id = true, columnName = "mac")
    private String mac;

    @DatabaseField(columnName = "factoryInfo")
    private String factoryInfo;

    @DatabaseField(columnName = "logo")
    private String logo;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getFactoryInfo() {
        return factoryInfo;
    }

    public void setFactoryInfo(String factoryInfo) {
        this.factoryInfo = factoryInfo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
