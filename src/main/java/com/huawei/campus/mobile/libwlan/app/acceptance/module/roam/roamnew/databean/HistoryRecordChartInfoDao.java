/*
 * Stores and fetches HistoryRecordChartInfo rows through an ORMLite Dao that the constructor
 * obtains once from DBHelper. Each method traps SQLException, logs it under the tag "sym" and
 * falls back to a marker: null for queries, -1 for deletes, and nothing for inserts. insertInfo
 * and add make the same create call. getListByTitle and deleteFromTitle pick the rows of one title
 * by the title_id column.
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

public class HistoryRecordChartInfoDao {
    /**
     * Remains null if getDao throws, since the constructor only logs that failure.
     */
    private Dao<HistoryRecordChartInfo, Integer> roamHelper = null;

    private final Context mContext;
    private static final String ID = "id";

    public HistoryRecordChartInfoDao(Context context) {
        mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(HistoryRecordChartInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordChartInfoDaoSQLException");
        }
    }

    /**
     * create inserts the row and sets the generated id on the passed object. Errors are logged but
     * not reported to the caller.
     */
    public void insertInfo(HistoryRecordChartInfo roamRecordInfo) {
        try {
            roamHelper.create(roamRecordInfo);
        } catch (SQLException e) {
            Log.e("sym", "RoamRecordInfo1SQLException");
        }
    }

    public List<HistoryRecordChartInfo> queryAll() {
        List<HistoryRecordChartInfo> roamRecordInfoHistoryDaoList = null;
        try {
            roamRecordInfoHistoryDaoList = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordChartInfoDaoSQLException");
        }
        return roamRecordInfoHistoryDaoList;
    }

    /**
     * Uses the literal "id", which is the same value as ID. queryForFirst returns null when
     * nothing matches, and the catch also leaves null.
     */
    public HistoryRecordChartInfo queryById(int idVal) {
        HistoryRecordChartInfo roamRecordInfoHistoryDao = null;
        try {
            roamRecordInfoHistoryDao = roamHelper.queryBuilder().where().eq("id", idVal).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return roamRecordInfoHistoryDao;
    }

    /**
     * Reads all rows and deletes each one by id. It returns 1 when at least one row existed and
     * the loop completed, and -1 when the table is empty or any call throws. With two rows there
     * are two deleteById calls and the result is 1; a failure on the last call keeps the earlier
     * deletion but reports -1.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            List<HistoryRecordChartInfo> roamRecordInfoHistoryList =
                    roamHelper.queryForAll();
            if (!roamRecordInfoHistoryList.isEmpty()) {
                int roamRecordLength = roamRecordInfoHistoryList.size();
                for (int i = 0; i < roamRecordLength; i++) {
                    roamHelper.deleteById(roamRecordInfoHistoryList.get(i).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return flag;
    }

    /**
     * addHistory
     *
     * @param historyInfo historyInfo
     */
    public void add(HistoryRecordChartInfo historyInfo) {
        try {
            roamHelper.create(historyInfo);
        } catch (SQLException e) {
            // The log text is built from the class name plus "SQLException".
            Log.e("sym", HistoryRecordChartInfoDao.class.getName() + "SQLException");
        }
    }

    /**
     * 查询属于指定标题的记录
     *
     * @param driveTitle driveTitle
     * @return 记录列表，出错时为 null
     */
    public List<HistoryRecordChartInfo> getListByTitle(HistoryRecordInfoTitle driveTitle) {
        List<HistoryRecordChartInfo> notMapList;
        try {
            // Logs the title id at error level on every call, before the query runs.
            Log.e("sym", "HistoryRecordChartInfoDao + " + driveTitle.getId());
            notMapList = roamHelper.queryBuilder().where().eq("title_id", driveTitle.getId()).query();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleDAOSQLException");
            notMapList = null;
        }
        return notMapList;
    }

    /**
     * 删除属于指定标题的HistoryRecordChartInfo
     *
     * @param historyRecordInfoTitle historyRecordInfoTitle
     * @return 删除的条数，出错时为 -1
     */
    public int deleteFromTitle(HistoryRecordInfoTitle historyRecordInfoTitle) {
        int cout;
        try {
            DeleteBuilder<HistoryRecordChartInfo, Integer> deleteBuilder = roamHelper.deleteBuilder();
            Where<HistoryRecordChartInfo, Integer> where = deleteBuilder.where();
            where.eq("title_id", historyRecordInfoTitle.getId());
            deleteBuilder.setWhere(where);
            // delete returns the count of removed rows, which is 0 for a title without chart rows;
            // -1 comes only from the catch below.
            cout = deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleDAOSQLException");
            cout = -1;
        }
        return cout;
    }
}
