/*
 * ORMLite table of Excel files exported from a roam test record. Each row keeps the file's name,
 * path and export time and links to its parent record.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 漫游测试记录导出的Excel文件
 */
@DatabaseTable(tableName = "ShareExcelInfo")
public class ShareExcelInfo {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * The display name is kept apart from the full path, so a list can show it without parsing the
     * path.
     */
    @DatabaseField(columnName = "filename")
    private String filename;

    @DatabaseField(columnName = "filepath")
    private String filepath;

    @DatabaseField(columnName = "time")
    private String time;

    /**
     * The column cannot be null, so every export row must be linked to a saved test record; only
     * that record's id is stored.
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }
}
