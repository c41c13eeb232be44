/*
 * Persists HistoryRecordInfo rows through an ORMLite Dao that the constructor takes once from
 * DBHelper. All methods catch SQLException, log it under the tag "sym" and return a fallback: null
 * from queries, -1 from deletes, and nothing from inserts. insertInfo and add issue the same
 * create call. getListByTitle and deleteFromTitle restrict their work to one title through the
 * title_id column.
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

public class HistoryRecordInfoDao {
    /**
     * Null if getDao fails in the constructor, because that exception is only logged.
     */
    private Dao<HistoryRecordInfo, Integer> roamHelper = null;

    private final Context mContext;
    /**
     * The same string as the columnName of HistoryRecordInfo.id, which queryById filters on.
     */
    private static final String ID = "id";

    public HistoryRecordInfoDao(Context context) {
        mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(HistoryRecordInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
        }
    }

    /**
     * Inserts the row and, on success, leaves the database-assigned id in the passed object. An
     * SQLException is logged and otherwise dropped.
     */
    public void insertInfo(HistoryRecordInfo roamRecordInfo) {
        try {
            roamHelper.create(roamRecordInfo);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoSQLException");
        }
    }

    public List<HistoryRecordInfo> queryAll() {
        List<HistoryRecordInfo> roamRecordInfoHistoryDaoList = null;
        try {
            roamRecordInfoHistoryDaoList = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
        }
        return roamRecordInfoHistoryDaoList;
    }

    /**
     * Returns null both when no row has this id and when the query throws.
     */
    public HistoryRecordInfo queryById(int idVal) {
        HistoryRecordInfo roamRecordInfoHistoryDao = null;
        try {
            roamRecordInfoHistoryDao = roamHelper.queryBuilder().where().eq(ID, idVal).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
        }
        return roamRecordInfoHistoryDao;
    }

    /**
     * Fetches all rows, then deletes them one at a time by id. The result is 1 only when the list
     * was non-empty and every delete returned without throwing, and -1 otherwise. For four rows
     * the loop issues four deleteById calls; if the third throws, two rows are already gone and
     * the method still returns -1.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            List<HistoryRecordInfo> roamRecordInfoHistoryList =
                    roamHelper.queryForAll();
            if (!roamRecordInfoHistoryList.isEmpty()) {
                int roamRecordLength = roamRecordInfoHistoryList.size();
                for (int i = 0; i < roamRecordLength; i++) {
                    roamHelper.deleteById(roamRecordInfoHistoryList.get(i).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
        }
        return flag;
    }

    /**
     * addHistory
     *
     * @param historyInfo historyInfo
     */
    public void add(HistoryRecordInfo historyInfo) {
        // Same create call as insertInfo, with the same logging-only error handling.
        try {
            roamHelper.create(historyInfo);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDaoSQLException");
        }
    }

    /**
     * 查询属于指定标题的记录
     *
     * @param driveTitle driveTitle
     * @return 记录列表，出错时为 null
     */
    public List<HistoryRecordInfo> getListByTitle(HistoryRecordInfoTitle driveTitle) {
        List<HistoryRecordInfo> notMapList;
        try {
            // Matches rows whose title_id equals the given title's id, so an empty list means the
            // title has no rows.
            notMapList = roamHelper.queryBuilder().where().eq("title_id", driveTitle.getId()).query();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoDAOSQLException");
            notMapList = null;
        }
        return notMapList;
    }

    /**
     * 删除属于指定标题的HistoryRecordInfo
     *
     * @param historyRecordInfoTitle historyRecordInfoTitle
     * @return 删除的条数，出错时为 -1
     */
    public int deleteFromTitle(HistoryRecordInfoTitle historyRecordInfoTitle) {
        int cout;
        try {
            DeleteBuilder<HistoryRecordInfo, Integer> deleteBuilder = roamHelper.deleteBuilder();
            Where<HistoryRecordInfo, Integer> where = deleteBuilder.where();
            where.eq("title_id", historyRecordInfoTitle.getId());
            deleteBuilder.setWhere(where);
            // Issues a single DELETE filtered by title_id and returns its row count. A title with
            // no rows yields 0, and only an SQL error yields -1.
            cout = deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
            cout = -1;
        }
        return cout;
    }
}
