/*
 * Reads and writes HistoryHorizontalInfo rows through an ORMLite Dao that the constructor fetches
 * once from DBHelper. Every method catches SQLException, logs it under the tag "sym" and returns a
 * marker instead: null from the queries, -1 from the deletes, and nothing from the inserts.
 * insertInfo and add make the same create call. getListByTitle and deleteFromTitle scope rows to
 * one recording by matching the title_id column against the id the given title returns.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class HistoryHorizontalInfoDao {
    /**
     * Stays null when getDao throws, because the constructor only logs that failure.
     */
    private Dao<HistoryHorizontalInfo, Integer> roamHelper = null;

    private final Context mContext;
    /**
     * Must equal the columnName of HistoryHorizontalInfo.id for queryById to match rows.
     */
    private static final String ID = "id";

    public HistoryHorizontalInfoDao(Context context) {
        mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(HistoryHorizontalInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
    }

    /**
     * After create succeeds, the passed object carries its generated id. A failure is only logged,
     * so the caller cannot tell it from success.
     */
    public void insertInfo(HistoryHorizontalInfo roamRecordInfo) {
        try {
            roamHelper.create(roamRecordInfo);
        } catch (SQLException e) {
            Log.e("sym", "RoamRecordInfo1SQLException");
        }
    }

    public List<HistoryHorizontalInfo> queryAll() {
        List<HistoryHorizontalInfo> roamRecordInfoHistoryDaoList = null;
        try {
            roamRecordInfoHistoryDaoList = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
        return roamRecordInfoHistoryDaoList;
    }

    /**
     * queryForFirst yields null when no row has this id, so a null result means either no match or
     * an SQL error.
     */
    public HistoryHorizontalInfo queryById(int idVal) {
        HistoryHorizontalInfo roamRecordInfoHistoryDao = null;
        try {
            roamRecordInfoHistoryDao = roamHelper.queryBuilder().where().eq(ID, idVal).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return roamRecordInfoHistoryDao;
    }

    /**
     * Loads every row, then deletes them one by one by id. It returns 1 once the loop finishes,
     * and -1 for an empty table or an SQL error. Example: three rows give three deleteById calls
     * and a result of 1; an error on the second call leaves the first row deleted and still
     * returns -1.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            List<HistoryHorizontalInfo> roamRecordInfoHistoryList = roamHelper.queryForAll();
            if (!roamRecordInfoHistoryList.isEmpty()) {
                int roamRecordLength = roamRecordInfoHistoryList.size();
                for (int i = 0; i < roamRecordLength; i++) {
                    roamHelper.deleteById(roamRecordInfoHistoryList.get(i).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
        return flag;
    }

    /**
     * addHistory
     *
     * @param historyInfo historyInfo
     */
    public void add(HistoryHorizontalInfo historyInfo) {
        // Same create call and logging-only error handling as insertInfo.
        try {
            roamHelper.create(historyInfo);
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
    }

    /**
     * 查询属于指定标题的记录
     *
     * @param driveTitle driveTitle
     * @return 记录列表，出错时为 null
     */
    public List<HistoryHorizontalInfo> getListByTitle(HistoryRecordInfoTitle driveTitle) {
        List<HistoryHorizontalInfo> notMapList;
        try {
            notMapList = roamHelper.queryBuilder().where().eq("title_id", driveTitle.getId()).query();
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDAOSQLException");
            notMapList = null;
        }
        return notMapList;
    }

    /**
     * 删除属于指定标题的HistoryHorizontalInfo
     *
     * @param historyRecordInfoTitle historyRecordInfoTitle
     * @return 删除的条数，出错时为 -1
     */
    public int deleteFromTitle(HistoryRecordInfoTitle historyRecordInfoTitle) {
        int cout;
        try {
            DeleteBuilder<HistoryHorizontalInfo, Integer> deleteBuilder = roamHelper.deleteBuilder();
            Where<HistoryHorizontalInfo, Integer> where = deleteBuilder.where();
            where.eq("title_id", historyRecordInfoTitle.getId());
            deleteBuilder.setWhere(where);
            // Runs one DELETE filtered on title_id and returns the number of rows removed. A title
            // with no rows therefore gives 0, not the -1 that deleteAll reports for an empty
            // table.
            cout = deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
            cout = -1;
        }
        return cout;
    }
}
