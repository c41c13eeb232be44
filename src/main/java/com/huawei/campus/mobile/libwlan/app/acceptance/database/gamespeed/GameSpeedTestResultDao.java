/*
 * Saves, reads and removes game speed test results through an ORMLite Dao fetched from DBHelper in
 * the constructor. Each method wraps Dao calls, logs any SQLException through AcceptanceLogger,
 * and reports failure as a null result or a -1 flag, where 1 means no exception occurred. Unlike
 * the chart-info DAO, deletes here run without an explicit transaction. Results are linked to a
 * title through the title_id column, which both queryByTitle and deleteByTitle use.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class GameSpeedTestResultDao {
    private Context mContext;

    /**
     * Null if getDao threw in the constructor.
     */
    private Dao<GameSpeedTestResult, Integer> gameSpeedTestResultHelper = null;

    public GameSpeedTestResultDao(Context context) {
        mContext = context;
        try {
            gameSpeedTestResultHelper = DBHelper.getHelper(mContext).getDao(GameSpeedTestResult.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException create");
        }
    }

    public void add(GameSpeedTestResult gameSpeedTestResult) {
        try {
            gameSpeedTestResultHelper.create(gameSpeedTestResult);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTestResultDao.class.getName(), "SQLException Add");
        }
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<GameSpeedTestResult> queryAll() {
        List<GameSpeedTestResult> list = null;
        try {
            list = gameSpeedTestResultHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTestResultDao.class.getName(),
                    "SQLException Query All");
        }
        return list;
    }

    /**
     * queryForId gives null when no row has that id, so a null result can mean either a missing
     * row or a failed query.
     */
    public GameSpeedTestResult queryById(int id) {
        GameSpeedTestResult gameSpeedTestResult = null;
        try {
            gameSpeedTestResult = gameSpeedTestResultHelper.queryForId(id);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTestResultDao.class.getName(),
                    "SQLException Query By Id");
        }
        return gameSpeedTestResult;
    }

    /**
     * Passes the title object itself as the title_id value and takes only the first matching row.
     */
    public GameSpeedTestResult queryByTitle(GameSpeedTitle title) {
        GameSpeedTestResult gameSpeedTestResult = null;
        try {
            gameSpeedTestResult = gameSpeedTestResultHelper.queryBuilder().where().eq("title_id", title)
                    .queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTestResultDao.class.getName(),
                    "SQLException Query By Time");
        }
        return gameSpeedTestResult;
    }

    /**
     * Loads every row and deletes each by id, one statement per row and outside any transaction,
     * so a failure partway leaves the earlier deletes in place and returns -1.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            List<GameSpeedTestResult> list = gameSpeedTestResultHelper.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                gameSpeedTestResultHelper.deleteById(list.get(i).getId());
            }
            flag = 1;
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTestResultDao.class.getName(),
                    "SQLException Delete All");
        }
        return flag;
    }

    /**
     * Returns 1 even when no row had that id, since the count from deleteById is not checked.
     */
    public int deleteById(int id) {
        int flag = -1;
        try {
            gameSpeedTestResultHelper.deleteById(id);
            flag = 1;
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTestResultDao.class.getName(),
                    "SQLException Delete By Id");
        }
        return flag;
    }

    /**
     * Issues one DELETE with a WHERE on title_id instead of looping by id; the count of deleted
     * rows is discarded.
     */
    public int deleteByTitle(GameSpeedTitle title) {
        int flag = -1;
        try {
            DeleteBuilder<GameSpeedTestResult, Integer> deleteBuilder = gameSpeedTestResultHelper.deleteBuilder();
            deleteBuilder.where().eq("title_id", title);
            deleteBuilder.delete();
            flag = 1;
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTestResultDao.class.getName(),
                    "SQLException Delete By Title");
        }
        return flag;
    }

}
