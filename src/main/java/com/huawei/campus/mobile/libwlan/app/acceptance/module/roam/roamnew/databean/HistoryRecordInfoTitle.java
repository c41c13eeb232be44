/*
 * ORMLite table holding one row per saved roam test: its name, when it ran and its packet-loss
 * figures. Screenshot and Excel rows point back to a row here through their title_id column.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一次漫游测试的记录标题：名称、时间与丢包统计
 */
@DatabaseTable(tableName = "HistoryRecordInfoTitle")
public class HistoryRecordInfoTitle {
    /**
     * ORMLite fills this key when the row is created, so a new object keeps 0 until it is
     * inserted.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "title")
    private String title;

    /**
     * The time is kept as text in whatever format the writer uses, so sorting on it depends on
     * that format.
     */
    @DatabaseField(columnName = "time")
    private String time;

    /**
     * The loss rate is stored as a ready-made string, while the loss count is stored as a number.
     */
    @DatabaseField(columnName = "packetLossRate")
    private String packetLossRate;

    @DatabaseField(columnName = "packetLossCount")
    private int packetLossCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(String packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public int getPacketLossCount() {
        return packetLossCount;
    }

    public void setPacketLossCount(int packetLossCount) {
        this.packetLossCount = packetLossCount;
    }
}
