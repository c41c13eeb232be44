/*
 * Stores and removes the chart-info rows of a game speed test through one ORMLite Dao obtained
 * from DBHelper. The constructor fetches the Dao, and every other method uses it, so a failed
 * lookup leaves them without one. The list insert and both bulk deletes run a Callable inside a
 * TransactionManager on the Dao's connection source, adding up the rows affected one by one. Rows
 * are tied to a title through the title_id column: queryByTitle filters on it, and deleteByTitle
 * reuses that query to find the rows to remove.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedChartInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class GameSpeedChartInfoDao {

    private Context mContext;

    /**
     * Set once by the constructor, and stays null if getDao throws, because the exception is only
     * logged.
     */
    private Dao<GameSpeedChartInfo, Integer> gameSpeedChartInfoHelper = null;

    public GameSpeedChartInfoDao(Context context) {
        mContext = context;
        try {
            gameSpeedChartInfoHelper = DBHelper.getHelper(mContext).getDao(GameSpeedChartInfo.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedChartInfoDao.class.getName(), "SQLException create");
        }
    }

    public void add(GameSpeedChartInfo gameSpeedChartInfo) {
        try {
            gameSpeedChartInfoHelper.create(gameSpeedChartInfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedChartInfoDao.class.getName(), "SQLException Add");
        }
    }

    /**
     * Inserts the list one row at a time within a single transaction; create returns the rows
     * added, so a full insert of three items sums to 3 and call returns true. This method never
     * reads that boolean, and an SQLException inside the loop is logged there rather than passed
     * on to callInTransaction.
     */
    public void add(final List<GameSpeedChartInfo> gameSpeedChartInfo) {
        try {
            final TransactionManager transactionManager = new TransactionManager(
                    gameSpeedChartInfoHelper.getConnectionSource());
            Callable<Boolean> callable = new Callable<Boolean>() {

                @Override
                public Boolean call() {
                    int reuslt = 0;
                    try {
                        for (int i = 0; i < gameSpeedChartInfo.size(); i++) {
                            reuslt += gameSpeedChartInfoHelper.create(gameSpeedChartInfo.get(i));
                        }
                    } catch (SQLException e) {
                        Log.e("ly", "SQLException");
                    }
                    // True only when every create added exactly one row; for an empty list 0 == 0
                    // gives true.
                    return reuslt == gameSpeedChartInfo.size();
                }
            };
            transactionManager.callInTransaction(callable);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedChartInfoDao.class.getName(), "SQLException Add List");
        }
    }

    /**
     * Matches the title's id against the title_id column, and returns null rather than an empty
     * list when the query throws.
     */
    public List<GameSpeedChartInfo> queryByTitle(GameSpeedTitle title) {
        List<GameSpeedChartInfo> list = null;
        try {
            list = gameSpeedChartInfoHelper.queryBuilder().where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedChartInfoDao.class.getName(),
                    "SQLException Query By Title");
        }
        return list;
    }

    /**
     * Reads all rows first, then deletes each by id inside one transaction. Returns 1 whenever no
     * SQLException reaches this level, even if call returned false, and -1 otherwise.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            // Read outside the transaction and held final so the Callable can use it.
            final List<GameSpeedChartInfo> list = gameSpeedChartInfoHelper.queryForAll();
            final TransactionManager transactionManager = new TransactionManager(
                    gameSpeedChartInfoHelper.getConnectionSource());
            Callable<Boolean> callable = new Callable<Boolean>() {

                @Override
                public Boolean call() {
                    int reuslt = 0;
                    try {
                        for (int i = 0; i < list.size(); i++) {
                            reuslt += gameSpeedChartInfoHelper.deleteById(list.get(i).getId());
                        }
                    } catch (SQLException e) {
                        Log.e("ly", "SQLException");
                    }
                    return reuslt == list.size();
                }
            };
            transactionManager.callInTransaction(callable);
            flag = 1;
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedChartInfoDao.class.getName(),
                    "SQLException Delete All");
        }
        return flag;
    }

    /**
     * Deletes the rows whose title_id matches the given title. The lookup runs through
     * queryByTitle inside the callable, so it happens within the transaction. Returns 1 or -1 by
     * the same rule as deleteAll.
     */
    public int deleteByTitle(final GameSpeedTitle title) {
        int flag = -1;
        try {
            final TransactionManager transactionManager = new TransactionManager(
                    gameSpeedChartInfoHelper.getConnectionSource());
            Callable<Boolean> callable = new Callable<Boolean>() {

                @Override
                public Boolean call() {
                    int reuslt = 0;
                    List<GameSpeedChartInfo> list = queryByTitle(title);
                    try {
                        for (int i = 0; i < list.size(); i++) {
                            reuslt += gameSpeedChartInfoHelper.deleteById(list.get(i).getId());
                        }
                    } catch (SQLException e) {
                        Log.e("ly", "SQLException");
                    }
                    return reuslt == list.size();
                }
            };
            transactionManager.callInTransaction(callable);
            flag = 1;
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", GameSpeedChartInfoDao.class.getName(),
                    "SQLException Delete By Title");
        }
        return flag;
    }

}
