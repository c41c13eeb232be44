/*
 * Manages WifiMonitorTimes records through an ORMLite Dao that DBHelper provides for the given
 * Context. Unlike the other per-title tables, these records can also be fetched by their own id or
 * by a type column, and they can be updated in place or deleted one at a time. Per-title lookups
 * and deletes filter on the title_id column. Every method catches SQLException and logs it.
 * Queries then return null, deleteFromTitle returns -1, and the void methods return normally, so
 * their failures show only in the log.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * @Description Times参数相关操作
 */
public class WifiMonitorTimesDao {
    /**
     * Assigned once by the constructor. It stays unassigned if DBHelper throws, because that
     * failure is only logged.
     */
    private Dao<WifiMonitorTimes, Integer> dao;

    /**
     * @param context mContext
     */
    public WifiMonitorTimesDao(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(WifiMonitorTimes.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
        }
    }

    /**
     * @param wifiMonitorTimes wifiMonitorTimes
     */
    public void add(WifiMonitorTimes wifiMonitorTimes) {
        try {
            // Always inserts a new row. Use update for a record that may already be stored.
            dao.create(wifiMonitorTimes);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
        }
    }

    /**
     * ORMLite's createOrUpdate inserts the record when its id is not yet in the table, and
     * otherwise overwrites the stored row. A never-saved object is therefore inserted, and a
     * loaded one is rewritten with its current fields.
     */
    public void update(WifiMonitorTimes wifiMonitorTimes) {
        try {
            dao.createOrUpdate(wifiMonitorTimes);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
        }
    }

    /**
     * @return List<WifiMonitorTimes>
     */
    public List<WifiMonitorTimes> queryAll() {
        List<WifiMonitorTimes> wifiMonitorTimesList = null;
        try {
            // Returns all records of every type and title, unsorted. Null here means the query
            // failed, not that the table is empty.
            wifiMonitorTimesList = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
            wifiMonitorTimesList = null;
        }
        return wifiMonitorTimesList;
    }

    /**
     * @param type type
     * @return List<WifiMonitorTimes>
     */
    public List<WifiMonitorTimes> queryAllByType(int type) {
        List<WifiMonitorTimes> wifiMonitorTimesList = null;
        try {
            // Builds and runs the query in one chain, filtering only on the type column. For
            // example, type 2 returns every record stored with type 2, across all titles.
            wifiMonitorTimesList = dao.queryBuilder().where().eq("type", type).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
            wifiMonitorTimesList = null;
        }
        return wifiMonitorTimesList;
    }

    /**
     * @param titleIntId titleIntId
     * @return List<WifiMonitorTimes>
     */
    public List<WifiMonitorTimes> queryListByTitleId(int titleIntId) {
        // Matches the records whose title_id equals the given id. Nothing checks whether such a
        // title exists, so an unknown id simply gives an empty list.
        List<WifiMonitorTimes> wifiMonitorTimesList = null;
        try {
            QueryBuilder<WifiMonitorTimes, Integer> queryBuilder = dao.queryBuilder();
            Where<WifiMonitorTimes, Integer> or = queryBuilder.where();
            or.eq("title_id", titleIntId);
            PreparedQuery<WifiMonitorTimes> prepare = queryBuilder.prepare();
            wifiMonitorTimesList = dao.query(prepare);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
            wifiMonitorTimesList = null;
        }
        return wifiMonitorTimesList;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return List<WifiMonitorTimes>
     */
    public List<WifiMonitorTimes> queryListByTitle(WifiMonitorTitle wifiMonitorTitle) {
        List<WifiMonitorTimes> wifiMonitorTimesList = null;
        try {
            QueryBuilder<WifiMonitorTimes, Integer> queryBuilder = dao.queryBuilder();
            Where<WifiMonitorTimes, Integer> or = queryBuilder.where();
            // Uses the title's stored id, so a title object that was never saved matches no rows.
            or.eq("title_id", wifiMonitorTitle.getId());
            PreparedQuery<WifiMonitorTimes> prepare = queryBuilder.prepare();
            wifiMonitorTimesList = dao.query(prepare);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
            wifiMonitorTimesList = null;
        }
        return wifiMonitorTimesList;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return WifiMonitorTimes
     */
    public WifiMonitorTimes queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorTimes wifiMonitorTimes = null;
        try {
            QueryBuilder<WifiMonitorTimes, Integer> queryBuilder = dao.queryBuilder();
            Where<WifiMonitorTimes, Integer> or = queryBuilder.where();
            or.eq("title_id", wifiMonitorTitle.getId());
            // Gives null if the title has no times record or if the query failed. No ordering is
            // applied, so with several matches the first row is left to the database.
            wifiMonitorTimes = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
            wifiMonitorTimes = null;
        }
        return wifiMonitorTimes;
    }

    /**
     * @param id id
     * @return WifiMonitorTimes
     */
    public WifiMonitorTimes queryById(int id) {
        WifiMonitorTimes wifiMonitorTimes = null;
        try {
            // queryForId looks up the primary key and returns null when no row has that id. A
            // SQLException also ends in null, after logging.
            wifiMonitorTimes = dao.queryForId(id);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
            wifiMonitorTimes = null;
        }
        return wifiMonitorTimes;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return int
     */
    public int deleteFromTitle(WifiMonitorTitle wifiMonitorTitle) {
        // The name notwithstanding, this holds the number of rows deleted, not an id. For example,
        // two records under the title give 2, and -1 remains only on failure.
        int deleteId = -1;
        try {
            DeleteBuilder<WifiMonitorTimes, Integer> deleteBuilder = dao.deleteBuilder();
            Where<WifiMonitorTimes, Integer> or = deleteBuilder.where();
            or.eq("title_id", wifiMonitorTitle.getId());
            deleteBuilder.setWhere(or);
            deleteId = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
            deleteId = -1;
        }
        return deleteId;
    }

    /**
     * @param wifiMonitorTimes wifiMonitorTimes
     */
    public void delete(WifiMonitorTimes wifiMonitorTimes) {
        try {
            // ORMLite deletes the row by the object's id, so the record must carry the id of a
            // saved row. An object without a stored id removes nothing.
            dao.delete(wifiMonitorTimes);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTimesDao",
                    "SQLException");
        }
    }
}
