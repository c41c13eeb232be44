/*
 * Maps one row of the LogcatTime table: an optional log text tied to a position and a long time,
 * optionally linked to a DriveInfoTitle.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.drive;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 拨测日志时间记录
 */
@DatabaseTable(tableName = "LogcatTime")
public class LogcatTime
{

    /**
     * ORMLite generates this id on insert.
     */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;

    @DatabaseField(columnName = "pos", canBeNull = false)
    private int pos;

    @DatabaseField(columnName = "time", canBeNull = false)
    private long time;

    /**
     * May be null, unlike pos and time, so an entry can be saved without log text.
     */
    @DatabaseField(columnName = "logcat", canBeNull = true)
    private String logcat;

    /**
     * Unlike DriveInfo, title_id may be null here, so a log entry can be saved without any title.
     */
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private DriveInfoTitle title;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getPos()
    {
        return pos;
    }

    public void setPos(int pos)
    {
        this.pos = pos;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getLogcat()
    {
        return logcat;
    }

    public void setLogcat(String logcat)
    {
        this.logcat = logcat;
    }

    public DriveInfoTitle getTitle()
    {
        return title;
    }

    public void setTitle(DriveInfoTitle title)
    {
        this.title = title;
    }

}
