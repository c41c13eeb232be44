/*
 * ORMLite row for one AP association duration in a single-point test history. Many rows can point
 * at one SingleHistoryTitle through the title_id column, which is how a history's samples are
 * grouped.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 单点验收历史中的一次AP关联耗时（毫秒）
 */
@DatabaseTable(tableName = "ApRelateHistory")
public class ApRelateHistory {
    /**
     * generatedId means the database assigns this on create, so any value set before insert is not
     * used.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "relateTime")
    private long relateTime;

    /**
     * Only the title's id is stored; foreignAutoRefresh fills in the rest of the title when this
     * row is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "title_id")
    private SingleHistoryTitle title;

    /**
     * A separate column from relateTime, set independently by callers.
     */
    @DatabaseField(columnName = "time")
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getRelateTime() {
        return relateTime;
    }

    public void setRelateTime(long relateTime) {
        this.relateTime = relateTime;
    }

    public SingleHistoryTitle getTitle() {
        return title;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
