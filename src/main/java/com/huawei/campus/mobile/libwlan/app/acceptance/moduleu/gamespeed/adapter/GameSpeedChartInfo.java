/*
 * Maps one row of the GameSpeedChartInfo table through ORMLite annotations: a database-generated
 * id, an integer delay value and a required link to the GameSpeedTitle the row belongs to, with
 * plain getters and setters.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GameSpeedChartInfo")
public class GameSpeedChartInfo
{

    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    @DatabaseField(columnName = "unit_delay_time", canBeNull = false)
    private int unit_delay_time;

    /**
     * Only the title's id is written to title_id, and canBeNull=false makes that column NOT NULL,
     * so a title must be set before the row is created.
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

    public int getUnitDelayTime()
    {
        return unit_delay_time;
    }

    public void setUnitDelayTime(int unit_delay_time)
    {
        this.unit_delay_time = unit_delay_time;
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
