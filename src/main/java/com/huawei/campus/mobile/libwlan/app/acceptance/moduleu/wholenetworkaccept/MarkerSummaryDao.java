/*
 * Wraps the ORMLite DAO for MarkerSummary rows, which the constructor fetches from the shared
 * DBHelper, and offers insert, listing, lookup by title and delete by title. Every title lookup
 * filters title_id, using either a raw id or a MarkerTitle's getId(). SQLException is caught and
 * logged in each method. After an error, queries return null and deleteMarkerFromTitle returns -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class MarkerSummaryDao
{
    private final Context mContext;
    
    /**
     * Stays null if getDao throws in the constructor, because the exception is only logged.
     */
    private Dao<MarkerSummary, Integer> markerSummaryHelper;
    
    public MarkerSummaryDao(Context context)
    {
        this.mContext = context;
        try
        {
            markerSummaryHelper =
                DBHelper.getHelper(mContext).getDao(MarkerSummary.class);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerSummary",
                "SQLException");
        }
    }
    
    /**
     * Inserts the summary; a failure is only logged, so the caller cannot tell whether the row was
     * stored.
     */
    public void add(MarkerSummary signal)
    {
        try
        {
            markerSummaryHelper.create(signal);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerSummary",
                "SQLException");
        }
    }
    
    public List<MarkerSummary> getAll()
    {
        // Returned as null when the query throws, not as an empty list.
        List<MarkerSummary> signals = null;
        try
        {
            signals = markerSummaryHelper.queryBuilder().query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "markerSummaryHelper",
                "SQLException");
        }
        return signals;
    }
    
    /**
     * Takes the title's id directly: titleId 4 returns every summary whose title_id is 4, or an
     * empty list if none match.
     */
    public List<MarkerSummary> queryListByTitleId(int titleId)
    {
        List<MarkerSummary> signals = null;
        try
        {
            signals =
                markerSummaryHelper.queryBuilder().where()
                    .eq("title_id", titleId).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "markerSummaryHelper",
                "SQLException");
        }
        return signals;
    }
    
    public List<MarkerSummary> queryListByTitle(MarkerTitle title)
    {
        List<MarkerSummary> signals = null;
        try
        {
            signals =
                markerSummaryHelper.queryBuilder().where()
                    .eq("title_id", title.getId()).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "markerSummaryHelper",
                "SQLException");
        }
        return signals;
    }
    
    /**
     * queryForFirst gives null when no summary has this title_id. When there are several, one is
     * returned, with no ORDER BY choosing which.
     */
    public MarkerSummary queryByTitle(MarkerTitle title)
    {
        MarkerSummary marker = null;
        try
        {
            marker =
                markerSummaryHelper.queryBuilder().where()
                    .eq("title_id", title.getId()).queryForFirst();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "markerSummaryHelper",
                "SQLException");
        }
        return marker;
    }
    
    /**
     * 根据条目查询
     */
    public List<MarkerSummary> getListByTitle(MarkerTitle history)
    {
        List<MarkerSummary> tableSignals = null;
        try
        {
            // Filters on title_id with the title's id.
            tableSignals =
                markerSummaryHelper.queryBuilder().where()
                    .eq("title_id", history.getId()).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerLastDao",
                "SQLException");
        }
        return tableSignals;
    }
    
    /**
     * 根据Title删除记录
     */
    public int deleteMarkerFromTitle(MarkerTitle title)
    {
        // -1 marks the SQLException path; otherwise it holds the delete count, which is 0 when the
        // title has no summaries.
        int res = -1;
        try
        {
            DeleteBuilder<MarkerSummary, Integer> deleteBuilder =
                markerSummaryHelper.deleteBuilder();
            // The where clause comes from the same builder, so the delete covers every summary
            // whose title_id equals the title's id.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id",
                title.getId()));
            res = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "markerSummaryHelper",
                "SQLException");
        }
        return res;
    }
    
}
