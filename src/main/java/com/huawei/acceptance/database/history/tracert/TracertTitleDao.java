/*
 * Persists traceroute title records through an ORMLite Dao that the constructor obtains once from
 * the shared DBHelper. Titles are looked up by id or time and deleted by time, in bulk, or by id.
 * The id path, deleteId, first clears the matching detail rows through TracertDetailDao. Each
 * method logs SQLException and returns null or -1 instead of throwing, so these sentinels are the
 * only failure signal.
 */
package com.huawei.acceptance.database.history.tracert;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.database.history.StrengthDao;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * TracertTitleDao
 */

public class TracertTitleDao {

    private Dao<TracertTitle, Integer> titleHelper = null;
    /**
     * Kept so deleteId can create a TracertDetailDao on the same database helper.
     */
    private final Context mContext;

    public TracertTitleDao(Context context) {
        mContext = context;
        try {
            titleHelper = DBHelper.getHelper(mContext).getDao(TracertTitle.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", RoamRecordInfo.class.getName(), "SQLException");
        }
    }

    public void add(TracertTitle tracertTitle) {
        try {
            titleHelper.create(tracertTitle);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
    }

    public List<TracertTitle> queryAll() {
        List<TracertTitle> infos = null;
        try {
            // An empty table gives an empty list, while null is returned only on failure.
            infos = titleHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return infos;
    }

    public TracertTitle queryById(int id) {
            TracertTitle info = null;
            try {
                // queryForFirst gives null when no title has this id.
                info = titleHelper.queryBuilder().where().eq("id", id).queryForFirst();
            } catch (SQLException e) {
                AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
            }
            return info;
    }

    public TracertTitle queryByTime(long time) {
        TracertTitle info = null;
        try {
            // If several titles share a time, only the first matching row is returned.
            info = titleHelper.queryBuilder().where().eq("time", time).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return info;
    }


    public int deleteAll() {
        // 1 means at least one title was deleted, and -1 covers both an empty table and a
        // SQLException. For example, two titles give two deleteById calls and a return of 1.
        int flag = -1;
        try {
            List<TracertTitle> infos = titleHelper.queryForAll();
                if (!infos.isEmpty()) {
                    int historyLength = infos.size();
                    for (int i = 0; i < historyLength; i++) {
                        // Titles are removed one by one by id, and TracertDetailDao is not called
                        // here, unlike in deleteId.
                        titleHelper.deleteById(infos.get(i).getId());
                    }
                    flag = 1;
                }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", RoamRecordInfo.class.getName(), "SQLException");
        }
        return flag;
    }

    public int deleteTime(long time) {
        int delete = -1;
        try {
            DeleteBuilder<TracertTitle, Integer> deleteBuilder = titleHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("time", time));
            // Returns the number of titles whose time matched, or 0 if none did.
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getName(), "SQLException");
        }
        return delete;
    }

    /**
     * 根据Id删除记录
     */
    public int deleteId(TracertTitle tracertTitle) {
        int delete = -1;
        try {
            DeleteBuilder<TracertTitle, Integer> deleteBuilder = titleHelper.deleteBuilder();
            // The where clause is built now but runs only after the detail rows are removed.
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", tracertTitle.getId()));
            TracertDetailDao tracertDetailDao = new TracertDetailDao(mContext);
            // The detail count is discarded, so the method returns only the title delete count.
            tracertDetailDao.deleteDetailFromTitle(tracertTitle);
            // Only an exception here yields -1, because TracertDetailDao catches and logs its own
            // SQLExceptions; by that point the detail delete has already run.
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getName(), "SQLException");
        }
        return delete;
    }
}
