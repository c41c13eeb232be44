/*
 * Wraps the ORMLite DAO for MarkerLast rows, which the constructor fetches from the shared
 * DBHelper, and offers insert, update, query and delete operations on it. Lookups by title filter
 * the title_id column, using either a raw id or a MarkerTitle's getId(). The by-title methods
 * differ only in argument type and in whether one row or a list comes back. Each method catches
 * SQLException and logs it, then returns null for queries, -1 for deletes and nothing for writes.
 * Deleting a single row first removes the WiFi monitor title it references, through
 * WifiMonitorTitleDao.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class MarkerLastDao
{
    /**
     * Used both to reach DBHelper and, later, to build a WifiMonitorTitleDao in deleteTitleById.
     */
    private final Context mContext;
    
    /**
     * Set once in the constructor; it stays null if getDao throws, because the exception is only
     * logged.
     */
    private Dao<MarkerLast, Integer> markerLastHelper;
    
    public MarkerLastDao(Context context)
    {
        this.mContext = context;
        try
        {
            this.markerLastHelper =
                DBHelper.getHelper(mContext).getDao(MarkerLast.class);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerLastDao",
                "SQLException");
        }
    }
    
    /**
     * Inserts the row; a failure is logged and is not reported to the caller.
     */
    public void add(MarkerLast signal)
    {
        try
        {
            this.markerLastHelper.create(signal);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerLastDao",
                "SQLException");
        }
    }
    
    public void update(MarkerLast markerLast)
    {
        try
        {
            // ORMLite's update matches the row by the object's id, so the object must come from
            // the database or from an earlier add.
            markerLastHelper.update(markerLast);
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerLastDao",
                "SQLException");
        }
    }
    
    public List<MarkerLast> getAllSignal()
    {
        // Stays null when the query throws, so callers get null on error rather than an empty
        // list.
        List<MarkerLast> signals = null;
        try
        {
            signals = this.markerLastHelper.queryBuilder().query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerLastDao",
                "SQLException");
        }
        return signals;
    }
    
    /**
     * Same filter as queryListByTitle, but it takes the id directly: titleId 7 returns every row
     * whose title_id is 7, or an empty list if none match.
     */
    public List<MarkerLast> queryListByTitleId(int titleId)
    {
        List<MarkerLast> signals = null;
        try
        {
            signals =
                this.markerLastHelper.queryBuilder().where().eq("title_id",
                    titleId).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerLastDao",
                "SQLException");
        }
        return signals;
    }
    
    public List<MarkerLast> queryListByTitle(MarkerTitle title)
    {
        List<MarkerLast> signals = null;
        try
        {
            signals =
                this.markerLastHelper.queryBuilder().where().eq("title_id",
                    title.getId()).query();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerLastDao",
                "SQLException");
        }
        return signals;
    }
    
    /**
     * queryForFirst returns null when no row matches. When a title has several rows, only one is
     * returned, and no ORDER BY fixes which one.
     */
    public MarkerLast queryByTitle(MarkerTitle title)
    {
        MarkerLast marker = null;
        try
        {
            marker =
                markerLastHelper.queryBuilder().where()
                    .eq("title_id", title.getId()).queryForFirst();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerLastDao",
                "SQLException");
        }
        return marker;
    }
    
    /**
     * 根据条目查询
     */
    public List<MarkerLast> getListByTitle(MarkerTitle history)
    {
        List<MarkerLast> tableSignals = null;
        try
        {
            // Matches on the title_id foreign key column, so all markers of the title are returned.
            tableSignals =
                markerLastHelper.queryBuilder().where()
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
        // Stays -1 on failure; on success it becomes the number of rows removed, which may be 0.
        int res = -1;
        try
        {
            DeleteBuilder<MarkerLast, Integer> deleteBuilder =
                markerLastHelper.deleteBuilder();
            // Deletes every row whose title_id equals the title's id; a title with five markers
            // makes delete() return 5.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id",
                title.getId()));
            res = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerLastDao",
                "SQLException");
        }
        return res;
    }
    
    /**
     * 根据ID删除记录
     */
    public int deleteTitleById(MarkerLast title)
    {
        // -1 means the SQLException path was taken; otherwise it holds the count from the final
        // delete.
        int res = -1;
        try
        {
            // 删除WiFi采集项
            WifiMonitorTitleDao wifiMonitorTitleDao =
                new WifiMonitorTitleDao(this.mContext);
            // The WiFi monitor title this row references is removed before the row itself is
            // deleted.
            wifiMonitorTitleDao.deleteTitleById(title.getWifiMonitorTitle());
            // 删除指定采集项
            DeleteBuilder<MarkerLast, Integer> deleteBuilder =
                markerLastHelper.deleteBuilder();
            // Matches the id column against this row's getId(), unlike deleteMarkerFromTitle,
            // which matches on title_id.
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", title.getId()));
            res = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            AcceptanceLogger.getInstence().log("debug", "MarkerTitleDao",
                "SQLException");
        }
        return res;
    }
}
