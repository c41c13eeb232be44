/*
 * Maps one internet or intranet speed measurement to a row of the ORMLite table InterNetHistory.
 * Each row points to its parent SingleHistoryTitle through the title_id column, so many
 * measurements belong to one test run. The order and time fields let a reader put a run's samples
 * back in sequence.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "InterNetHistory")
public class InterNetHistory {
    /**
     * ORMLite assigns this value when the row is created, so it stays 0 on a new object until the
     * DAO create call returns.
     */
    @DatabaseField
    (generatedId = true, columnName = "id", canBeNull = true)
    private int id;
    /**
     * With foreign set and no auto-refresh, ORMLite stores only the title's id. A loaded title
     * object therefore has just its id filled in until it is refreshed. The title must already be
     * saved so that it has an id.
     */
    @DatabaseField(foreign = true, columnName = "title_id", canBeNull = false)
    private SingleHistoryTitle title;
    @DatabaseField(columnName = "time", canBeNull = false)
    private long time;
    /**
     * The type codes are plain ints; this class gives them no fixed meaning or range, so callers
     * decide what each value stands for.
     */
    @DatabaseField(columnName = "interType", canBeNull = false)
    private int interType;
    @DatabaseField(columnName = "resultType", canBeNull = false)
    private int resultType;
    /**
     * Both fields default to 0, so an object saved without setting them stores order 0 and result
     * 0.0 rather than failing the NOT NULL constraints.
     */
    @DatabaseField(columnName = "order", canBeNull = false)
    private int order = 0;
    @DatabaseField(columnName = "result", canBeNull = false)
    private double result = 0;

    public SingleHistoryTitle getTitle() {
        return title;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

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

    public int getInterType() {
        return interType;
    }

    public void setInterType(int interType) {
        this.interType = interType;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public double getResult() {
        return result;
    }

    public void setResult(double result) {
        this.result = result;
    }
}
