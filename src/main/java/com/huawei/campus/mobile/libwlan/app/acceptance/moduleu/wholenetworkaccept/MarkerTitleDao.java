/*
 * Wraps the ORMLite DAO for MarkerTitle rows, which the constructor fetches from the shared
 * DBHelper. deleteTitleById deletes in a fixed order: first the title's MarkerLast rows through
 * MarkerLastDao, then its RoamInfoMark records through RoamInfoMarkDao, and only then the title
 * row. SQLException is caught and logged in each method. After an error, queries return null and
 * deletes return -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.db.RoamInfoMarkDao;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class MarkerTitleDao
{
    private final Context mContext;
    
    /**
     * Stays null if getDao throws in the constructor, because the exception is only logged.
     */
    private Dao<MarkerTitle, Integer> markerTitleHelper;
    
    public MarkerTitleDao(Context context)
    {
        this.mContext = context;
        try
        {
            this.markerTitleHelper =
                DBHelper.getHelper(mContext).getDao(MarkerTitle.class);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerTitleDao",
                "SQLException");
        }
    }
    
    public void add(MarkerTitle title)
    {
        try
        {
            this.markerTitleHelper.create(title);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerTitleDao",
                "SQLException");
        }
    }

    public void update(MarkerTitle title)
    {
        try
        {
            // createOrUpdate inserts the title when its id is not in the table and updates it
            // otherwise, so this method also works for titles never added.
            this.markerTitleHelper.createOrUpdate(title);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerTitleDao",
                "SQLException");
        }
    }
    
    public List<MarkerTitle> querytAllTitle()
    {
        // Returned as null when the query throws, not as an empty list.
        List<MarkerTitle> markerTitles = null;
        try
        {
            markerTitles = this.markerTitleHelper.queryBuilder().query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerTitleDao",
                "SQLException");
        }
        return markerTitles;
    }

    /**
     * Filters on the generated id, so the list has at most one element, or none if the id is
     * unknown.
     */
    public List<MarkerTitle> queryListById(int id)
    {
        List<MarkerTitle> markerTitles = null;
        try
        {
            markerTitles = this.markerTitleHelper.queryBuilder()
                .where().eq("id", id).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerTitleDao",
                "SQLException");
        }
        return markerTitles;
    }

    /**
     * 根据ID删除Title
     */
    public int deleteTitleById(MarkerTitle title)
    {
        int res = -1;
        try
        {
            // 删除RoamInfoMark,MarkerLast记录

            MarkerLastDao markerLastDao =
                new MarkerLastDao(this.mContext);
            // Child rows go first, while the title row still exists. The int these calls return is
            // not checked, so the title delete below runs either way.
            markerLastDao.deleteMarkerFromTitle(title);

            RoamInfoMarkDao roamInfoMarkDao =
                new RoamInfoMarkDao(this.mContext);
            roamInfoMarkDao.deleteTitleByTitle(title);

            // 删除指定采集项
            DeleteBuilder<MarkerTitle, Integer> deleteBuilder =
                markerTitleHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("id",
                title.getId()));
            // Returns 1 when the title existed and 0 when no row had that id.
            res = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerTitleDao",
                "SQLException");
        }
        return res;
    }

    /**
     * 删除所有Title
     */
    public int deleteAll()
    {
        int res = -1;
        try
        {
            // Loads all titles and deletes them by id in one call, returning the number removed.
            // Unlike deleteTitleById, it does not touch MarkerLast or RoamInfoMark rows.
            res = this.markerTitleHelper.delete(querytAllTitle());
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerTitleDao",
                "SQLException");
        }
        return res;
    }
}
