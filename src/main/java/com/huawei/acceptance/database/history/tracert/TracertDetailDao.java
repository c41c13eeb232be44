/*
 * Stores and reads traceroute detail rows through an ORMLite Dao that the constructor takes from
 * the shared DBHelper. Rows can be listed in full, filtered on the time column, or filtered and
 * deleted by title_id, which ties each detail to a TracertTitle. TracertTitleDao.deleteId calls
 * the title_id delete before removing the title itself. SQLExceptions are caught and logged, then
 * turned into null lists or -1 rather than thrown.
 */
package com.huawei.acceptance.database.history.tracert;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.model.history.tracert.TracertDetail;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * TracertDetailDao
 */

public class TracertDetailDao {

    private Dao<TracertDetail, Integer> detailHelper;
    private final Context mContext;

    public TracertDetailDao(Context context) {
        mContext = context;
        try {
            // Fetched once here and reused by every method below.
            detailHelper = DBHelper.getHelper(mContext).getDao(TracertDetail.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
    }

    public void add(TracertDetail tracertDetail) {
        try {
            detailHelper.create(tracertDetail);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
    }

    public List<TracertDetail> getAll() {
        List<TracertDetail> detail = null;
        try {
            QueryBuilder<TracertDetail, Integer> builder = detailHelper.queryBuilder();
            // With no where clause this returns every detail row; null is returned only on
            // SQLException.
            detail = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return detail;
    }

    public List<TracertDetail> queryListById(long time) {
        List<TracertDetail> detail = null;
        try {
            QueryBuilder<TracertDetail, Integer> builder = detailHelper.queryBuilder();
            Where<TracertDetail, Integer> where = builder.where();
            where.eq("time", time);
            detail = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return detail;
    }


    public int deleteDetailFromTitle(TracertTitle tracertTitle) {
        int delete = -1;
        try {
            DeleteBuilder<TracertDetail, Integer> deleteBuilder = detailHelper.deleteBuilder();
            // Returns the count of details removed for this title, for example 0 when it had none,
            // or -1 on error.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", tracertTitle.getId()));
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return delete;
    }


    public List<TracertDetail> getListByTitle(TracertTitle tracertTitle) {
        List<TracertDetail> detail = null;
        try {
            QueryBuilder<TracertDetail, Integer> builder = detailHelper.queryBuilder();
            Where<TracertDetail, Integer> where = builder.where();
            where.eq("title_id", tracertTitle.getId());
            detail = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return detail;
    }
}
