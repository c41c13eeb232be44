/*
 * Stores and reads WifiMonitorPing rows through an ORMLite Dao from DBHelper, linking each row to
 * a run through title_id. Besides the insert, query and delete methods, it offers update, which
 * creates or overwrites by id, so an existing row is replaced rather than duplicated. The
 * constructor sets the shared dao field the other methods use. Every method logs and swallows
 * SQLException, returning null from reads and -1 from deletes. WifiMonitorGetResult loads the
 * first row per title and then recomputes its success flags from the averages.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * WifiMonitorPingDao
 */
public class WifiMonitorPingDao {
    /**
     * Set only in the constructor; keeps its null initial value if the lookup throws, because the
     * catch only logs.
     */
    private Dao<WifiMonitorPing, Integer> dao = null;

    /**
     * 构造方法
     *
     * @param mContext Context 上下文
     */
    public WifiMonitorPingDao(Context mContext) {
        try {
            // Asks the helper for the Dao bound to WifiMonitorPing with an Integer id type.
            dao = DBHelper.getHelper(mContext).getDao(WifiMonitorPing.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao",
                    "SQLException");
        }
    }

    /**
     * 添加
     *
     * @param WifiMonitorPing 带添加的实例
     */
    public void add(WifiMonitorPing WifiMonitorPing) {
        try {
            // Plain insert; update is the method to use when the row may already exist.
            dao.create(WifiMonitorPing);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao",
                    "SQLException");
        }
    }

    /**
     * 更新，不存在时添加
     *
     * @param WifiMonitorPing 带更新的实例
     */
    public void update(WifiMonitorPing WifiMonitorPing) {
        try {
            // createOrUpdate checks the entity's id: if a row with that id exists it is updated,
            // otherwise a new row is inserted.
            dao.createOrUpdate(WifiMonitorPing);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao",
                    "SQLException");
        }
    }

    /**
     * 查询所有
     *
     * @return 数据库所有数据
     */
    public List<WifiMonitorPing> queryAll() {
        List<WifiMonitorPing> results = null;
        try {
            // No where clause, so ping rows for all titles are returned.
            results = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao",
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
    public List<WifiMonitorPing> queryListByTitleId(int id) {
        List<WifiMonitorPing> results = null;
        try {
            // Filters on the raw title_id column, for callers that hold only the numeric id.
            results = dao.queryBuilder().where().eq("title_id",
                    id).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao",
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
    public List<WifiMonitorPing> queryListByTitle(WifiMonitorTitle WifiMonitorTitle) {
        List<WifiMonitorPing> results = null;
        try {
            // Same filter as queryListByTitleId with the id read from the title; no match gives an
            // empty list, and an exception gives null.
            results = dao.queryBuilder().where().eq("title_id",
                    WifiMonitorTitle.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao",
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
    public WifiMonitorPing queryByTitle(WifiMonitorTitle WifiMonitorTitle) {
        WifiMonitorPing results = null;
        try {
            // Only the first match comes back, or null when there is none; WifiMonitorGetResult
            // reads pings through this method.
            results = dao.queryBuilder().where().eq("title_id",
                    WifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao",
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
        // The result stays -1 only on SQLException, so 0 means the delete ran but found no rows.
        int result = -1;
        try {
            DeleteBuilder<WifiMonitorPing, Integer> deleteBuilder = dao.deleteBuilder();
            Where<WifiMonitorPing, Integer> where = deleteBuilder.where();
            // Limits the delete to this title's rows; for example, id 9 with one ping row returns
            // 1.
            deleteBuilder.setWhere(where.eq("title_id", WifiMonitorTitle.getId()));
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorPingDao",
                    "SQLException");
        }
        return result;
    }
}
