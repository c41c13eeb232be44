/*
 * ORMLite row for one web connection duration in a single-point history. It is tied to its
 * SingleHistoryTitle through the title_id column, the same way the other history tables are.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 单点验收历史中的一次网页连接耗时（毫秒）
 */
@DatabaseTable(tableName = "WebConnectHistory")
public class WebConnectHistory {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * A long, so large durations do not overflow; any value, including 0, is stored unchecked.
     */
    @DatabaseField(columnName = "connectTime")
    private long connectTime;

    /**
     * When this row is read, ORMLite also loads the referenced title, which costs an extra lookup.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "title_id")
    private SingleHistoryTitle title;

    @DatabaseField(columnName = "time")
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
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
