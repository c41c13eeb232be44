/*
 * Stores LogcatTime rows through an ORMLite Dao from DBHelper; each row is tied to a title by its
 * "title_id" column. Rows are read back per title, or as the first entry at or after a given time.
 * SQLException is logged under the "LogcatTimeDao" tag and turned into null or -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.drive;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.LogcatTime;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 说明：LogcatTime表的操作
 */
public class LogcatTimeDao {
    /**
     * Stays null if the constructor's Dao lookup throws.
     */
    private Dao<LogcatTime, Integer> logcatDaoHelper;

    private final Context mContext;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public LogcatTimeDao(Context context) {
        mContext = context;
        try {
            logcatDaoHelper = DBHelper.getHelper(mContext).getDao(LogcatTime.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "LogcatTimeDao", "SQLException");
        }
    }

    /**
     * 说明：向LogcatTime表中添加一条数据
     */
    public void add(LogcatTime logcatTime) {
        try {
            logcatDaoHelper.create(logcatTime);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "LogcatTimeDao", "SQLException");
        }
    }

    /**
     * 说明：查询LogcatTime表中对应标题id下的所有数据
     *
     * @param titleId 标题id
     */
    public List<LogcatTime> queryAll(int titleId) {
        List<LogcatTime> list = null;
        try {
            // Returns every row for the title id, an empty list if there are none, and null on
            // failure.
            list = logcatDaoHelper.queryBuilder().where().eq("title_id", titleId).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "LogcatTimeDao", "SQLException");
        }
        return list;
    }

    /**
     * 说明：查询LogcatTime表中对应标题id且不小于指定时间的第一条数据
     *
     * @param time    指定时间
     * @param titleId 标题id
     */
    public LogcatTime queryByTime(long time, int titleId) {
        LogcatTime logcatTime = null;
        try {
            // Combines time >= the argument with an equal title id. No ordering is applied, so the
            // row returned is whichever match the database yields first, not necessarily the one
            // with the smallest time; null when nothing matches.
            logcatTime = logcatDaoHelper.queryBuilder().where().ge("time", time).and().eq("title_id", titleId)
                .queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "LogcatTimeDao", "SQLException");
        }
        return logcatTime;
    }

    /**
     * 说明：清空LogcatTime表中所有数据
     */
    public int deleteAll() {
        // Returns 1 after deleting every row one at a time by id. Returns -1 when the table was
        // empty or a query or delete threw; any deletions made before the failure are kept.
        int flag = -1;
        try {
            List<LogcatTime> infos = logcatDaoHelper.queryForAll();
            int recordLength = 0;
            if (!infos.isEmpty()) {
                for (recordLength = 0; recordLength < infos.size(); recordLength++) {
                    logcatDaoHelper.deleteById(infos.get(recordLength).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "LogcatTimeDao", "SQLException");
        }
        return flag;
    }
}
