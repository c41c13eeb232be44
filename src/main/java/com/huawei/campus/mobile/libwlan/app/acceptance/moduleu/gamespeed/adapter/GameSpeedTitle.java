/*
 * Serializable so it can travel in an Intent extra to the detail screen. The id stays 0 until the
 * row is inserted, and time holds a run's start in epoch milliseconds.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite table: one game speed test run, found by its start time; chart info and results hang on it.
 */
@DatabaseTable(tableName = "GameSpeedTitle")
public class GameSpeedTitle implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    @DatabaseField(columnName = "time", canBeNull = false)
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
