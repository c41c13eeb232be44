/*
 * Keeps WifiMonitorChecked rows in the database through one ORMLite dao built in the constructor
 * from DBHelper. Writes come in two forms: add always inserts, while update either overwrites an
 * existing row with the same id or inserts a new one. Reads can return all rows, the rows for a
 * title via "title_id", the first row for a title, or one row by id. Deletes work on a single bean
 * or on all rows of a title. All database errors are logged and absorbed, and callers see null, -1
 * or no effect.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 检测结果的数据库操作类
 */
public class WifiMonitorCheckedDao {
    private final String tag = "WifiMonitorCheckedDao";
    /**
     * Set once by the constructor; if getDao throws, it is never assigned.
     */
    private Dao<WifiMonitorChecked, Integer> dao;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public WifiMonitorCheckedDao(Context context) {
        DBHelper helper = DBHelper.getHelper(context);
        try {
            // A failure here is only logged, so the object is still built.
            dao = helper.getDao(WifiMonitorChecked.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 插入
     *
     * @param wifiMonitorChecked 数据对象
     */
    public void add(WifiMonitorChecked wifiMonitorChecked) {
        try {
            // Plain INSERT: a bean whose id is already stored is not merged into the old row.
            dao.create(wifiMonitorChecked);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 更新，不存在时插入
     *
     * @param wifiMonitorChecked 结果对象
     */
    public void update(WifiMonitorChecked wifiMonitorChecked) {
        try {
            // createOrUpdate looks at the bean's id: when a row with that id exists, it is
            // overwritten; otherwise a new row is inserted. So a bean already read by queryById
            // and then edited replaces its own row instead of adding a copy.
            dao.createOrUpdate(wifiMonitorChecked);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 查询
     *
     * @return 结果集
     */
    public List<WifiMonitorChecked> queryAll() {
        List<WifiMonitorChecked> list = null;
        try {
            // An empty list means no rows are stored; null means the query threw.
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
    public List<WifiMonitorChecked> queryListByTitleId(int id) {
        List<WifiMonitorChecked> list = null;
        try {
            // Returns every checked result stored under the given title id, for example all rows
            // with title_id 2 for id 2.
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
    public List<WifiMonitorChecked> queryListByTitle(WifiMonitorTitle wifiMonitorTitle) {
        List<WifiMonitorChecked> list = null;
        try {
            // The title is dereferenced for its id before the query, so it must not be null.
            list = dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }

        return list;
    }

    /**
     * 根据title查询
     *
     * @param wifiMonitorTitle title
     * @return 结果
     */
    public WifiMonitorChecked queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorChecked wifiMonitorChecked = null;
        try {
            // Returns only the first checked row for the title, or null when there is none or the
            // query fails.
            wifiMonitorChecked = dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return wifiMonitorChecked;
    }

    /**
     * 根据ID查询
     *
     * @param id id
     * @return 结果
     */
    public WifiMonitorChecked queryById(int id) {
        WifiMonitorChecked wifiMonitorChecked = null;
        try {
            // Same lookup as queryForId below: null when no row has this id or when the query
            // fails.
            wifiMonitorChecked = dao.queryForId(id);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return wifiMonitorChecked;
    }

    /**
     * 删除title对应的数据
     *
     * @param wifiMonitorTitle title
     * @return 删除的条数，失败时为-1
     */
    public int deleteFromTitle(WifiMonitorTitle wifiMonitorTitle) {
        // Kept at -1 when the delete cannot run, to set failure apart from a real 0.
        int num = -1;
        try {
            DeleteBuilder<WifiMonitorChecked, Integer> deleteBuilder = dao.deleteBuilder();
            // The title_id condition is what limits the delete; a DeleteBuilder with no where
            // clause clears the whole table.
            Where<WifiMonitorChecked, Integer> where = deleteBuilder.where();
            where.eq("title_id", wifiMonitorTitle.getId());
            deleteBuilder.setWhere(where);
            // Returns the number of checked rows removed for this title, 0 if it had none.
            num = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return num;
    }

    /**
     * 删除
     *
     * @param wifiMonitorChecked 对象
     */
    public void delete(WifiMonitorChecked wifiMonitorChecked) {
        try {
            // Deletes the row whose id matches the bean; fields other than the id play no part in
            // the match.
            dao.delete(wifiMonitorChecked);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 根据ID查询
     *
     * @param id id
     * @return 查询结果
     */
    public WifiMonitorChecked queryForId(int id) {
        WifiMonitorChecked beanDetailInfo = null;
        try {
            // Behaves the same as queryById; neither method calls the other.
            beanDetailInfo = dao.queryForId(id);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return beanDetailInfo;
    }
}
