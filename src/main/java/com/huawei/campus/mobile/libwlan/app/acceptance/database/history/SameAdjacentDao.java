/*
 * Stores and retrieves SameAdjacentHistory rows through an ORMLite Dao taken from DBHelper in the
 * constructor. Each read filters by the "type" column, either alone or combined with "time" or
 * "title_id". Deletion by title ignores the type and clears every row of the SingleHistoryTitle.
 * SQLExceptions are logged through AcceptanceLogger and swallowed, so callers see null lists or a
 * -1 count on failure.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SameAdjacentHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * The <group/>SameAdjacentDao<group/> is a class for the list of same adjacent.
 *
 */

public class SameAdjacentDao
{
    private final Context mContext;

    /**
     * Null if the constructor's lookup failed, and no method checks it before use.
     */
    private Dao<SameAdjacentHistory, Integer> sameAdjacentDaoHelper;

    public SameAdjacentDao(Context mContext)
    {
        this.mContext = mContext;
        try
        {
            sameAdjacentDaoHelper = DBHelper.getHelper(mContext).getDao(SameAdjacentHistory.class);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SameAdjacentDao", "SQLException");
        }
    }

    public void add(SameAdjacentHistory sameAdjacent)
    {
        try
        {
            sameAdjacentDaoHelper.create(sameAdjacent);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SameAdjacentDao", "SQLException");
        }
    }

    public List<SameAdjacentHistory> getAllSameAdjecent(int type)
    {
        List<SameAdjacentHistory> list = null;
        try
        {
            // Despite the method name, only rows whose "type" equals the argument are returned,
            // not the whole table.
            list = sameAdjacentDaoHelper.queryBuilder().where().eq("type", type).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SameAdjacentDao", "SQLException");
        }
        return list;
    }

    public List<SameAdjacentHistory> querySameAdjecentListByTime(int id,int type)
    {
        List<SameAdjacentHistory> list = null;
        try
        {
            // Rows must match both the time and the type. For example, time 7 with type 1 skips
            // rows of time 7 that carry type 2.
            list = sameAdjacentDaoHelper.queryBuilder().where().eq("time", id).and().eq("type", type).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SameAdjacentDao", "SQLException");
        }
        return list;
    }

    public int deleteSameAdjacentFromTitle(SingleHistoryTitle singleTitle)
    {
        int num = -1;
        try
        {
            DeleteBuilder<SameAdjacentHistory, Integer> deleteBuilder = sameAdjacentDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleTitle.getId()));
            // Counts the removed rows of all types under the title, and keeps -1 only if the
            // delete throws.
            num = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SameAdjacentDao", "SQLException");
        }
        return num;
    }

    public List<SameAdjacentHistory> getListByTitle(SingleHistoryTitle driveTitle,int type)
    {
        List<SameAdjacentHistory> list = null;
        try
        {
            // The conditions are added step by step, and the and() call between the two eq calls
            // is what joins them into a single clause.
            Where<SameAdjacentHistory, Integer> where = sameAdjacentDaoHelper.queryBuilder().where();
            where.eq("title_id", driveTitle.getId());
            where.and();
            where.eq("type", type);
            list = where.query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "SameAdjacentDao", "SQLException");
        }
        return list;
    }
}
