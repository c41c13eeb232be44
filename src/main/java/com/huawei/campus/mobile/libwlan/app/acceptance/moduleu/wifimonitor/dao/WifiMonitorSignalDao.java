/*
 * Stores and fetches WifiMonitorSignal records via the ORMLite Dao held in signalDaoHelper, which
 * is obtained from DBHelper at construction. Signal rows point at their monitoring title through
 * the title_id column. Apart from add and getAllSignal, every method here queries or deletes by
 * that column. Errors are caught and logged in each method. The caller then sees null from a query
 * or -1 from deleteSignalFromTitle, never an exception.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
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
 * @Description WifiMonitorSignal相关操作
 */
public class WifiMonitorSignalDao {
    /**
     * The only state of this class, assigned once in the constructor. A DBHelper failure there is
     * logged and leaves it unassigned.
     */
    private Dao<WifiMonitorSignal, Integer> signalDaoHelper;

    /**
     * @param context mContext
     */
    public WifiMonitorSignalDao(Context context) {
        try {
            signalDaoHelper = DBHelper.getHelper(context).getDao(WifiMonitorSignal.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao",
                    "SQLException");
        }
    }

    /**
     * @param wifiMonitorSignal signal
     */
    public void add(WifiMonitorSignal wifiMonitorSignal) {
        try {
            // Each call inserts a fresh row. Calling it twice with the same data gives two rows
            // under the title.
            signalDaoHelper.create(wifiMonitorSignal);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao",
                    "SQLException");
        }
    }

    /**
     * @return List<WifiMonitorSignal>
     */
    public List<WifiMonitorSignal> getAllSignal() {
        List<WifiMonitorSignal> wifiMonitorSignalList = null;
        try {
            // Spans all titles and applies no sort order. An empty result is an empty list, not
            // null.
            wifiMonitorSignalList = signalDaoHelper.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao",
                    "SQLException");
            wifiMonitorSignalList = null;
        }
        return wifiMonitorSignalList;
    }

    /**
     * @param titleIntId titleIntId
     * @return List<WifiMonitorSignal>
     */
    public List<WifiMonitorSignal> queryListByTitleId(int titleIntId) {
        // The id-based form lets a caller that holds only the stored title id fetch that title's
        // signal rows.
        List<WifiMonitorSignal> wifiMonitorBeanList = null;
        try {
            QueryBuilder<WifiMonitorSignal, Integer> queryBuilder = signalDaoHelper.queryBuilder();
            Where<WifiMonitorSignal, Integer> or = queryBuilder.where();
            or.eq("title_id", titleIntId);
            PreparedQuery<WifiMonitorSignal> prepare = queryBuilder.prepare();
            wifiMonitorBeanList = signalDaoHelper.query(prepare);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao",
                    "SQLException");
            wifiMonitorBeanList = null;
        }
        return wifiMonitorBeanList;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return List<WifiMonitorSignal>
     */
    public List<WifiMonitorSignal> queryListByTitle(WifiMonitorTitle wifiMonitorTitle) {
        List<WifiMonitorSignal> wifiMonitorSignalList = null;
        try {
            QueryBuilder<WifiMonitorSignal, Integer> queryBuilder = signalDaoHelper.queryBuilder();
            Where<WifiMonitorSignal, Integer> or = queryBuilder.where();
            // The filter uses the database column title_id. It matches only if the title was saved
            // earlier, because its id is what the child rows store.
            or.eq("title_id", wifiMonitorTitle.getId());
            PreparedQuery<WifiMonitorSignal> prepare = queryBuilder.prepare();
            wifiMonitorSignalList = signalDaoHelper.query(prepare);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao",
                    "SQLException");
            wifiMonitorSignalList = null;
        }
        return wifiMonitorSignalList;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return WifiMonitorSignal
     */
    public WifiMonitorSignal queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorSignal wifiMonitorSignal = null;
        try {
            QueryBuilder<WifiMonitorSignal, Integer> queryBuilder = signalDaoHelper.queryBuilder();
            Where<WifiMonitorSignal, Integer> or = queryBuilder.where();
            or.eq("title_id", wifiMonitorTitle.getId());
            // The result is null both when the title has no signal row and when the query throws.
            // Without an ORDER BY clause, the database decides which row comes first when several
            // match.
            wifiMonitorSignal = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao",
                    "SQLException");
            wifiMonitorSignal = null;
        }
        return wifiMonitorSignal;
    }

    /**
     * @param wifiMonitorTitle tile
     * @return int
     */
    public int deleteSignalFromTitle(WifiMonitorTitle wifiMonitorTitle) {
        // Starts as the failure marker. A successful delete overwrites it with the count of
        // removed rows, which is 0 when the title had no signal rows.
        int delete = -1;
        try {
            DeleteBuilder<WifiMonitorSignal, Integer> deleteBuilder = signalDaoHelper.deleteBuilder();
            Where<WifiMonitorSignal, Integer> or = deleteBuilder.where();
            or.eq("title_id", wifiMonitorTitle.getId());
            deleteBuilder.setWhere(or);
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorSignalDao",
                    "SQLException");
            delete = -1;
        }
        return delete;
    }
}
