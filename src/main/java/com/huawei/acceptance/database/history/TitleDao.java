/*
 * Persists history title records through an ORMLite Dao that the constructor fetches from the
 * shared DBHelper and that every method reuses. Reads look titles up by id or by the time column.
 * Deletes remove titles by time, in bulk, or by id; the id path also clears the title's dependent
 * result rows through seven other history DAOs. Each method catches SQLException, logs it and
 * returns null or -1, so callers can tell a failure from an empty result only by these sentinels.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Data Access Object
 */
public class TitleDao {

    /**
     * Kept so deleteId can build the dependent history DAOs against the same database helper.
     */
    private final Context mContext;

    /**
     * Column name shared by queryByTime and deleteTime, so both filter on the same field.
     */
    private static final String TIME = "time";

    private Dao<SingleHistoryTitle, Integer> singleHelper = null;

    public TitleDao(Context context) {
        mContext = context;
        try {
            // The Dao is fetched once here and reused by every query and delete below.
            singleHelper = DBHelper.getHelper(mContext).getDao(SingleHistoryTitle.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", RoamRecordInfo.class.getName(), "SQLException");
        }
    }

    /**
     * 往数据库中增加记录
     */
    public void add(SingleHistoryTitle singleHistoryTitle) {
        try {
            singleHelper.create(singleHistoryTitle);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
    }

    /**
     * 查询所有记录
     */
    public List<SingleHistoryTitle> queryAll() {
        List<SingleHistoryTitle> infos = null;
        try {
            // The query returns an empty list for an empty table, while null comes back only after
            // a SQLException.
            infos = singleHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return infos;
    }

    /**
     * 使用ID精确查找
     */
    public SingleHistoryTitle queryById(int id) {
            SingleHistoryTitle info = null;
            try {
                // queryForFirst yields null when no row has this id, which is the same value
                // returned after a SQLException.
                info = singleHelper.queryBuilder().where().eq("id", id).queryForFirst();
            } catch (SQLException e) {
                AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
            }
            return info;
    }

    /**
     * 根据时间查找记录
     * @param time 时间
     */
    public SingleHistoryTitle queryByTime(long time) {
        SingleHistoryTitle info = null;
        try {
            // When several titles share a time, only the first row the database returns is given
            // back; null means either no match or an error.
            info = singleHelper.queryBuilder().where().eq(TIME, time).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return info;
    }


    /**
     * 删除所有记录
     */
    public int deleteAll() {
        // Result codes: 1 once at least one row was deleted, and -1 both for an empty table and
        // for a failure. For example, three stored titles give three deleteById calls and a return
        // of 1.
        int flag = -1;
        try {
            List<SingleHistoryTitle> infos = singleHelper.queryForAll();
                if (!infos.isEmpty()) {
                    int historyLength = infos.size();
                    for (int i = 0; i < historyLength; i++) {
                        // Rows are removed one at a time by primary key, and no dependent DAO is
                        // called here, unlike in deleteId.
                        singleHelper.deleteById(infos.get(i).getId());
                    }
                    flag = 1;
                }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", RoamRecordInfo.class.getName(), "SQLException");
        }
        return flag;
    }

    /**
     * 根据time删除记录
     */
    public int deleteTime(long time) {
        int delete = -1;
        try {
            DeleteBuilder<SingleHistoryTitle, Integer> deleteBuilder = singleHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq(TIME, time));
            // Returns the count of rows whose time matched, so two titles recorded at the same
            // time give 2 and no match gives 0; -1 remains only on SQLException.
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getName(), "SQLException");
        }
        return delete;
    }

    /**
     * 根据Id删除记录
     */
    public int deleteId(SingleHistoryTitle singleHistoryTitle) {
        int delete = -1;
        try {
            DeleteBuilder<SingleHistoryTitle, Integer> deleteBuilder = singleHelper.deleteBuilder();
            // The where clause is built now but runs only after the dependent rows are cleared
            // below.
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", singleHistoryTitle.getId()));
            PingDao pingDao = new PingDao(mContext);
            // Each dependent DAO deletes by this title's id, and their return values are ignored,
            // so only the title's own delete count reaches the caller.
            pingDao.deletePingFromTitle(singleHistoryTitle);
            StrengthDao strengthDao = new StrengthDao(mContext);
            strengthDao.deleteStrengthFromTitle(singleHistoryTitle);
            SameAdjacentDao sameAdjacentDao = new SameAdjacentDao(mContext);
            sameAdjacentDao.deleteSameAdjacentFromTitle(singleHistoryTitle);
            InterNetDao interNetDao = new InterNetDao(mContext);
            interNetDao.deleteListFromTitle(singleHistoryTitle);
            WebConnectDao webConnectDao = new WebConnectDao(mContext);
            webConnectDao.deleteWebFromTitle(singleHistoryTitle);
            ApRelateDao apRelateDao =  new ApRelateDao(mContext);
            apRelateDao.deleteApFromTitle(singleHistoryTitle);
            SettingDao settingDao = new SettingDao(mContext);
            settingDao.deleteSettingFromTitle(singleHistoryTitle);
            // The title row goes last, so if this delete throws, the dependent deletes above have
            // already run and the method returns -1.
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", StrengthDao.class.getName(), "SQLException");
        }
        return delete;
    }
}
