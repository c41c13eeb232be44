/*
 * Persists InterNetHistory rows through an ORMLite Dao obtained from DBHelper in the constructor.
 * Reads filter them by combinations of the "time", "interType", "title_id" and "resultType"
 * columns. Every SQLException is logged via AcceptanceLogger and swallowed, so reads return null
 * and the title delete returns -1 on failure. Deleting by title removes all rows of a
 * SingleHistoryTitle regardless of their type.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.InterNetHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * The <group/>InterNetDao<group/> is a class for the list of Internet.
 *
 */

public class InterNetDao
{
    private final Context mContext;

    /**
     * Null when the constructor's DAO lookup fails, and the methods use it without a check.
     */
    private Dao<InterNetHistory, Integer> interNetDaoHelper;

    public InterNetDao(Context mContext)
    {
        this.mContext = mContext;
        try
        {
            interNetDaoHelper = DBHelper.getHelper(mContext).getDao(InterNetHistory.class);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "InterNetDao", "SQLException");
        }
    }

    public void add(InterNetHistory interNet)
    {
        try
        {
            // A failed insert is only logged, so the caller cannot detect it.
            interNetDaoHelper.create(interNet);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "InterNetDao", "SQLException");
        }
    }

    /**
     * This returns only the rows whose "interType" equals type.
     */
    public List<InterNetHistory> getListByType(int type)
    {
        List<InterNetHistory> list = null;
        try
        {
            Where<InterNetHistory, Integer> where = interNetDaoHelper.queryBuilder().where();
            where.eq("interType", type);
            list = where.query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "InterNetDao", "SQLException");
        }
        return list;
    }

    public List<InterNetHistory> queryListByTime(int id,int type)
    {
        List<InterNetHistory> list = null;
        try
        {
            // Both conditions must hold. For example, id 5 and type 2 return only rows with time 5
            // and interType 2, not every row of time 5.
            list = interNetDaoHelper.queryBuilder().where().eq("time", id).and().eq("interType", type).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "InterNetDao", "SQLException");
        }
        return list;
    }

    public int deleteListFromTitle(SingleHistoryTitle singleTitle)
    {
        int num = -1;
        try
        {
            // No interType filter is applied here, so rows of every type under the title are
            // removed. The result is the row count, or -1 on failure.
            DeleteBuilder<InterNetHistory, Integer> deleteBuilder = interNetDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleTitle.getId()));
            num = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "InterNetDao", "SQLException");
        }
        return num;
    }

    public List<InterNetHistory> getListByTitle(SingleHistoryTitle driveTitle, int type, int resultType)
    {
        List<InterNetHistory> list = null;
        try
        {
            // Three equality filters joined by AND narrow the title's rows to one interType and
            // one resultType, so a row matching only two of them is left out.
            list = interNetDaoHelper.queryBuilder().where().eq("title_id", driveTitle.getId()).and().eq("interType", type).and().eq("resultType",resultType).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "InterNetDao", "SQLException");
        }
        return list;
    }
}
