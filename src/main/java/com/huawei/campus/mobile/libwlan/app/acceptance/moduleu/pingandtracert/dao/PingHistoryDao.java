/*
 * Reads, adds and deletes PingNewHistory rows through an ORMLite Dao taken from DBHelper when the
 * object is built. Every filtered lookup, and the delete, matches on the "id" column only, whether
 * the id is passed directly or taken from a PingNewHistory. SQLExceptions are not thrown on to
 * callers. Each one is logged and the method returns its starting value: null for queries, -1 for
 * the delete, and nothing for add.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean.PingNewHistory;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class PingHistoryDao {

    private Dao<PingNewHistory, Integer> pingDaoHelper;

    private final Context mContext;

    public PingHistoryDao(Context context) {
        mContext = context;
        // If DBHelper cannot supply the Dao, the error is logged and pingDaoHelper stays unset for
        // the later calls.
        try {
            pingDaoHelper = DBHelper.getHelper(mContext).getDao(PingNewHistory.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                    "debug", "PingHistoryDao", "SQLException");
        }
    }

    /**
     * 添加
     *
     * @param pingHistory 待添加的记录
     */
    public void add(PingNewHistory pingHistory) {
        try {
            pingDaoHelper.create(pingHistory);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                    "debug", "PingHistoryDao", "SQLException");
        }
    }

    /**
     * 查询全部
     */
    public List<PingNewHistory> queryAll() {
        // Returns every stored row with no filter or ordering; an empty table gives an empty list,
        // and only a failure gives null.
        List<PingNewHistory> listResult = null;
        try {
            QueryBuilder<PingNewHistory, Integer> queryBuilder = pingDaoHelper.queryBuilder();
            listResult = queryBuilder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                    "debug", "PingHistoryDao", "SQLException");
        }
        return listResult;

    }

    /**
     * 通过Id查询
     *
     * @param id 记录Id
     */
    public List<PingNewHistory> queryListById(int id) {
        // Builds a query for rows where id equals the argument and returns all matches as a list,
        // empty when no row has that id.
        List<PingNewHistory> listResult = null;
        try {
            QueryBuilder<PingNewHistory, Integer> queryBuilder = pingDaoHelper.queryBuilder();
            Where<PingNewHistory, Integer> where = queryBuilder.where();
            where.eq("id", id);
            PreparedQuery<PingNewHistory> preparedQuery = queryBuilder.prepare();
            listResult = pingDaoHelper.query(preparedQuery);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                    "debug", "PingHistoryDao", "SQLException");
        }
        return listResult;
    }

    /**
     * 通过Id 查询
     *
     * @param id 记录Id
     */
    public PingNewHistory queryFirstById(int id) {
        // Same filter as queryListById, but queryForFirst returns only the first match, or null
        // when none exists or the query fails.
        PingNewHistory commandNew = null;
        try {
            QueryBuilder<PingNewHistory, Integer> queryBuilder = pingDaoHelper.queryBuilder();
            Where<PingNewHistory, Integer> where = queryBuilder.where();
            where.eq("id", id);
            PreparedQuery<PingNewHistory> preparedQuery = queryBuilder.prepare();
            commandNew = pingDaoHelper.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                    "debug", "PingHistoryDao", "SQLException");
        }
        return commandNew;
    }

    /**
     * 通过PingHistory对象查询
     *
     * @param pingNewHistory 查询条件
     */
    public List<PingNewHistory> getListByTitle(PingNewHistory pingNewHistory) {
        // Matches on the given object's id alone, so its other fields have no effect on the
        // result.
        List<PingNewHistory> listResult = null;
        try {
            QueryBuilder<PingNewHistory, Integer> queryBuilder = pingDaoHelper.queryBuilder();
            Where<PingNewHistory, Integer> where = queryBuilder.where();
            where.eq("id", pingNewHistory.getId());
            PreparedQuery<PingNewHistory> preparedQuery = queryBuilder.prepare();
            listResult = pingDaoHelper.query(preparedQuery);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                    "debug", "PingHistoryDao", "SQLException");
        }
        return listResult;
    }

    /**
     * Single-row form of getListByTitle: the first row with the object's id, or null.
     */
    public PingNewHistory queryByTitle(PingNewHistory pingNewHistory) {
        PingNewHistory task = null;
        try {
            QueryBuilder<PingNewHistory, Integer> queryBuilder = pingDaoHelper.queryBuilder();
            Where<PingNewHistory, Integer> where = queryBuilder.where();
            where.eq("id", pingNewHistory.getId());
            PreparedQuery<PingNewHistory> preparedQuery = queryBuilder.prepare();
            task = pingDaoHelper.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                    "debug", "PingHistoryDao", "SQLException");
        }
        return task;
    }

    /**
     * 通过PingHistory对象删除
     *
     * @param pingNewHistory 待删除的记录
     * @return 删除的条数，失败时为-1
     */
    public int deleteByTitle(PingNewHistory pingNewHistory) {
        // Stays -1 only when the delete throws; a delete that finds no row with this id returns 0.
        int delete = -1;

        try {
            DeleteBuilder<PingNewHistory, Integer> deleteBuilder = pingDaoHelper.deleteBuilder();
            Where<PingNewHistory, Integer> where = deleteBuilder.where();
            where.eq("id", pingNewHistory.getId());
            deleteBuilder.setWhere(where);
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                    "debug", "PingHistoryDao", "SQLException");
        }
        return delete;
    }

}
