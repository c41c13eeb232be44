/*
 * Manages the TracertTitle rows that head each traceroute history record, through one ORMLite Dao
 * fetched from DBHelper at construction. Lookups by id or by time return the first match or null,
 * and the list query returns null when the database throws. deleteId is the only method that
 * cascades: it prepares the title delete, removes that title's TracertDetail rows through a new
 * TracertDetailDao, and then deletes the title. deleteAll and deleteTime remove title rows only
 * and leave their details in place.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history.tracert;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.StrengthDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * TracertTitleDao
 */
public class TracertTitleDao {

    /**
     * Kept so that deleteId can build a TracertDetailDao against the same database helper.
     */
    private final Context mContext;
    /**
     * Stays null if getDao throws in the constructor; later methods use it without a check.
     */
    private Dao<TracertTitle, Integer> titleHelper = null;

    /**
     * TracertTitleDao
     *
     * @param context context
     */
    public TracertTitleDao(Context context) {
        mContext = context;
        try {
            titleHelper = DBHelper.getHelper(mContext).getDao(TracertTitle.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", RoamRecordInfo.class.getName(), "SQLException");
        }
    }

    /**
     * add TracertTitle
     *
     * @param titleinfo TracertTitle
     */
    public void add(TracertTitle titleinfo) {
        try {
            titleHelper.create(titleinfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
    }

    /**
     * query TracertTitle Info list
     *
     * @return list
     */
    public List<TracertTitle> queryAll() {
        List<TracertTitle> infos = null;
        try {
            // Returns every title, or null if the query threw, as distinct from an empty list for
            // an empty table.
            infos = titleHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return infos;
    }

    /**
     * query by ID
     *
     * @param id id
     * @return TracertTitle
     */
    public TracertTitle queryById(int id) {
        TracertTitle info = null;
        try {
            // queryForFirst gives the first row whose id column equals the argument, or null when
            // nothing matches or the query throws.
            info = titleHelper.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return info;
    }

    /**
     * query by test time
     *
     * @param time test time
     * @return TracertTitle
     */
    public TracertTitle queryByTime(long time) {
        TracertTitle info = null;
        try {
            // If several titles share one time value, only the first row returned is used; null
            // means no match or an exception.
            info = titleHelper.queryBuilder().where().eq("time", time).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return info;
    }

    /**
     * delete All
     */
    public int deleteAll() {
        int flag = -1;
        try {
            // Loads every title and deletes each one by its id. The result is 1 only when at least
            // one title existed. It stays -1 for an empty table or for any exception, even if some
            // rows were already removed.
            List<TracertTitle> infos = titleHelper.queryForAll();
            if (!infos.isEmpty()) {
                int historyLength = infos.size();
                for (int i = 0; i < historyLength; i++) {
                    // Only title rows are deleted here; TracertDetail rows that point at these
                    // titles remain.
                    titleHelper.deleteById(infos.get(i).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", RoamRecordInfo.class.getName(), "SQLException");
        }
        return flag;
    }

    /**
     * delete by time
     *
     * @param time test time
     * @return int result
     */
    public int deleteTime(long time) {
        int flag = -1;
        try {
            DeleteBuilder<TracertTitle, Integer> deleteBuilder = titleHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("time", time));
            // Returns the number of titles removed: 0 when no title has that time, and -1 only on
            // an exception. The details of those titles are not touched.
            flag = deleteBuilder.delete();
        } catch (SQLException err) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getName(), "SQLException");
        }
        return flag;
    }

    /**
     * delete by TracertTitle id
     *
     * @param title title
     * @return int result
     */
    public int deleteId(TracertTitle title) {
        int flag = -1;
        try {
            DeleteBuilder<TracertTitle, Integer> deleteBuilder = titleHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", title.getId()));
            // The details are deleted before the title. The count from deleteDetailFromTitle is
            // ignored, and its own failures are logged inside it, so a failed detail delete does
            // not stop the title delete.
            TracertDetailDao tracertDetailDao = new TracertDetailDao(mContext);
            tracertDetailDao.deleteDetailFromTitle(title);
            // flag becomes the number of title rows whose id matched.
            flag = deleteBuilder.delete();
        } catch (SQLException err) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getName(), "SQLException");
        }
        return flag;
    }
}
