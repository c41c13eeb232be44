/*
 * Reads, adds and deletes WifiMonitorFrequencySignal rows through an ORMLite Dao taken from
 * DBHelper, filtering on the title_id column. The constructor has to run first because it fills
 * the dao field that every other method uses. Each method catches SQLException, logs it and
 * returns a fallback instead of throwing: null for queries and -1 for deletes. Unlike the other
 * DAOs in this package, the title-based methods here key on a WifiMonitorFrequency's id, so signal
 * rows are grouped under a frequency record rather than under a WifiMonitorTitle.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * WifiMonitorFrequencySignalDao
 */
public class WifiMonitorFrequencySignalDao {
    /**
     * Shared by every method; if the constructor's lookup throws, it keeps its null initial value,
     * because the catch only logs.
     */
    private Dao<WifiMonitorFrequencySignal, Integer> dao = null;

    /**
     * 构造方法
     *
     * @param mContext Context 上下文
     */
    public WifiMonitorFrequencySignalDao(Context mContext) {
        try {
            // Asks the helper for the Dao bound to WifiMonitorFrequencySignal with an Integer id
            // type.
            dao = DBHelper.getHelper(mContext).getDao(WifiMonitorFrequencySignal.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencySignalDao",
                    "SQLException");
        }
    }

    /**
     * 添加
     *
     * @param WifiMonitorFrequencySignal 带添加的实例
     */
    public void add(WifiMonitorFrequencySignal WifiMonitorFrequencySignal) {
        try {
            // create issues an insert and never an update, and a SQLException here is only logged,
            // so the caller cannot tell whether the row was stored.
            dao.create(WifiMonitorFrequencySignal);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencySignalDao",
                    "SQLException");
        }
    }

    /**
     * 查询所有
     *
     * @return 数据库所有数据
     */
    public List<WifiMonitorFrequencySignal> queryAll() {
        List<WifiMonitorFrequencySignal> results = null;
        try {
            // With no where clause the builder selects every row in the table; results stays null
            // only if the query throws.
            results = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencySignalDao",
                    "SQLException");
        }
        return results;
    }

    /**
     * 根据title_id，查询数据库所有符合的数据
     *
     * @param id title_id
     * @return 对应title_id的数据，异常返回null
     */
    public List<WifiMonitorFrequencySignal> queryListByTitleId(int id) {
        List<WifiMonitorFrequencySignal> results = null;
        try {
            // Matches the raw title_id column against the given number, for callers that hold only
            // the id and not the WifiMonitorFrequency.
            results = dao.queryBuilder().where().eq("title_id",
                    id).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencySignalDao",
                    "SQLException");
        }
        return results;
    }

    /**
     * 根据WifiMonitorFrequency，查询
     *
     * @param WifiMonitorTitle WifiMonitorFrequency实例
     * @return list，异常返回null
     */
    public List<WifiMonitorFrequencySignal> queryListByTitle(WifiMonitorFrequency WifiMonitorTitle) {
        List<WifiMonitorFrequencySignal> results = null;
        try {
            // Same filter as queryListByTitleId, with the id read from the passed
            // WifiMonitorFrequency; WifiMonitorGetResult uses this for both its frequency lists.
            results = dao.queryBuilder().where().eq("title_id",
                    WifiMonitorTitle.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencySignalDao",
                    "SQLException");
        }
        return results;
    }

    /**
     * 根据WifiMonitorFrequency，查询第一条
     *
     * @param WifiMonitorTitle WifiMonitorFrequency实例
     * @return 第一条数据，没有或异常返回null
     */
    public WifiMonitorFrequencySignal queryByTitle(WifiMonitorFrequency WifiMonitorTitle) {
        WifiMonitorFrequencySignal results = null;
        try {
            // queryForFirst returns only one matching row, or null when nothing matches, so extra
            // rows under the same id are ignored.
            results = dao.queryBuilder().where().eq("title_id",
                    WifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencySignalDao",
                    "SQLException");
        }
        return results;
    }

    /**
     * 根据WifiMonitorFrequency，删除
     *
     * @param WifiMonitorTitle WifiMonitorFrequency实例
     * @return 删除了多少条，异常情况为-1
     */
    public int deleteFromTitle(WifiMonitorFrequency WifiMonitorTitle) {
        // The result stays -1 only when building or running the delete throws, so callers can tell
        // a failure apart from a delete that matched 0 rows.
        int result = -1;
        try {
            DeleteBuilder<WifiMonitorFrequencySignal, Integer> deleteBuilder = dao.deleteBuilder();
            Where<WifiMonitorFrequencySignal, Integer> where = deleteBuilder.where();
            // Limits the delete to rows whose title_id equals the frequency's id; for example, id
            // 7 with three signal rows makes delete return 3.
            deleteBuilder.setWhere(where.eq("title_id", WifiMonitorTitle.getId()));
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorFrequencySignalDao",
                    "SQLException");
        }
        return result;
    }
}
