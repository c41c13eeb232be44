/*
 * Reads, writes and deletes TracertDetail rows through one ORMLite Dao taken from DBHelper in the
 * constructor. Every method catches SQLException, logs it and returns a fallback value: null for
 * the queries and -1 for the delete, so callers must check for these. Details are linked to a
 * TracertTitle through the title_id column and also carry a time column. TracertTitleDao.deleteId
 * calls deleteDetailFromTitle here before it removes the title row itself.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history.tracert;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertDetail;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * TracertDetailDao
 */
public class TracertDetailDao {

    private final Context mContext;

    /**
     * Stays null if getDao throws in the constructor; every later method uses it without a check.
     */
    private Dao<TracertDetail, Integer> detailHelper = null;

    /**
     * TracertDetailDao
     *
     * @param context context
     */
    public TracertDetailDao(Context context) {
        mContext = context;
        try {
            detailHelper = DBHelper.getHelper(mContext).getDao(TracertDetail.class);
        } catch (SQLException err) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
    }

    /**
     * add TracertDetail
     *
     * @param info TracertDetail
     */
    public void add(TracertDetail info) {
        try {
            // create inserts one row; a failure is only logged, so the caller gets no signal that
            // the row was not written.
            detailHelper.create(info);
        } catch (SQLException err) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
    }

    /**
     * get all details
     *
     * @return list, or null on error
     */
    public List<TracertDetail> getAll() {
        List<TracertDetail> detailList = null;
        try {
            // An unfiltered query returns every detail row: an empty table gives an empty list,
            // while null means the query threw.
            detailList = detailHelper.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return detailList;
    }

    /**
     * query details by time
     *
     * @param time time
     */
    public List<TracertDetail> queryListById(long time) {
        List<TracertDetail> detailList = null;
        try {
            // Matches rows whose time column equals the argument exactly; several details can
            // share one time value, so the list may hold many rows.
            detailList = detailHelper.queryBuilder().where().eq("time", time).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return detailList;
    }

    /**
     * delete detail from title
     *
     * @param title title
     */
    public int deleteDetailFromTitle(TracertTitle title) {
        int flag = -1;
        try {
            DeleteBuilder<TracertDetail, Integer> deleteBuilder = detailHelper.deleteBuilder();
            // Removes every detail whose title_id equals the title's id; title must be non-null,
            // since getId is called on it.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", title.getId()));
            // delete returns the number of rows removed, so 0 means the title had no details, and
            // -1 remains only when an exception was thrown.
            flag = deleteBuilder.delete();
        } catch (SQLException err) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return flag;
    }

    /**
     * get detail list by title
     *
     * @param title title
     */
    public List<TracertDetail> getListByTitle(TracertTitle title) {
        List<TracertDetail> detailList = null;
        try {
            // Uses the same title_id filter as deleteDetailFromTitle, so it returns exactly the
            // rows that method would remove.
            detailList = detailHelper.queryBuilder().where().eq("title_id", title.getId()).query();
        } catch (SQLException err) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return detailList;
    }
}
