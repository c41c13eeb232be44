/*
 * Persists WifiInfoBean records through one ORMLite dao, grouped under a WifiMonitorTitle by the
 * "title_id" column. Records can be inserted, listed in full, listed per title, fetched as the
 * first record of a title, or bulk-deleted per title. The dao is fetched from DBHelper once in the
 * constructor and reused by every method. Database errors are logged and turned into a null
 * result, or -1 for the delete count.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * WifiInfoBean的数据库操作类
 */
public class WifiMonitorBeanDao {
    private final String tag = "WifiMonitorBeanDao";
    /**
     * Assigned only in the constructor; it remains unset when getDao raises SQLException.
     */
    private Dao<WifiInfoBean, Integer> dao;

    /**
     * 构造函数，初始化dao
     *
     * @param context 上下文
     */
    public WifiMonitorBeanDao(Context context) {
        DBHelper helper = DBHelper.getHelper(context);
        try {
            // getDao is the only call that can fail here, because DBHelper.getHelper sits outside
            // the try block.
            dao = helper.getDao(WifiInfoBean.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 插入一条数据，实际是insert不会覆盖
     *
     * @param wifiInfoBean 对象
     */
    public void add(WifiInfoBean wifiInfoBean) {
        try {
            // Each call adds a new row; an existing row with the same content is not replaced.
            dao.create(wifiInfoBean);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 查询数据
     *
     * @return 数据集合
     */
    public List<WifiInfoBean> queryAll() {
        List<WifiInfoBean> list = null;
        try {
            // Returns every stored WifiInfoBean; no rows gives an empty list, and null is returned
            // only on SQLException.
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
    public List<WifiInfoBean> queryListByTitleId(int id) {
        List<WifiInfoBean> list = null;
        try {
            // Filters on the stored "title_id" column; for example, id 5 returns all WifiInfoBean
            // rows recorded under title 5.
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
    public List<WifiInfoBean> queryListByTitle(WifiMonitorTitle wifiMonitorTitle) {
        List<WifiInfoBean> list = null;
        try {
            // Same filter as queryListByTitleId, with the id taken from the title; a null title
            // fails on getId, which is not caught here.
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
    public WifiInfoBean queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        WifiInfoBean wifiInfoBean = null;
        try {
            // Gives back at most one row, the first match, or null when the title has no rows or
            // the query fails.
            wifiInfoBean = dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return wifiInfoBean;
    }

    /**
     * 删除title对应的数据
     *
     * @param wifiMonitorTitle title
     * @return 删除的条数，失败时为-1
     */
    public int deleteFromTitle(WifiMonitorTitle wifiMonitorTitle) {
        // Starts at -1 so that a failed delete can be told apart from one that matched nothing.
        int num = -1;
        try {
            DeleteBuilder<WifiInfoBean, Integer> deleteBuilder = dao.deleteBuilder();
            // Without this condition the builder would delete the whole WifiInfoBean table.
            Where<WifiInfoBean, Integer> where = deleteBuilder.where();
            where.eq("title_id", wifiMonitorTitle.getId());
            deleteBuilder.setWhere(where);
            // The returned count covers only WifiInfoBean rows for this title, for example 4 when
            // four scans were stored under it.
            num = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return num;
    }
}
