/*
 * Stores WifiMonitorApRelate rows through one ORMLite dao and looks them up mostly by the
 * "title_id" column, which links each row to a WifiMonitorTitle. Reads return all rows, all rows
 * for one title (given either the title or its raw id), or only the first row for a title.
 * deleteFromTitle removes every row of a title in one DELETE and reports how many went. Each
 * method logs and swallows SQLException, so failure shows up as null from a query or -1 from the
 * delete, never as a thrown exception.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * AP关联数据的数据库操作类
 */
public class WifiMonitorApRelateDao {
    private final String tag = "WifiMonitorApRelateDao";
    /**
     * Stays unset if the constructor's getDao call throws.
     */
    private Dao<WifiMonitorApRelate, Integer> dao;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public WifiMonitorApRelateDao(Context context) {
        try {
            DBHelper helper = DBHelper.getHelper(context);
            // getHelper is inside the try block here, unlike in the sibling daos, but only
            // SQLException is caught.
            this.dao = helper.getDao(WifiMonitorApRelate.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 插入一条数据，实际是insert不会覆盖
     *
     * @param wifiMonitorApRelate 数据对象
     */
    public void add(WifiMonitorApRelate wifiMonitorApRelate) {
        try {
            // create inserts unconditionally; it never merges into an existing row.
            dao.create(wifiMonitorApRelate);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 查询全部数据
     *
     * @return 结果集合
     */
    public List<WifiMonitorApRelate> queryAll() {
        List<WifiMonitorApRelate> list = null;
        try {
            // An empty table yields an empty list, so null means the query failed.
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
    public List<WifiMonitorApRelate> queryListByTitleId(int id) {
        List<WifiMonitorApRelate> list = null;
        try {
            // Lets callers filter by a stored title id without loading the WifiMonitorTitle; for
            // the same id it matches queryListByTitle.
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
    public List<WifiMonitorApRelate> queryListByTitle(WifiMonitorTitle wifiMonitorTitle) {
        List<WifiMonitorApRelate> list = null;
        try {
            // The title must not be null: getId is called before the query, and only SQLException
            // is caught.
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
    public WifiMonitorApRelate queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorApRelate wifiMonitorApRelate = null;
        try {
            // queryForFirst keeps only the first match, so a title with several relate rows still
            // yields just one, or null if it has none.
            wifiMonitorApRelate = dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return wifiMonitorApRelate;
    }

    /**
     * 删除title对应的数据
     *
     * @param wifiMonitorTitle title
     * @return 删除的条数，失败时为-1
     */
    public int deleteFromTitle(WifiMonitorTitle wifiMonitorTitle) {
        // -1 survives only when a step below throws, which keeps a failure apart from a real
        // result of 0 deleted rows.
        int num = -1;
        try {
            DeleteBuilder<WifiMonitorApRelate, Integer> deleteBuilder = dao.deleteBuilder();
            // This condition limits the delete to one title; a DeleteBuilder with no where clause
            // removes every row in the table.
            Where<WifiMonitorApRelate, Integer> where = deleteBuilder.where();
            where.eq("title_id", wifiMonitorTitle.getId());
            deleteBuilder.setWhere(where);
            // delete returns the number of rows removed; for example, a title with id 7 that owns
            // 3 relate rows gives 3, and a title with none gives 0.
            num = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return num;
    }
}
