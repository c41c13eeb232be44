/*
 * Maps one ping delay sample to a row of the ORMLite table PingHistory. Each sample is linked to
 * its SingleHistoryTitle through title_id, and order and time let a reader rebuild the sequence of
 * samples for a test run.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PingHistory")
public class PingHistory {
    /**
     * The database generates this id on insert; it reads as 0 before the row is created.
     */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;
    @DatabaseField(columnName = "order", canBeNull = true)
    private int order = 0;
    /**
     * The delay is stored as a whole int with a NOT NULL column. An unset delay is saved as 0,
     * which reads the same as a real zero-delay sample.
     */
    @DatabaseField(columnName = "pingDelay", canBeNull = false)
    private int pingDelay;
    //标题数据库的id
    @DatabaseField (foreign = true , columnName = "title_id", canBeNull = false)
    private SingleHistoryTitle title;
    /**
     * A primitive long can never be null in Java, so canBeNull only loosens the column itself. An
     * unset time is saved as 0.
     */
    @DatabaseField(columnName = "time", canBeNull = true)
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPingDelay() {
        return pingDelay;
    }

    public void setPingDelay(int pingDelay) {
        this.pingDelay = pingDelay;
    }

    public SingleHistoryTitle getTitle() {
        return title;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }
}
