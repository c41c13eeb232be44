/*
 * Maps one game speed test result to the GameSpeedTestResult table through ORMLite and ties it to
 * its GameSpeedTitle through the title_id foreign key. Counts are stored as integers, while delay
 * and loss rates are stored as strings, so whatever formatting the caller applied is kept as it
 * is. Every column except the generated id is declared not null, so the string fields and the
 * title must be non-null before the row is inserted; the int fields default to 0.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GameSpeedTestResult")
public class GameSpeedTestResult
{

    /**
     * generatedId lets the database assign the id on insert, and ORMLite writes it back into this
     * field after create.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    @DatabaseField(columnName = "test_time", canBeNull = false)
    private int test_time;

    /**
     * Text column: the value is stored exactly as passed in, with no numeric parsing or checking.
     */
    @DatabaseField(columnName = "delay_time", canBeNull = false)
    private String delay_time;

    @DatabaseField(columnName = "upstream_count", canBeNull = false)
    private int upstream_count;

    @DatabaseField(columnName = "upstream_loss_count", canBeNull = false)
    private int upstream_loss_count;

    @DatabaseField(columnName = "upstream_loss_rate", canBeNull = false)
    private String upstream_loss_rate;

    @DatabaseField(columnName = "downstream_send_count", canBeNull = false)
    private int downstream_send_count;

    @DatabaseField(columnName = "downstream_loss_rate", canBeNull = false)
    private String downstream_loss_rate;

    /**
     * Only the title's id is written to title_id; a queried result holds a GameSpeedTitle with
     * just that id filled in unless it is refreshed.
     */
    @DatabaseField(columnName = "title_id", canBeNull = false, foreign = true)
    private GameSpeedTitle title;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getTestTime()
    {
        return test_time;
    }

    public void setTestTime(int test_time)
    {
        this.test_time = test_time;
    }

    public String getDelayTime()
    {
        return delay_time;
    }

    public void setDelayTime(String delay_time)
    {
        this.delay_time = delay_time;
    }

    public int getUpstreamCount()
    {
        return upstream_count;
    }

    public void setUpstreamCount(int upstream_count)
    {
        this.upstream_count = upstream_count;
    }

    public int getUpstreamLossCount()
    {
        return upstream_loss_count;
    }

    public void setUpstreamLossCount(int upstream_loss_count)
    {
        this.upstream_loss_count = upstream_loss_count;
    }

    public String getUpstreamLossRate()
    {
        return upstream_loss_rate;
    }

    public void setUpstreamLossRate(String upstream_loss_rate)
    {
        this.upstream_loss_rate = upstream_loss_rate;
    }

    public int getDownstreamSendCount()
    {
        return downstream_send_count;
    }

    public void setDownstreamSendCount(int downstream_send_count)
    {
        this.downstream_send_count = downstream_send_count;
    }

    public String getDownstreamLossRate()
    {
        return downstream_loss_rate;
    }

    public void setDownstreamLossRate(String downstream_loss_rate)
    {
        this.downstream_loss_rate = downstream_loss_rate;
    }

    public GameSpeedTitle getTitle()
    {
        return title;
    }

    public void setTitle(GameSpeedTitle title)
    {
        this.title = title;
    }

}
