/*
 * Saves, lists and deletes PingHistory rows with an ORMLite Dao that the constructor fetches from
 * DBHelper. Rows are looked up by the "time" column or by "title_id", which holds the id of the
 * owning SingleHistoryTitle. Each method logs a caught SQLException through AcceptanceLogger and
 * returns null for queries or -1 for the delete instead of throwing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.PingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * The <group/>PingDao<group/> is a class for the Ping list.
 *
 */

public class PingDao
{
    private final Context mContext;

    /**
     * Set once in the constructor, and stays null if getDao throws, which leaves later calls
     * without a usable DAO.
     */
    private Dao<PingHistory, Integer> pingDaoHelper;

    public PingDao(Context mContext)
    {
        this.mContext = mContext;
        try
        {
            pingDaoHelper = DBHelper.getHelper(mContext).getDao(PingHistory.class);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "PingDao", "SQLException");
        }
    }

    public void add(PingHistory ping)
    {
        try
        {
            pingDaoHelper.create(ping);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "PingDao", "SQLException");
        }
    }

    public List<PingHistory> getAllPing()
    {
        List<PingHistory> list = null;
        try
        {
            // A query builder with no where clause selects every row, and null is returned instead
            // only when the query throws.
            list = pingDaoHelper.queryBuilder().query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "PingDao", "SQLException");
        }
        return list;
    }

    public List<PingHistory> queryPingListById(int id)
    {
        List<PingHistory> list = null;
        try
        {
            // The id argument is compared with the "time" column rather than with the row key.
            list = pingDaoHelper.queryBuilder().where().eq("time", id).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "PingDao", "SQLException");
        }
        return list;
    }

    public int deletePingFromTitle(SingleHistoryTitle singleTitle)
    {
        int num = -1;
        try
        {
            DeleteBuilder<PingHistory, Integer> deleteBuilder = pingDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleTitle.getId()));
            // Holds the number of ping rows removed for this title, 0 if none matched, and keeps
            // its initial -1 only on failure.
            num = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "PingDao", "SQLException");
        }
        return num;
    }

    public List<PingHistory> getListByTitle(SingleHistoryTitle driveTitle)
    {
        List<PingHistory> list = null;
        try
        {
            list = pingDaoHelper.queryBuilder().where().eq("title_id", driveTitle.getId()).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "PingDao", "SQLException");
        }
        return list;
    }
}
