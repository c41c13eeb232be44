/*
 * Stores and reads TesttingHistory rows through an ORMLite Dao taken once in the constructor from
 * the shared DBHelper. Each method wraps one insert, query or delete. A SQLException is logged and
 * never rethrown: queries then return null and the delete returns -1, so callers must check for
 * those values. Lookups and the delete select on either the id column or the type column, named by
 * the two constants.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 功能描述:TesttingHistory类的数据库操作类
 */
public class SpeedDao {
    /**
     * Column name used for every id match and for the descending sort in queryFirst.
     */
    private static final String ID = "id";

    /**
     * Column name matched by queryByType.
     */
    private static final String TYPE = "type";

    /**
     * Stays null if getDao threw in the constructor, and every method below calls through it.
     */
    private Dao<TesttingHistory, Integer> speedDaoHelper = null;

    private Context mContext = null;

    public SpeedDao(Context context) {
        mContext = context;
        try {
            speedDaoHelper = DBHelper.getHelper(mContext).getDao(TesttingHistory.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "SpeedDao", "SQLException");
        }
    }

    /**
     * Inserts one row; a failure is only logged, so the caller gets no signal that nothing was
     * stored.
     */
    public void add(TesttingHistory webConnect) {
        try {
            speedDaoHelper.create(webConnect);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "SpeedDao", "SQLException");
        }
    }

    /**
     * Returns every row with no filter or ordering, or null, not an empty list, when the query
     * fails.
     */
    public List<TesttingHistory> getAllApRelate() {
        List<TesttingHistory> list = null;
        try {
            list = speedDaoHelper.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "SpeedDao", "SQLException");
        }
        return list;
    }

    /**
     * queryForFirst gives the row whose id equals the argument, or null when no row matches or the
     * query throws.
     */
    public TesttingHistory queryListById(int id) {
        TesttingHistory testtingHistoryList = null;
        try {
            testtingHistoryList = speedDaoHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "SpeedDao", "SQLException");
        }
        return testtingHistoryList;
    }

    /**
     * Returns all rows whose type column equals the argument. An unmatched type gives an empty
     * list; a failure gives null.
     */
    public List<TesttingHistory> queryByType(int type) {
        List<TesttingHistory> testtingHistoryList = null;
        try {
            testtingHistoryList = speedDaoHelper.queryBuilder().where()
                .eq(TYPE, type).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(),
                "SQLException");
        }
        return testtingHistoryList;
    }

    /**
     * Deletes the rows whose id equals the given object's id and returns how many went: 1 for a
     * stored row, 0 for an unknown id, -1 if the delete threw.
     */
    public int deleteApFromTitle(TesttingHistory singleTitle) {
        int flag = -1;
        try {
            DeleteBuilder<TesttingHistory, Integer> deleteBuilder = speedDaoHelper.deleteBuilder();
            Where<TesttingHistory, Integer> where = deleteBuilder.where()
                .eq(ID, singleTitle.getId());
            deleteBuilder.setWhere(where);
            flag = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "SpeedDao", "SQLException");
        }
        return flag;
    }

    /**
     * Sorting id descending puts the largest id first, so for rows with ids 3, 7 and 5 this
     * returns id 7. It returns null for an empty table or on failure.
     */
    public TesttingHistory queryFirst() {
        TesttingHistory testtingHistory = null;
        try {
            testtingHistory = speedDaoHelper.queryBuilder()
                .orderBy(ID, false)
                .queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(),
                "SQLException");
        }
        return testtingHistory;
    }

    /**
     * Matches the id column against the given row's id, so the list holds only rows sharing that
     * id; null on failure.
     */
    public List<TesttingHistory> getListByTitle(TesttingHistory singleTitle) {
        List<TesttingHistory> testtingHistoryList = null;
        try {
            testtingHistoryList = speedDaoHelper.queryBuilder().where().eq(ID, singleTitle.getId())
                .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "SpeedDao", "SQLException");
        }
        return testtingHistoryList;
    }
}
