/*
 * Wraps an ORMLite Dao for HistoryRecordInfoTitle rows and offers create, query, update and delete
 * calls on that table. Each method catches SQLException, logs it under the tag "sym" and falls
 * back to null, -1 or no action instead of throwing. Deleting one title through deleteId first
 * calls deleteFromTitle on five dependent DAOs, each built from the same Context, and only then
 * removes the title row itself.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 本模块关于历史记录标题的操作： 包括增加，删除，修改，查找
 */
public class HistoryRecordInfoTitleDao {
    /**
     * Column name that queryById and deleteId match against the primary key.
     */
    private static final String ID = "id";

    /**
     * Left null when getDao throws in the constructor, because that exception is only logged.
     */
    private Dao<HistoryRecordInfoTitle, Integer> roamHelper = null;
    /**
     * Kept so deleteId can build the dependent DAOs with the same Context.
     */
    private final Context mContext;

    public HistoryRecordInfoTitleDao(Context context) {
        this.mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(HistoryRecordInfoTitle.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleDaoSQLException");
        }
    }

    /**
     * 插入一条漫游历史记录的具体的信息到HistoryRecordInfoTitle表.
     */
    public void insertInfo(HistoryRecordInfoTitle historyRecordInfoTitle) {
        try {
            // create inserts one row; on SQLException nothing is written and the caller gets no
            // signal apart from the log.
            roamHelper.create(historyRecordInfoTitle);
        } catch (SQLException e) {
            Log.e("sym", "RoamRecordInfo1SQLException");
        }
    }

    /**
     * 查找HistoryRecordInfoTitle表的全部信息.
     */
    public List<HistoryRecordInfoTitle> queryAll() {
        List<HistoryRecordInfoTitle> list = null;
        try {
            // When the query fails the method returns null rather than an empty list, so callers
            // must tell the two apart.
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "historyRecordInfoTitleSQLException");
        }
        return list;
    }

    /**
     * 按照索引id查找HistoryRecordInfoTitle表.
     */
    public HistoryRecordInfoTitle queryById(int id) {
        HistoryRecordInfoTitle historyRecordInfoTitle = null;
        try {
            // queryForFirst yields the first matching row, or null when no row has this id.
            historyRecordInfoTitle = roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return historyRecordInfoTitle;
    }

    public HistoryRecordInfoTitle queryByDate(String date) {
        HistoryRecordInfoTitle historyRecordInfoTitle = null;
        try {
            // The date string is matched exactly against the time column; if several titles share
            // it, only the first row returned is used.
            historyRecordInfoTitle = roamHelper.queryBuilder().where().eq("time", date).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return historyRecordInfoTitle;
    }
    /**
     * 删除HistoryRecordInfoTitle表全部子项.首先查找全部记录，然后当找到记录不为空时,
     * 根据主键id逐条删除.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            // Loads all rows first, then deletes them one by one by primary key, so each row costs
            // one DELETE statement.
            List<HistoryRecordInfoTitle> list = roamHelper.queryForAll();
            if (!list.isEmpty()) {
                int n = list.size();
                for (int i = 0; i < n; i++) {
                    roamHelper.deleteById(list.get(i).getId());
                }
                // Example: three rows give three deleteById calls and a result of 1. An empty
                // table skips the loop and returns -1, the same value as an SQLException, and a
                // failure partway through leaves the earlier rows deleted while still returning
                // -1.
                flag = 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleSQLException");
        }
        return flag;
    }

    public void add(HistoryRecordInfoTitle historyRecordInfoTitle) {
        try {
            // Same create call as insertInfo; only the log text differs.
            roamHelper.create(historyRecordInfoTitle);
        } catch (SQLException e) {
            Log.e("sym", HistoryRecordInfoTitleDao.class.getName() + "SQLException");
        }
    }

    public int deleteId(HistoryRecordInfoTitle historyRecordInfoTitle) {
        int rowNum = -1;
        try {
            DeleteBuilder<HistoryRecordInfoTitle, Integer> deleteBuilder = roamHelper.deleteBuilder();
            // Builds the WHERE id = ? clause now but runs it only after the dependent rows are
            // gone.
            deleteBuilder.setWhere(deleteBuilder.where().eq(ID, historyRecordInfoTitle.getId()));
            HistoryHorizontalInfoDao horizontalInfoDao = new HistoryHorizontalInfoDao(mContext);
            // Dependent rows are cleared through deleteFromTitle before the title row, and the
            // values these calls return are not read.
            horizontalInfoDao.deleteFromTitle(historyRecordInfoTitle);
            HistoryRecordChartInfoDao recordChartInfoDao = new HistoryRecordChartInfoDao(mContext);
            recordChartInfoDao.deleteFromTitle(historyRecordInfoTitle);
            HistoryRecordInfoDao recordInfoDao = new HistoryRecordInfoDao(mContext);
            recordInfoDao.deleteFromTitle(historyRecordInfoTitle);
            HistoryScreenInfoDao screenInfoDao = new HistoryScreenInfoDao(mContext);
            screenInfoDao.deleteFromTitle(historyRecordInfoTitle);
            ShareExcelInfoDao excelInfoDao = new ShareExcelInfoDao(mContext);
            excelInfoDao.deleteFromTitle(historyRecordInfoTitle);
            // Returns the number of title rows deleted, normally 1, or 0 if no row had that id. A
            // result of -1 means an SQLException was thrown at some step, possibly after some
            // dependent rows were already deleted.
            rowNum = deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", HistoryRecordInfoTitleDao.class.getName() + "SQLException");
        }
        return rowNum;
    }

    public void update(HistoryRecordInfoTitle historyRecordInfoTitle) {
        try {
            // ORMLite update writes every field of the row matched by the object's id.
            roamHelper.update(historyRecordInfoTitle);
        } catch (SQLException e) {
            Log.e("sym", HistoryRecordInfoTitleDao.class.getName() + "SQLException");
        }
    }
}
