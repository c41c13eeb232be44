/*
 * Stores and queries WebConnectHistory rows with an ORMLite Dao taken from the shared DBHelper at
 * construction. Rows link to a SingleHistoryTitle through the title_id column. getListByTitle
 * reads a title's rows and deleteWebFromTitle removes them; TitleDao.deleteId calls the delete
 * during a cascading title delete. Each SQLException is logged and becomes null or -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.WebConnectHistory;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 功能描述:WebConnectHistory类的数据库操作类
 */
public class WebConnectDao {
    /**
     * Null if getDao threw in the constructor.
     */
    private Dao<WebConnectHistory, Integer> webDaoHelper;

    private final Context mContext;

    public WebConnectDao(Context context) {
        mContext = context;
        try {
            webDaoHelper = DBHelper.getHelper(mContext).getDao(WebConnectHistory.class);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao",
                "SQLException");
        }
    }

    public void add(WebConnectHistory webConnect) {
        try {
            webDaoHelper.create(webConnect);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao",
                "SQLException");
        }
    }

    /**
     * Returns every row with no filter, or null on failure.
     */
    public List<WebConnectHistory> getAllWeb() {
        List<WebConnectHistory> webConnect = null;
        try {
            webConnect = webDaoHelper.queryBuilder().query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao",
                "SQLException");
        }
        return webConnect;
    }

    /**
     * Matches the time column against the argument, not the id column. It returns an empty list
     * when nothing matches and null on failure.
     */
    public List<WebConnectHistory> queryListById(int id) {
        List<WebConnectHistory> webConnectHistoryList = null;
        try {
            webConnectHistoryList = webDaoHelper.queryBuilder().where()
                .eq("time", id).query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao",
                "SQLException");
        }
        return webConnectHistoryList;
    }

    /**
     * Deletes all rows whose title_id equals the title's id and returns how many went: 5 for five
     * stored tests under that title, 0 if none, -1 on failure.
     */
    public int deleteWebFromTitle(SingleHistoryTitle singleTitle) {
        int flag = -1;
        try {
            DeleteBuilder<WebConnectHistory, Integer> deleteBuilder = webDaoHelper
                .deleteBuilder();
            Where<WebConnectHistory, Integer> where = deleteBuilder.where()
                .eq("title_id", singleTitle.getId());
            deleteBuilder.setWhere(where);
            flag = deleteBuilder.delete();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao",
                "SQLException");
        }
        return flag;
    }

    /**
     * Returns the same rows deleteWebFromTitle would delete for this title, or null on failure.
     */
    public List<WebConnectHistory> getListByTitle(SingleHistoryTitle singleTitle) {
        List<WebConnectHistory> webConnectHistoryList = null;
        try {
            webConnectHistoryList = webDaoHelper.queryBuilder().where()
                .eq("title_id", singleTitle.getId()).query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "WebConnectDao",
                "SQLException");
        }
        return webConnectHistoryList;
    }
}
