/*
 * Wraps one ORMLite dao for ScenesBean rows, obtained from the shared DBHelper in the constructor
 * and used by every later call. Rows can be inserted, updated or deleted, and read in three ways:
 * all at once, by integer id, or filtered on the "type" column. Every method catches SQLException
 * itself and logs it at debug level. Callers learn of a failure only through the result: null from
 * queries, and nothing at all from writes.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 情景名称的数据库操作类
 */
public class ScenesBeanDao {
    private final String tag = "ScenesBeanDao";
    /**
     * Keyed by the Integer id, assigned once in the constructor, and left unset if getDao throws.
     */
    private Dao<ScenesBean, Integer> dao;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public ScenesBeanDao(Context context) {
        DBHelper helper = DBHelper.getHelper(context);
        try {
            // getDao throws SQLException when the dao cannot be built for ScenesBean; the
            // constructor logs this rather than failing.
            dao = helper.getDao(ScenesBean.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 插入一条数据，实际是insert不会覆盖
     *
     * @param scenesBean 数据对象
     */
    public void add(ScenesBean scenesBean) {
        try {
            // create always issues an INSERT, so adding the same bean twice stores two rows unless
            // the id column rejects it.
            dao.create(scenesBean);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 查询全部数据
     *
     * @return 结果集合
     */
    public List<ScenesBean> queryAll() {
        List<ScenesBean> list = null;
        try {
            // A table with no rows gives an empty list; null here means the query threw.
            list = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return list;
    }

    /**
     * 根据类型查询
     *
     * @param type 类型
     * @return 结果集合
     */
    public List<ScenesBean> queryByType(int type) {
        List<ScenesBean> scenesBeanlist = null;
        try {
            // "type" is the column name as stored, so it must stay in step with the ScenesBean
            // mapping; for example, type 3 returns every row whose type is 3.
            scenesBeanlist = dao.queryBuilder().where().eq("type", type).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return scenesBeanlist;
    }

    /**
     * 根据id查询一条数据
     *
     * @param id ID
     * @return 结果数据
     */
    public ScenesBean queryForId(int id) {
        ScenesBean scenesBeanlist = null;
        try {
            // queryForId returns null both when no row has this id and when the lookup fails, so
            // the two cases look the same to callers.
            scenesBeanlist = dao.queryForId(id);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return scenesBeanlist;
    }

    /**
     * 根据type查询第一条数据
     *
     * @param type 类型
     * @return 结果数据
     */
    public ScenesBean queryForType(int type) {
        ScenesBean scenesBeanlist = null;
        try {
            // Only the first matching row in database order is returned, or null when no row has
            // this type.
            scenesBeanlist = dao.queryBuilder().where().eq("type", type).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
        return scenesBeanlist;
    }

    /**
     * 删除一条数据
     *
     * @param scenesBean 数据对象
     */
    public void delete(ScenesBean scenesBean) {
        try {
            // The row to remove is found from the id held in the bean, not from its other fields.
            dao.delete(scenesBean);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 根据Id删除单条数据
     *
     * @param id id
     */
    public void deleteById(int id) {
        try {
            // Deleting an id that has no row removes nothing and raises no error.
            dao.deleteById(id);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }

    /**
     * 更新一条数据
     *
     * @param scenesBean 数据对象
     */
    public void update(ScenesBean scenesBean) {
        try {
            // Overwrites the stored row whose id matches the bean; a bean with no stored row
            // changes nothing.
            dao.update(scenesBean);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", tag, "SQLException");
        }
    }
}
