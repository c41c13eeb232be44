/*
 * Reads and writes WifiMonitorSINR rows through an ORMLite Dao that DBHelper supplies for the
 * given Context. Rows belong to a monitoring title through the title_id column, and every method
 * except add and queryAll filters on that column. Each method catches SQLException, logs it and
 * returns a marker instead of throwing. List queries return null, the single-row query returns
 * null, and the delete returns -1. A list query on a title with no rows returns an empty list, so
 * a null list means the query failed.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSINR;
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
 * @Description WifiMonitor干扰信号相关
 */
public class WifiMonitorSINRDao {
    private final Context mContext;

    /**
     * Filled once by the constructor. If DBHelper throws, the constructor only logs, and this
     * field keeps its default.
     */
    private Dao<WifiMonitorSINR, Integer> dao;

    /**
     * @param context context
     */
    public WifiMonitorSINRDao(Context context) {
        mContext = context;
        try {
            dao = DBHelper.getHelper(mContext).getDao(WifiMonitorSINR.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao",
                    "SQLException");
        }
    }

    /**
     * @param wifiMonitorFrequency wifiMonitorFrequency
     */
    public void add(WifiMonitorSINR wifiMonitorFrequency) {
        try {
            // The insert's row count is discarded. The caller learns of a failure only through the
            // log.
            dao.create(wifiMonitorFrequency);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao",
                    "SQLException");
        }
    }

    /**
     * @return List<WifiMonitorSINR>
     */
    public List<WifiMonitorSINR> queryAll() {
        List<WifiMonitorSINR> wifiMonitorFrequencyList = null;
        try {
            // This returns every SINR row of every title, with no ordering applied.
            wifiMonitorFrequencyList = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao",
                    "SQLException");
            wifiMonitorFrequencyList = null;
        }
        return wifiMonitorFrequencyList;
    }

    /**
     * @param titleIntId titleIntId
     * @return List<WifiMonitorSINR>
     */
    public List<WifiMonitorSINR> queryListByTitleId(int titleIntId) {
        // Gives the same result as queryListByTitle, but takes the raw title id. Callers that hold
        // only the id, and not a loaded title object, can use it.
        List<WifiMonitorSINR> wifiMonitorFrequencyList = null;
        try {
            QueryBuilder<WifiMonitorSINR, Integer> queryBuilder = dao.queryBuilder();
            Where<WifiMonitorSINR, Integer> or = queryBuilder.where();
            // title_id is the column name in the table, not a Java field name. The filter depends
            // on the bean mapping its title reference to that column.
            or.eq("title_id", titleIntId);
            PreparedQuery<WifiMonitorSINR> prepare = queryBuilder.prepare();
            wifiMonitorFrequencyList = dao.query(prepare);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao",
                    "SQLException");
            wifiMonitorFrequencyList = null;
        }
        return wifiMonitorFrequencyList;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return List<WifiMonitorSINR>
     */
    public List<WifiMonitorSINR> queryListByTitle(WifiMonitorTitle wifiMonitorTitle) {
        List<WifiMonitorSINR> wifiMonitorFrequencyList = null;
        try {
            QueryBuilder<WifiMonitorSINR, Integer> queryBuilder = dao.queryBuilder();
            Where<WifiMonitorSINR, Integer> or = queryBuilder.where();
            or.eq("title_id", wifiMonitorTitle.getId());
            PreparedQuery<WifiMonitorSINR> prepare = queryBuilder.prepare();
            wifiMonitorFrequencyList = dao.query(prepare);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao",
                    "SQLException");
            wifiMonitorFrequencyList = null;
        }
        return wifiMonitorFrequencyList;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return WifiMonitorSINR
     */
    public WifiMonitorSINR queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorSINR wifiMonitorFrequency = null;
        try {
            QueryBuilder<WifiMonitorSINR, Integer> queryBuilder = dao.queryBuilder();
            Where<WifiMonitorSINR, Integer> or = queryBuilder.where();
            or.eq("title_id", wifiMonitorTitle.getId());
            // queryForFirst returns null when no row matches. A null result therefore means either
            // that the title has no SINR row or that the query failed. No ordering is set, so with
            // several rows the one returned is whichever the database yields first.
            wifiMonitorFrequency = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencyDao",
                    "SQLException");
            wifiMonitorFrequency = null;
        }
        return wifiMonitorFrequency;
    }

    /**
     * @param wifiMonitorTitle wifiMonitorTitle
     * @return int
     */
    public int deleteFromTitle(WifiMonitorTitle wifiMonitorTitle) {
        // On success, -1 is replaced by the number of rows removed. For example, a title with
        // three SINR rows returns 3, and a title with none returns 0.
        int delete = -1;
        try {
            DeleteBuilder<WifiMonitorSINR, Integer> deleteBuilder = dao.deleteBuilder();
            Where<WifiMonitorSINR, Integer> or = deleteBuilder.where();
            or.eq("title_id", wifiMonitorTitle.getId());
            deleteBuilder.setWhere(or);
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorBeanDao",
                    "SQLException");
            delete = -1;
        }
        return delete;
    }
}
