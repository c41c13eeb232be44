/*
 * Reads and writes WifiMonitorFrequency rows, which are linked to a WifiMonitorTitle through
 * "title_id" and told apart by a "saveType" column. Besides insert and the title-based list
 * queries, queryByTitle picks the first row for one title and save type. deleteFromTitle uses
 * queryByTitle to find the type 1 and type 2 rows, hands each one found to a
 * WifiMonitorFrequencySignalDao, and only then deletes the frequency rows themselves. The context
 * is stored so that this cleanup step can build its own signal dao. SQLException is caught and
 * logged in every method.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 干扰测试结果
 */
public class WifiMonitorFrequencyDao {
    private final String tag = "WifiMonitorFrequencyDao";
    /**
     * Kept only so deleteFromTitle can build a WifiMonitorFrequencySignalDao on the same database.
     */
    private final Context mContext;
    /**
     * Left unset if getDao throws in the constructor.
     */
    private Dao<WifiMonitorFrequency, Integer> dao;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public WifiMonitorFrequencyDao(Context context) {
        mContext = context;
        try {
            DBHelper helper = DBHelper.getHelper(mContext);
            dao = helper.getDao(WifiMonitorFrequency.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 插入
     *
     * @param frequency 数据对象
     */
    public void add(WifiMonitorFrequency frequency) {
        try {
            // Always inserts a new row, even when an equal row is already stored.
            dao.create(frequency);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 查询全部数据
     *
     * @return 结果
     */
    public List<WifiMonitorFrequency> queryAll() {
        List<WifiMonitorFrequency> list = null;
        try {
            // An empty list means no rows are stored; null means the query failed.
            list = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return list;
    }

    /**
     * 根据TITLE ID 查询
     *
     * @param id title id
     * @return 结果集
     */
    public List<WifiMonitorFrequency> queryListByTitleId(int id) {
        List<WifiMonitorFrequency> list = null;
        try {
            // Returns rows of every save type for the title id; use queryByTitle to narrow the
            // result to one type.
            list = dao.queryBuilder().where().eq("title_id", id).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }

        return list;
    }

    /**
     * 根据TITLE 查询
     *
     * @param wifiMonitorTitle title
     * @return 结果集
     */
    public List<WifiMonitorFrequency> queryListByTitle(WifiMonitorTitle wifiMonitorTitle) {
        List<WifiMonitorFrequency> list = null;
        try {
            // The title must not be null, because getId is read before the query runs.
            list = dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }

        return list;
    }

    /**
     * 根据title和保存类型查询
     *
     * @param wifiMonitorTitle title
     * @param type             类型
     * @return 结果
     */
    public WifiMonitorFrequency queryByTitle(WifiMonitorTitle wifiMonitorTitle, int type) {
        WifiMonitorFrequency wifiMonitorFrequency = null;
        try {
            // Both conditions must hold; for example, a title with id 4 and type 2 returns the
            // first row with title_id 4 and saveType 2, or null if none exists.
            wifiMonitorFrequency = dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).and().eq("saveType", type).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return wifiMonitorFrequency;
    }

    /**
     * 删除title对应的数据
     *
     * @param wifiMonitorTitle title
     * @return 删除的条数，失败时为-1
     */
    public int deleteFromTitle(WifiMonitorTitle wifiMonitorTitle) {
        int num = -1;
        try {
            // 先删除类型1和类型2结果下的信号数据
            WifiMonitorFrequency fTrequency = queryByTitle(wifiMonitorTitle, 1);
            // queryByTitle catches its own SQLException and returns null, so a failed lookup only
            // skips that type's signal cleanup and does not stop the delete.
            WifiMonitorFrequency aTrequency = queryByTitle(wifiMonitorTitle, 2);
            // A new signal dao is built on each call, from the context saved in the constructor.
            WifiMonitorFrequencySignalDao signalDao = new WifiMonitorFrequencySignalDao(mContext);
            // Only the first row found for each of save types 1 and 2 is passed on; rows with
            // other save types get no signal cleanup here.
            if (fTrequency != null) {
                signalDao.deleteFromTitle(fTrequency);
            }
            if (aTrequency != null) {
                signalDao.deleteFromTitle(aTrequency);
            }
            // The frequency rows go last, after their signal data has been handed to the signal
            // dao.
            DeleteBuilder<WifiMonitorFrequency, Integer> deleteBuilder = dao.deleteBuilder();
            Where<WifiMonitorFrequency, Integer> where = deleteBuilder.where();
            where.eq("title_id", wifiMonitorTitle.getId());
            deleteBuilder.setWhere(where);
            // The count includes only WifiMonitorFrequency rows, for example 2 when the title had
            // one type 1 row and one type 2 row; removed signal rows are not included.
            num = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        // -1 is returned only if an SQLException reached the catch above; otherwise this is the
        // number of frequency rows deleted.
        return num;
    }
}
