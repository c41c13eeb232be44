/*
 * Stores and retrieves WifiMonitorInternet rows through an ORMLite Dao from DBHelper, each row
 * tied to a run by its title_id column. The constructor fills the shared dao field that every
 * other method depends on. Failures never propagate: each method logs the SQLException and returns
 * null for reads or -1 for deletes. WifiMonitorGetResult reads the first row for a title through
 * queryByTitle when the internet test is enabled.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * WifiMonitorInternetDao
 */
public class WifiMonitorInternetDao {
    /**
     * Set only in the constructor; keeps its null initial value if the lookup throws, because the
     * catch only logs.
     */
    private Dao<WifiMonitorInternet, Integer> dao = null;

    /**
     * 构造方法
     *
     * @param mContext Context 上下文
     */
    public WifiMonitorInternetDao(Context mContext) {
        try {
            // Asks the helper for the Dao bound to WifiMonitorInternet with an Integer id type.
            dao = DBHelper.getHelper(mContext).getDao(WifiMonitorInternet.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao",
                    "SQLException");
        }
    }

    /**
     * 添加
     *
     * @param WifiMonitorInternet 带添加的实例
     */
    public void add(WifiMonitorInternet WifiMonitorInternet) {
        try {
            // create always issues an insert; this class has no update path, unlike
            // WifiMonitorPingDao.
            dao.create(WifiMonitorInternet);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao",
                    "SQLException");
        }
    }

    /**
     * 查询所有
     *
     * @return 数据库所有数据
     */
    public List<WifiMonitorInternet> queryAll() {
        List<WifiMonitorInternet> results = null;
        try {
            // No where clause, so the stored internet results for all titles come back together.
            results = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao",
                    "SQLException");
        }
        return results;
    }

    /**
     * 根据WifiMonitorTitle的Id，查询数据库所有符合的数据
     *
     * @param id WifiMonitorTitle的Id
     * @return 对应WifiMonitorTitle的Id的数据，异常返回null
     */
    public List<WifiMonitorInternet> queryListByTitleId(int id) {
        List<WifiMonitorInternet> results = null;
        try {
            // Filters on the raw title_id column, for callers that hold only the numeric id.
            results = dao.queryBuilder().where().eq("title_id",
                    id).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao",
                    "SQLException");
        }
        return results;
    }

    /**
     * 根据WifiMonitorTitle，查询
     *
     * @param WifiMonitorTitle WifiMonitorTitle实例
     * @return list，异常返回null
     */
    public List<WifiMonitorInternet> queryListByTitle(WifiMonitorTitle WifiMonitorTitle) {
        List<WifiMonitorInternet> results = null;
        try {
            // Same as queryListByTitleId with the id taken from the WifiMonitorTitle; a title with
            // no rows gives an empty list, and null comes back only on an exception.
            results = dao.queryBuilder().where().eq("title_id",
                    WifiMonitorTitle.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao",
                    "SQLException");
        }
        return results;
    }

    /**
     * 根据WifiMonitorTitle，查询第一条
     *
     * @param WifiMonitorTitle WifiMonitorTitle实例
     * @return 第一条数据，没有或异常返回null
     */
    public WifiMonitorInternet queryByTitle(WifiMonitorTitle WifiMonitorTitle) {
        WifiMonitorInternet results = null;
        try {
            // Only one row is returned even if several share the title id, and null is returned
            // when there are none.
            results = dao.queryBuilder().where().eq("title_id",
                    WifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao",
                    "SQLException");
        }
        return results;
    }

    /**
     * 根据WifiMonitorTitle，删除
     *
     * @param WifiMonitorTitle WifiMonitorTitle实例
     * @return 删除了多少条，异常情况为-1
     */
    public int deleteFromTitle(WifiMonitorTitle WifiMonitorTitle) {
        // The result stays -1 only on SQLException, so 0 still means the delete ran and matched
        // nothing.
        int result = -1;
        try {
            DeleteBuilder<WifiMonitorInternet, Integer> deleteBuilder = dao.deleteBuilder();
            Where<WifiMonitorInternet, Integer> where = deleteBuilder.where();
            // Limits the delete to this title's rows; for example, a title with id 4 and two
            // internet rows returns 2.
            deleteBuilder.setWhere(where.eq("title_id", WifiMonitorTitle.getId()));
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorInternetDao",
                    "SQLException");
        }
        return result;
    }
}
