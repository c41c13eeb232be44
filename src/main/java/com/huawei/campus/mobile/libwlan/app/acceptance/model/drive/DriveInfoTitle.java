/*
 * Maps one row of the DriveInfoTitle table, the header of a drive-test record that DriveInfo and
 * LogcatTime rows reference through their title_id columns. It stores a long time, a type, two
 * selection codes and an optional Excel title; excelTitle is the only column allowed to be null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.drive;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 拨测记录标题
 */
@DatabaseTable(tableName = "DriveInfoTitle")
public class DriveInfoTitle
{

    /**
     * ORMLite assigns this on insert, and referencing rows store this value, so a title must be
     * saved before the rows that point to it.
     */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;

    @DatabaseField(columnName = "time", canBeNull = false)
    private long time;

    @DatabaseField(columnName = "type", canBeNull = false)
    private int type;

    @DatabaseField(columnName = "selectType1", canBeNull = false)
    private int selectType1;

    @DatabaseField(columnName = "selectType2", canBeNull = false)
    private int selectType2;

    @DatabaseField(columnName = "excelTitle", canBeNull = true)
    private String excelTitle;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getSelectType1()
    {
        return selectType1;
    }

    public void setSelectType1(int selectType1)
    {
        this.selectType1 = selectType1;
    }

    public int getSelectType2()
    {
        return selectType2;
    }

    public void setSelectType2(int selectType2)
    {
        this.selectType2 = selectType2;
    }

    public String getExcelTitle()
    {
        return excelTitle;
    }

    public void setExcelTitle(String excelTitle)
    {
        this.excelTitle = excelTitle;
    }
}
