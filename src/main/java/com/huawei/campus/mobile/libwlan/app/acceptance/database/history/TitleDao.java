/*
 * Owns SingleHistoryTitle rows, the parent records that StrengthDao and WebConnectDao link to
 * through a title_id column. Titles are found by id or by their time value, and removed by time,
 * all at once, or by id. deleteId is the cascading delete. It first asks seven other DAOs to
 * remove the rows tied to the title, then deletes the title row itself. SQLExceptions are logged
 * and reported as null or -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 功能描述:SingleHistoryTitle类的数据库操作类
 */
public class TitleDao {
    /**
     * Column holding each title's time value, used by queryByTime and deleteTime.
     */
    private static final String TIME = "time";

    private final Context mContext;

    /**
     * Null when getDao failed in the constructor.
     */
    private Dao<SingleHistoryTitle, Integer> singleHelper = null;

    public TitleDao(Context context) {
        mContext = context;
        try {
            singleHelper = DBHelper.getHelper(mContext).getDao(SingleHistoryTitle.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", RoamRecordInfo.class.getName(),
                "SQLException");
        }
    }

    public void add(SingleHistoryTitle singleHistoryTitle) {
        try {
            singleHelper.create(singleHistoryTitle);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(),
                "SQLException");
        }
    }

    /**
     * Returns all titles, or null on failure.
     */
    public List<SingleHistoryTitle> queryAll() {
        List<SingleHistoryTitle> infos = null;
        try {
            infos = singleHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(),
                "SQLException");
        }
        return infos;
    }

    /**
     * Returns the first title with the given id, or null if none matches or the query fails.
     */
    public SingleHistoryTitle queryById(int id) {
        SingleHistoryTitle info = null;
        try {
            info = singleHelper.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(),
                "SQLException");
        }
        return info;
    }

    /**
     * Returns the first title whose time equals the argument. If several titles share that time,
     * only one comes back, and no ordering fixes which.
     */
    public SingleHistoryTitle queryByTime(long time) {
        SingleHistoryTitle info = null;
        try {
            info = singleHelper.queryBuilder().where().eq(TIME, time).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(),
                "SQLException");
        }
        return info;
    }

    /**
     * Deletes the rows one by one and returns 1 once all are gone, or -1 when the table was empty
     * or a query or delete threw. With 3 titles it makes 3 deleteById calls and returns 1; with
     * none it returns -1. Unlike deleteId, it touches no linked rows.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            List<SingleHistoryTitle> infos = singleHelper.queryForAll();
            if (!infos.isEmpty()) {
                int historyLength = infos.size();
                for (int i = 0; i < historyLength; i++) {
                    singleHelper.deleteById(infos.get(i).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", RoamRecordInfo.class.getName(),
                "SQLException");
        }
        return flag;
    }

    /**
     * Deletes every title with exactly that time and returns the count removed, 0 if none match or
     * -1 on failure. Linked rows are not deleted.
     */
    public int deleteTime(long delTime) {
        int flag = -1;
        try {
            DeleteBuilder<SingleHistoryTitle, Integer> deleteBuilder = singleHelper
                .deleteBuilder();
            Where<SingleHistoryTitle, Integer> where = deleteBuilder.where()
                .eq(TIME, delTime);
            deleteBuilder.setWhere(where);
            flag = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getName(),
                "SQLException");
        }
        return flag;
    }

    /**
     * Cascading delete keyed on the title's id. The where clause is built first, but the title row
     * is removed last, after each linked DAO has cleared its rows. The result is the number of
     * title rows deleted, or -1 if building or running this delete threw.
     */
    public int deleteId(SingleHistoryTitle singleTitle) {
        int flag = -1;
        try {
            DeleteBuilder<SingleHistoryTitle, Integer> deleteBuilder = singleHelper
                .deleteBuilder();
            Where<SingleHistoryTitle, Integer> where = deleteBuilder.where()
                .eq("id", singleTitle.getId());
            deleteBuilder.setWhere(where);
            // Each linked DAO is created here with the same Context. Their returned counts are
            // ignored, so a child delete that reports -1 does not stop the title delete.
            PingDao pingDao = new PingDao(mContext);
            pingDao.deletePingFromTitle(singleTitle);
            StrengthDao strengthDao = new StrengthDao(mContext);
            strengthDao.deleteStrengthFromTitle(singleTitle);
            SameAdjacentDao sameAdjacentDao = new SameAdjacentDao(mContext);
            sameAdjacentDao.deleteSameAdjacentFromTitle(singleTitle);
            InterNetDao interNetDao = new InterNetDao(mContext);
            interNetDao.deleteListFromTitle(singleTitle);
            WebConnectDao webConnectDao = new WebConnectDao(mContext);
            webConnectDao.deleteWebFromTitle(singleTitle);
            ApRelateDao apRelateDao = new ApRelateDao(mContext);
            apRelateDao.deleteApFromTitle(singleTitle);
            SettingDao settingDao = new SettingDao(mContext);
            settingDao.deleteSettingFromTitle(singleTitle);
            flag = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getName(),
                "SQLException");
        }
        return flag;
    }
}
