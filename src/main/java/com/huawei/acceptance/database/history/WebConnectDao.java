/*
 * Stores and reads web-connection history rows through an ORMLite Dao that the constructor takes
 * from the shared DBHelper. Rows can be listed in full, filtered on the time column, or filtered
 * and deleted by title_id. TitleDao.deleteId uses that title_id link to remove a title's web
 * results. Failures are caught and logged, then reported as null lists or -1.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.WebConnectHistory;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class WebConnectDao {

    private Dao<WebConnectHistory, Integer> webDaoHelper;
    private final Context mContext;

    public WebConnectDao(Context context) {
        mContext = context;
        try {
            // The Dao is fetched once here and shared by all the methods below.
            webDaoHelper = DBHelper.getHelper(mContext).getDao(WebConnectHistory.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao", "SQLException");
        }
    }

    public void add(WebConnectHistory webConnectHistory) {
        try {
            webDaoHelper.create(webConnectHistory);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao", "SQLException");
        }
    }

    public List<WebConnectHistory> getAllWeb() {
        List<WebConnectHistory> web = null;
        try {
            QueryBuilder<WebConnectHistory, Integer> builder = webDaoHelper.queryBuilder();
            // A query builder with no where clause returns every row; null is returned only after
            // a SQLException.
            web = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao", "SQLException");
        }
        return web;
    }



    public List<WebConnectHistory> queryListById(int time) {
        List<WebConnectHistory> web = null;
        try {
            QueryBuilder<WebConnectHistory, Integer> builder = webDaoHelper.queryBuilder();
            Where<WebConnectHistory, Integer> where = builder.where();
            where.eq("time", time);
            web = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao", "SQLException");
        }
        return web;
    }


    public int deleteWebFromTitle(SingleHistoryTitle singleHistoryTitle) {
        int delete = -1;
        try {
            DeleteBuilder<WebConnectHistory, Integer> deleteBuilder = webDaoHelper.deleteBuilder();
            // title_id links each row to a SingleHistoryTitle id. The result is the number of rows
            // removed: 0 when the title had none, -1 on error, and SQLExceptions never propagate
            // to TitleDao.deleteId.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleHistoryTitle.getId()));
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao", "SQLException");
        }
        return delete;
    }


    public List<WebConnectHistory> getListByTitle(SingleHistoryTitle singleHistoryTitle) {
        List<WebConnectHistory> web = null;
        try {
            QueryBuilder<WebConnectHistory, Integer> builder = webDaoHelper.queryBuilder();
            Where<WebConnectHistory, Integer> where = builder.where();
            where.eq("title_id", singleHistoryTitle.getId());
            web = builder.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao", "SQLException");
        }
        return web;
    }
}
