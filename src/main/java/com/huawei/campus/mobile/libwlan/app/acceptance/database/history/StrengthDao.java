/*
 * Stores and queries StrengthHistory rows through an ORMLite Dao fetched from the shared DBHelper
 * at construction. Rows are grouped by a title_id column. deleteStrengthFromTitle and
 * getListByTitle both select on a SingleHistoryTitle's id, and TitleDao.deleteId uses the delete
 * to clear a title's strength rows before removing the title. Every SQLException is logged under
 * this class's simple name and becomes a null result or -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.StrengthHistory;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 功能描述:StrengthHistory类的数据库操作类
 */
public class StrengthDao {
    /**
     * Null if getDao failed in the constructor; all methods below depend on it.
     */
    private Dao<StrengthHistory, Integer> strengthDaoHelper;

    private final Context mContext;

    public StrengthDao(Context context) {
        mContext = context;
        try {
            strengthDaoHelper = DBHelper.getHelper(mContext).getDao(StrengthHistory.class);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getSimpleName(),
                "SQLException");
        }
    }

    public void add(StrengthHistory strength) {
        try {
            strengthDaoHelper.create(strength);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getSimpleName(),
                "SQLException");
        }
    }

    /**
     * Returns all rows, or null when the query fails.
     */
    public List<StrengthHistory> getAllStrength() {
        List<StrengthHistory> strength = null;
        try {
            strength = strengthDaoHelper.queryBuilder().query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getSimpleName(),
                "SQLException");
        }
        return strength;
    }

    /**
     * Compares the argument with the time column, not the id column. No match gives an empty list;
     * a failure gives null.
     */
    public List<StrengthHistory> queryStrengthListById(int strengthId) {
        List<StrengthHistory> strengthHistory = null;
        try {
            strengthHistory = strengthDaoHelper.queryBuilder().where()
                .eq("time", strengthId).query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getSimpleName(),
                "SQLException");
        }
        return strengthHistory;
    }

    /**
     * Removes every row whose title_id equals the title's id and returns the count: 12 for a title
     * with 12 stored readings, 0 if it has none, -1 on failure.
     */
    public int deleteStrengthFromTitle(SingleHistoryTitle singleTitle) {
        int flag = -1;
        try {
            DeleteBuilder<StrengthHistory, Integer> deleteBuilder = strengthDaoHelper
                .deleteBuilder();
            Where<StrengthHistory, Integer> where = deleteBuilder.where()
                .eq("title_id", singleTitle.getId());
            deleteBuilder.setWhere(where);
            flag = deleteBuilder.delete();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getSimpleName(),
                "SQLException");
        }
        return flag;
    }

    /**
     * Uses the same title_id filter as the delete above, so it returns exactly the rows
     * deleteStrengthFromTitle would remove; null on failure.
     */
    public List<StrengthHistory> getListByTitle(SingleHistoryTitle singleTitle) {
        List<StrengthHistory> strengthHistory = null;
        try {
            strengthHistory = strengthDaoHelper.queryBuilder().where()
                .eq("title_id", singleTitle.getId()).query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getSimpleName(),
                "SQLException");
        }
        return strengthHistory;
    }
}
