/*
 * Persists SettingsHistory rows with an ORMLite Dao fetched from DBHelper in the constructor. It
 * reads them either per SingleHistoryTitle through "title_id" or per test through the "time"
 * column. The two querySettingListById overloads differ in key and result: the title version
 * returns only the first matching row, and the long version returns a full list. SQLExceptions are
 * logged through AcceptanceLogger and swallowed, so the caller gets null or -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SettingsHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * The <group/>SettingDao<group/> is a class for the list of settings.
 *
 */

public class SettingDao
{
    private final Context mContext;

    /**
     * Null when the lookup in the constructor threw, and every method uses it unchecked.
     */
    private Dao<SettingsHistory, Integer> setDaoHelper;

    public SettingDao(Context mContext)
    {
        this.mContext = mContext;
        try
        {
            setDaoHelper = DBHelper.getHelper(mContext).getDao(SettingsHistory.class);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingDao", "SQLException");
        }
    }

    public void add(SettingsHistory setting)
    {
        try
        {
            setDaoHelper.create(setting);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingDao", "SQLException");
        }
    }

    public List<SettingsHistory> getAllSettings()
    {
        List<SettingsHistory> list = null;
        try
        {
            list = setDaoHelper.queryBuilder().query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingDao", "SQLException");
        }
        return list;
    }

    public SettingsHistory querySettingListById(SingleHistoryTitle title)
    {
        SettingsHistory list = null;
        try
        {
            // queryForFirst keeps only one row, so if a title has two settings rows the second is
            // never returned. Null means either that no row matched or that the query failed.
            list = setDaoHelper.queryBuilder().where().eq("title_id", title.getId()).queryForFirst();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingDao", "SQLException");
        }
        return list;
    }

    /**
     * Java picks this overload whenever the argument is a number, since an int argument widens to
     * long; the value is compared with the "time" column.
     */
    public List<SettingsHistory> querySettingListById(long timingTestId)
    {
        List<SettingsHistory> list = null;
        try
        {
            list = setDaoHelper.queryBuilder().where().eq("time", timingTestId).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingDao", "SQLException");
        }
        return list;
    }

    public int deleteSettingFromTitle(SingleHistoryTitle singleTitle)
    {
        int num = -1;
        try
        {
            DeleteBuilder<SettingsHistory, Integer> deleteBuilder = setDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleTitle.getId()));
            // Holds the number of rows removed for the title, 0 when it had none, or -1 on
            // failure.
            num = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingDao", "SQLException");
        }
        return num;
    }

    public List<SettingsHistory> getListByTitle(SingleHistoryTitle driveTitle)
    {
        List<SettingsHistory> list = null;
        try
        {
            // Unlike querySettingListById with a title, this returns every settings row of the
            // title.
            list = setDaoHelper.queryBuilder().where().eq("title_id", driveTitle.getId()).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingDao", "SQLException");
        }
        return list;
    }
}
