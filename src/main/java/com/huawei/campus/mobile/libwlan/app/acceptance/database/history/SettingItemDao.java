/*
 * Creates, updates, deletes and loads SettingItem rows by key through an ORMLite Dao. The
 * constructor obtains that Dao from the DBHelper, which it also keeps in a field. Every operation
 * logs a caught SQLException through AcceptanceLogger and continues, so writes fail silently and
 * queryForId returns null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.SettingItem;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The <group/>SettingItemDao<group/> is a class for the list of config data.
 *
 */

public class SettingItemDao
{
    /**
     * Stays null if the helper or DAO lookup in the constructor throws an SQLException.
     */
    private Dao<SettingItem, Integer> settingItemDaoHelper;

    private DBHelper dataHelper;

    public SettingItemDao(Context context)
    {
        try
        {
            dataHelper = DBHelper.getHelper(context);
            settingItemDaoHelper = dataHelper.getDao(SettingItem.class);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingItemDao", "SQLException");
        }
    }

    public void add(SettingItem bean)
    {
        try
        {
            settingItemDaoHelper.create(bean);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingItemDao", "SQLException");
        }
    }

    public void delete(SettingItem bean)
    {
        try
        {
            // ORMLite deletes and updates by the bean's id field, so the bean must carry the key
            // of an existing row; its other fields do not select the row.
            settingItemDaoHelper.delete(bean);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingItemDao", "SQLException");
        }
    }

    public void update(SettingItem bean)
    {
        try
        {
            settingItemDaoHelper.update(bean);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingItemDao", "SQLException");
        }
    }

    public SettingItem queryForId(int settingId)
    {
        SettingItem bean = null;
        try
        {
            // Null when no row has this id or when the query throws.
            bean = settingItemDaoHelper.queryForId(settingId);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SettingItemDao", "SQLException");
        }
        return bean;
    }
}
