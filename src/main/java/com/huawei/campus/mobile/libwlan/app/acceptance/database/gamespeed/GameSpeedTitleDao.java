/*
 * Manages game speed test titles and carries their removal over to the chart-info and test-result
 * tables. Each delete method builds fresh GameSpeedChartInfoDao and GameSpeedTestResultDao
 * instances from the stored context and clears their rows tied to the title, so callers only need
 * to delete the title here. Queries by id or by the time column take the first match. Failures are
 * logged and become null, -1, or nothing at all for deleteById.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class GameSpeedTitleDao {

    /**
     * Kept so the delete methods can build the child DAOs.
     */
    private Context mContext;

    private Dao<GameSpeedTitle, Integer> gameSpeedTitleHelper = null;

    public GameSpeedTitleDao(Context context) {
        mContext = context;
        try {
            gameSpeedTitleHelper = DBHelper.getHelper(mContext).getDao(GameSpeedTitle.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTitleDao.class.getName(), "SQLException");

        }

    }

    public void add(GameSpeedTitle gameSpeedTitle) {
        try {
            gameSpeedTitleHelper.create(gameSpeedTitle);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Add");
        }
    }

    public List<GameSpeedTitle> queryAll() {
        List<GameSpeedTitle> list = null;
        try {
            list = gameSpeedTitleHelper.queryForAll();

        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Query All");
        }
        return list;
    }

    /**
     * Uses a query builder on the id column and returns the first row, or null if none matches or
     * the query fails.
     */
    public GameSpeedTitle queryById(int id) {
        GameSpeedTitle title = null;
        try {
            title = gameSpeedTitleHelper.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Query By Id");
        }
        return title;
    }

    /**
     * If several titles share a time value, only the first is returned.
     */
    public GameSpeedTitle queryByTime(long time) {
        GameSpeedTitle title = null;
        try {
            title = gameSpeedTitleHelper.queryBuilder().where().eq("time", time).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTitleDao.class.getName(),
                    "SQLException Query By Time");

        }
        return title;
    }

    /**
     * Deletes the title, then its chart rows and test results. An SQLException from the title
     * lookup or delete is logged and stops the cascade, and nothing is returned to say whether the
     * delete worked.
     */
    public void deleteById(int id) {

        try {
            // Look the title up before it is deleted so its dependent rows can be found
            GameSpeedTitle title = gameSpeedTitleHelper.queryForId(id);
            gameSpeedTitleHelper.deleteById(id);

            GameSpeedChartInfoDao gameSpeedChartInfoDao = new GameSpeedChartInfoDao(mContext);
            gameSpeedChartInfoDao.deleteByTitle(title);

            GameSpeedTestResultDao gameSpeedTestResultDao = new GameSpeedTestResultDao(mContext);
            gameSpeedTestResultDao.deleteByTitle(title);

        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTitleDao.class.getName(),
                    "SQLException Delete By Id");
        }

    }

    /**
     * Finds the title by time before deleting it, so the child rows can be cleared first, then
     * runs the title delete. Returns the row count from that delete, for example 1 when one title
     * matched, or -1 on an SQLException.
     */
    public int deleteByTime(long time) {
        int reuslt = -1;
        try {
            DeleteBuilder<GameSpeedTitle, Integer> deleteBuilder = gameSpeedTitleHelper.deleteBuilder();
            // setWhere attaches the clause to this builder; the delete itself waits until the
            // child rows are gone.
            deleteBuilder.setWhere(deleteBuilder.where().eq("time", time));
            GameSpeedTitle title = queryByTime(time);

            GameSpeedChartInfoDao gameSpeedChartInfoDao = new GameSpeedChartInfoDao(mContext);
            gameSpeedChartInfoDao.deleteByTitle(title);

            GameSpeedTestResultDao gameSpeedTestResultDao = new GameSpeedTestResultDao(mContext);
            gameSpeedTestResultDao.deleteByTitle(title);

            reuslt = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTitleDao.class.getName(),
                    "SQLException Delete By Time");
        }
        return reuslt;
    }

    /**
     * For each non-null title, deletes it and then empties the whole chart-info and test-result
     * tables, not just that title's rows; after the first title, the later child calls find
     * nothing left. Returns 1 on success and -1 if listing or deleting a title throws.
     */
    public int deletAll() {
        int flag = -1;
        try {
            List<GameSpeedTitle> list = gameSpeedTitleHelper.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                if (null != list.get(i)) {
                    gameSpeedTitleHelper.deleteById(list.get(i).getId());

                    GameSpeedChartInfoDao gameSpeedChartInfoDao = new GameSpeedChartInfoDao(mContext);
                    gameSpeedChartInfoDao.deleteAll();

                    GameSpeedTestResultDao gameSpeedTestResultDao = new GameSpeedTestResultDao(mContext);
                    gameSpeedTestResultDao.deleteAll();

                }
            }

            flag = 1;
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedTitleDao.class.getName(), "SQLException Delete All");
        }
        return flag;
    }
}
