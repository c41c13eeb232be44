/*
 * Reads and writes HistoryScreenInfo rows through an ORMLite Dao obtained from DBHelper in the
 * constructor. Rows are tied to a HistoryRecordInfoTitle by the title_id column, which
 * getListByTitle and deleteFromTitle filter on. HistoryRecordInfoTitleDao.deleteId calls
 * deleteFromTitle before it removes a title. Errors are caught and logged under "sym", and null or
 * -1 is returned in their place.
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
 * 历史记录截屏表操作
 */
public class HistoryScreenInfoDao {
    private static final String ID = "id";
    /**
     * Left null if getDao throws, since the constructor only logs the exception.
     */
    private Dao<HistoryScreenInfo, Integer> roamHelper = null;
    private final Context mContext;

    public HistoryScreenInfoDao(Context context) {
        mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(HistoryScreenInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
    }

    /**
     * 插入截屏信息.
     */
    public void insertInfo(HistoryScreenInfo historyScreenInfo) {
        try {
            roamHelper.create(historyScreenInfo);
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
    }

    /**
     * 查找表格全部数据.
     *
     * @return 全部数据
     */
    public List<HistoryScreenInfo> queryAll() {
        List<HistoryScreenInfo> list = null;
        try {
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
        return list;
    }

    /**
     * 按照ID查找数据.
     *
     * @param id 记录ID
     * @return 要查找的数据
     */
    public HistoryScreenInfo queryById(int id) {
        HistoryScreenInfo historyScreen = null;
        try {
            // Gives the first row whose id equals the argument, or null when there is none or the
            // query fails.
            historyScreen = roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
        }
        return historyScreen;
    }

    /**
     * 删除全部截图.
     *
     * @return 返回标志
     */
    public int deleteAll() {
        int flag = -1;
        try {
            // Reads every row, then deletes each one by id.
            List<HistoryScreenInfo> list = roamHelper.queryForAll();
            if (!list.isEmpty()) {
                int n = list.size();
                for (int i = 0; i < n; i++) {
                    roamHelper.deleteById(list.get(i).getId());
                }
                // Set only when at least one row existed; an empty table and an SQLException both
                // leave -1.
                flag = 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoSQLException");
        }
        return flag;
    }

    /**
     * 添加.
     *
     * @param historyScreenInfo 待添加数据
     */
    public void add(HistoryScreenInfo historyScreenInfo) {
        try {
            roamHelper.create(historyScreenInfo);
        } catch (SQLException e) {
            Log.e("sym", HistoryScreenInfoDao.class.getName() + "SQLException");
        }
    }

    /**
     * 根据标题查找所有子项.
     *
     * @param historyRecordInfoTitle 标题
     * @return 子项集合
     */
    public List<HistoryScreenInfo> getListByTitle(HistoryRecordInfoTitle historyRecordInfoTitle) {
        List<HistoryScreenInfo> list;
        try {
            // Logs the title id at error level on every call, even when the query succeeds.
            Log.e("sym","HistoryScreenInfoDao + " +  historyRecordInfoTitle.getId());
            // No match gives an empty list; null is returned only from the catch branch.
            list = roamHelper.queryBuilder().where().eq("title_id", historyRecordInfoTitle.getId()).query();
            return list;
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
            return null;
        }
    }

    /**
     * 根据标题删除所有子项.
     *
     * @param historyRecordInfoTitle 标题
     * @return 删除结果标志
     */
    public int deleteFromTitle(HistoryRecordInfoTitle historyRecordInfoTitle) {
        try {
            DeleteBuilder<HistoryScreenInfo, Integer> deleteBuilder = roamHelper.deleteBuilder();
            // One DELETE with WHERE title_id equal to the title's id, so all rows of that title
            // are removed in a single statement.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", historyRecordInfoTitle.getId()));
            // Number of rows removed, or 0 if the title had none.
            return deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryScreenInfoDaoSQLException");
            return -1;
        }
    }
}
