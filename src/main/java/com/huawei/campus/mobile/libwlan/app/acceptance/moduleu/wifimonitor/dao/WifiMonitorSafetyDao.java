/*
 * Gives access to WifiMonitorSafety rows, using the ORMLite Dao that DBHelper builds for the
 * Context passed in. Each record is tied to a monitoring title by the title_id column, which the
 * per-title queries and the delete use as their sole filter. No SQLException reaches the caller:
 * each method logs it and then returns null, or -1 for the delete. Because ORMLite returns an
 * empty list when nothing matches, a null list from these queries signals an error rather than an
 * absent title.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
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
 * @Description WifiMonitorSafetyDao
 */
public class WifiMonitorSafetyDao {
    /**
     * Set only in the constructor. When DBHelper cannot supply the Dao, the failure is logged and
     * the field is left unassigned.
     */
    private Dao<WifiMonitorSafety, Integer> dao;

    /**
     * @param context mContext
     */
    public WifiMonitorSafetyDao(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(WifiMonitorSafety.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao",
                    "SQLException");
        }
    }

    /**
     * @param wifiMonitorSafety wifiMonitorSafety
     */
    public void add(WifiMonitorSafety wifiMonitorSafety) {
        try {
            // Inserts the record as a new row. The record's title link must already point at a
            // saved title for its title_id to be meaningful.
            dao.create(wifiMonitorSafety);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao",
                    "SQLException");
        }
    }

    /**
     * @return List<WifiMonitorSafety>
     */
    public List<WifiMonitorSafety> queryAll() {
        List<WifiMonitorSafety> wifiMonitorSafetyList = null;
        try {
            // An empty table gives an empty list. Null is returned only after a logged
            // SQLException.
            wifiMonitorSafetyList = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao",
                    "SQLException");
            wifiMonitorSafetyList = null;
        }
        return wifiMonitorSafetyList;
    }

    /**
     * @param titleIntId tiltleId
     * @return List<WifiMonitorSafety>
     */
    public List<WifiMonitorSafety> queryListByTitleId(int titleIntId) {
        // This variant takes the numeric id, so it works without loading a WifiMonitorTitle first.
        // Results match queryListByTitle for the same id.
        List<WifiMonitorSafety> wifiMonitorSafetyList = null;
        try {
            QueryBuilder<WifiMonitorSafety, Integer> queryBuilder = dao.queryBuilder();
            Where<WifiMonitorSafety, Integer> or = queryBuilder.where();
            or.eq("title_id", titleIntId);
            PreparedQuery<WifiMonitorSafety> prepare = queryBuilder.prepare();
            wifiMonitorSafetyList = dao.query(prepare);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao",
                    "SQLException");
            wifiMonitorSafetyList = null;
        }
        return wifiMonitorSafetyList;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return List<WifiMonitorSafety>
     */
    public List<WifiMonitorSafety> queryListByTitle(WifiMonitorTitle wifiMonitorTitle) {
        List<WifiMonitorSafety> wifiMonitorSafetyList = null;
        try {
            QueryBuilder<WifiMonitorSafety, Integer> queryBuilder = dao.queryBuilder();
            Where<WifiMonitorSafety, Integer> or = queryBuilder.where();
            // The title's id is read here, so the title must have been saved for the filter to
            // match its children.
            or.eq("title_id", wifiMonitorTitle.getId());
            PreparedQuery<WifiMonitorSafety> prepare = queryBuilder.prepare();
            wifiMonitorSafetyList = dao.query(prepare);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao",
                    "SQLException");
            wifiMonitorSafetyList = null;
        }
        return wifiMonitorSafetyList;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return 该title下的第一条WifiMonitorSafety
     */
    public WifiMonitorSafety queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorSafety wifiMonitorSafety = null;
        try {
            QueryBuilder<WifiMonitorSafety, Integer> queryBuilder = dao.queryBuilder();
            Where<WifiMonitorSafety, Integer> or = queryBuilder.where();
            or.eq("title_id", wifiMonitorTitle.getId());
            // A title without a safety row and a failed query both come back as null. Nothing in
            // this method tells the two apart.
            wifiMonitorSafety = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao",
                    "SQLException");
            wifiMonitorSafety = null;
        }
        return wifiMonitorSafety;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return int
     */
    public int deleteFromTitle(WifiMonitorTitle wifiMonitorTitle) {
        // The delete reports how many safety rows had this title_id, such as 1 for one run's
        // record or 0 if none. The value -1 is kept only when the delete throws.
        int delete = -1;
        try {
            DeleteBuilder<WifiMonitorSafety, Integer> deleteBuilder = dao.deleteBuilder();
            Where<WifiMonitorSafety, Integer> or = deleteBuilder.where();
            or.eq("title_id", wifiMonitorTitle.getId());
            deleteBuilder.setWhere(or);
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSafetyDao",
                    "SQLException");
            delete = -1;
        }
        return delete;
    }
}
