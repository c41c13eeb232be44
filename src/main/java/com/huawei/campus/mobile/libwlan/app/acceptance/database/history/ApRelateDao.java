/*
 * Reads, writes and deletes ApRelateHistory rows through an ORMLite Dao obtained once from
 * DBHelper in the constructor. Each method wraps one query or statement, logs any SQLException
 * through AcceptanceLogger and swallows it, so callers see failure only as a null list or a -1
 * count. Rows are selected either by the "time" column or by the "title_id" column, which holds
 * the id of a SingleHistoryTitle. That link lets a caller load or remove all rows of one history
 * title.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.ApRelateHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * The <group/>ApRelateDao<group/> is a class for the list of relate ap.
 *
 */
public class ApRelateDao
{
    private final Context mContext;

    /**
     * Stays null if the DAO lookup in the constructor throws, and every method below relies on it
     * having been set.
     */
    private Dao<ApRelateHistory, Integer> apDaoHelper;

    public ApRelateDao(Context mContext)
    {
        this.mContext = mContext;
        try
        {
            apDaoHelper = DBHelper.getHelper(mContext).getDao(ApRelateHistory.class);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
    }

    public void add(ApRelateHistory webConnect)
    {
        try
        {
            // The SQLException is logged and dropped, so the caller gets no sign that the row was
            // not stored.
            apDaoHelper.create(webConnect);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
    }

    public List<ApRelateHistory> getAllApRelate()
    {
        // Null, not an empty list, is returned when the query fails, while an empty table yields
        // an empty list.
        List<ApRelateHistory> list = null;
        try
        {
            list = apDaoHelper.queryBuilder().query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return list;
    }

    public List<ApRelateHistory> queryListById(int id)
    {
        List<ApRelateHistory> list = null;
        try
        {
            // The id argument is compared with the "time" column, not with the row key.
            Where<ApRelateHistory, Integer> where = apDaoHelper.queryBuilder().where();
            where.eq("time", id);
            list = where.query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return list;
    }

    public int deleteApFromTitle(SingleHistoryTitle singleTitle)
    {
        // Stays -1 only if the delete fails; otherwise it takes the number of rows removed, which
        // is 0 when the title has none.
        int num = -1;
        try
        {
            DeleteBuilder<ApRelateHistory, Integer> deleteBuilder = apDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleTitle.getId()));
            num = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return num;
    }

    public List<ApRelateHistory> getListByTitle(SingleHistoryTitle driveTitle)
    {
        List<ApRelateHistory> list = null;
        try
        {
            Where<ApRelateHistory, Integer> where = apDaoHelper.queryBuilder().where();
            where.eq("title_id", driveTitle.getId());
            list = where.query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return list;
    }
}
