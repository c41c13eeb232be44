/*
 * ORMLite table of screenshot file paths, each tied to one roam test record.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 漫游测试记录的截图文件
 */
@DatabaseTable(tableName = "HistoryScreenInfo")
public class HistoryScreenInfo {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "filepath")
    private String filepath;

    /**
     * Only the record's id is stored in title_id, and a null title fails on insert; when loaded,
     * the object carries only the id until it is refreshed.
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }
}
