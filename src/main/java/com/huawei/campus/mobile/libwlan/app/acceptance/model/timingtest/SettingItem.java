/*
 * Maps one row of the SettingItem table through ORMLite, holding a set of integer settings for a
 * timing test, keyed by an integer type. Every field sets useGetSet, so ORMLite reads and writes
 * each column through the getter and setter it finds by the field name, and renaming an accessor
 * pair away from its field breaks the mapping. The type column is the primary key and is not
 * generated, so callers must set it before saving, and rows with the same type address the same
 * record.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 定时测试设置项表
 */
@DatabaseTable(tableName = "SettingItem")
public class SettingItem {

    /**
     * id, type
     */
    @DatabaseField(columnName = "type", canBeNull = true, useGetSet = true, id = true)
    private int type;

    /**
     * wifi接入体验
     */
    @DatabaseField(columnName = "wifiBody", canBeNull = true, useGetSet = true)
    private int wifiBody;

    /**
     * PING“延迟”
     */
    @DatabaseField(columnName = "ping", canBeNull = true, useGetSet = true)
    private int ping;

    /**
     * signalStrength
     */
    @DatabaseField(columnName = "signalStrength", canBeNull = true, useGetSet = true)
    private int signalStrength;

    /**
     * PING “信道共享，同时上网，信号，漫游”
     */
    @DatabaseField(columnName = "sameTime", canBeNull = true, useGetSet = true)
    private int sameTime;

    /**
     * PING “邻居无线信号干扰，信道可用性”
     */
    @DatabaseField(columnName = "neighborhoodDrought", canBeNull = true, useGetSet = true)
    private int neighborhoodDrought;

    /**
     * PING “Wifi兼容能力”
     */
    @DatabaseField(columnName = "compatibilityPerformance", canBeNull = true, useGetSet = true)
    private int compatibilityPerformance;

    /**
     * PING “网站打开是否流畅”
     */
    @DatabaseField(columnName = "webContinuity", canBeNull = true, useGetSet = true)
    private int webContinuity;

    /**
     * PING “漫游切换”
     */
    @DatabaseField(columnName = "apRelate", canBeNull = true, useGetSet = true)
    private int apRelate;

    /**
     * PING “上网安全性”
     */
    @DatabaseField(columnName = "networkSafety", canBeNull = true, useGetSet = true)
    private int networkSafety;

    /**
     * 视频体验
     */
    @DatabaseField(columnName = "vmos", canBeNull = true, useGetSet = true)
    private int vmos;

    /**
     * Returns the primary key; because the database does not generate it, it stays 0 until setType
     * is called or a row is loaded.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the key that identifies the row; changing it on a loaded object makes a later update
     * target the row with the new type rather than rename the old one.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getWifiBody() {
        return wifiBody;
    }

    public void setWifiBody(int wifiBody) {
        this.wifiBody = wifiBody;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getSameTime() {
        return sameTime;
    }

    public void setSameTime(int sameTime) {
        this.sameTime = sameTime;
    }

    public int getNeighborhoodDrought() {
        return neighborhoodDrought;
    }

    public void setNeighborhoodDrought(int neighborhoodDrought) {
        this.neighborhoodDrought = neighborhoodDrought;
    }

    public int getCompatibilityPerformance() {
        return compatibilityPerformance;
    }

    public void setCompatibilityPerformance(int compatibilityPerformance) {
        this.compatibilityPerformance = compatibilityPerformance;
    }

    public int getWebContinuity() {
        return webContinuity;
    }

    public void setWebContinuity(int webContinuity) {
        this.webContinuity = webContinuity;
    }

    public int getApRelate() {
        return apRelate;
    }

    public void setApRelate(int apRelate) {
        this.apRelate = apRelate;
    }

    public int getNetworkSafety() {
        return networkSafety;
    }

    public void setNetworkSafety(int networkSafety) {
        this.networkSafety = networkSafety;
    }

    /**
     * The video experience item sits in the same per-type row as the other settings; like them it
     * is a primitive int, so a value never set reads as 0.
     */
    public int getVmos() {
        return vmos;
    }

    public void setVmos(int vmos) {
        this.vmos = vmos;
    }
}
