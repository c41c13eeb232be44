/*
 * Stores and fetches ShareExcelInfo rows through an ORMLite Dao taken from DBHelper in the
 * constructor. Rows belong to a HistoryRecordInfoTitle through the title_id column, which
 * getListByTitle and deleteFromTitle use; HistoryRecordInfoTitleDao.deleteId runs deleteFromTitle
 * before it deletes a title. Each method catches SQLException, logs it under "sym" and returns
 * null, -1 or nothing instead.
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
 * 本模块关于表格信息的操作： 包括增加，删除，查找.
 */
public class ShareExcelInfoDao {

    private static final String ID = "id";
    /**
     * Left null if getDao throws in the constructor.
     */
    private Dao<ShareExcelInfo, Integer> roamHelper = null;
    private final Context mContext;

    public ShareExcelInfoDao(Context context) {
        this.mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(ShareExcelInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "ShareExcelInfoDaoSQLException");
        }
    }

    /**
     * 把一条实例出来的表格插入到ShareExcelInfo数据表.
     */
    public void insertInfo(ShareExcelInfo shareExcelInfo) {
        try {
            roamHelper.create(shareExcelInfo);
        } catch (SQLException e) {
            Log.e("sym", "shareExcelInfoDaoSQLException");
        }
    }

    /**
     * 查找ShareExcelInfo数据表的全部信息.
     */
    public List<ShareExcelInfo> queryAll() {
        List<ShareExcelInfo> list = null;
        try {
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "shareExcelInfoDaoSQLException");
        }
        return list;
    }

    /**
     * 根据ID查找ShareExcelInfo数据表.
     *
     * @param id ID
     * @return 查找到的那条实例
     */
    public ShareExcelInfo queryById(int id) {
        ShareExcelInfo shareExcelInfo = null;
        try {
            // Returns the first row with this id, or null when none matches or the query fails.
            shareExcelInfo = roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "shareExcelInfoDaoSQLException");
        }
        return shareExcelInfo;
    }

    /**
     * 删除ShareExcelInfo表所有的数据.
     *
     * @return 返回删除数据是否成功的标志
     */
    public int deleteAll() {
        int flag = -1;
        try {
            // Loads every row and deletes each by id, with one statement per row.
            List<ShareExcelInfo> list = roamHelper.queryForAll();
            if (!list.isEmpty()) {
                int n = list.size();
                for (int i = 0; i < n; i++) {
                    roamHelper.deleteById(list.get(i).getId());
                }
                // 1 means at least one row was found and every deletion ran. An empty table also
                // returns -1, so -1 alone does not signal an error.
                flag = 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "ShareExcelInfoDAOSQLException");
        }
        return flag;
    }

    /**
     * 插入一张表格实例到ShareExcelInfo数据表.
     * @param shareExcelInfo ShareExcelInfo对象
     */
    public void add(ShareExcelInfo shareExcelInfo) {
        try {
            roamHelper.create(shareExcelInfo);
        } catch (SQLException e) {
            Log.e("sym", HistoryRecordChartInfoDao.class.getName() + "SQLException");
        }
    }

    /**
     * 根据标题信息查找ShareExcelInfo数据表的数据.
     *
     * @param historyRecordInfoTitle 历史记录标题
     * @return 查找到的数据信息
     */
    public List<ShareExcelInfo> getListByTitle(HistoryRecordInfoTitle historyRecordInfoTitle) {
        List<ShareExcelInfo> list;
        try {
            // A title with no rows yields an empty list; null comes only from a failed query.
            list = roamHelper.queryBuilder().where().eq("title_id", historyRecordInfoTitle.getId()).query();
            return list;
        } catch (SQLException e) {
            Log.e("sym", "HistoryRecordInfoTitleDAOSQLException");
            return null;
        }
    }

    /** 根据标题信息删除ShareExcelInfo所有相关表格实例.
     *
     * @param historyRecordInfoTitle 历史记录标题实例
     * @return 返回删除结果标志
     */
    public int deleteFromTitle(HistoryRecordInfoTitle historyRecordInfoTitle) {
        try {
            DeleteBuilder<ShareExcelInfo, Integer> builder = roamHelper.deleteBuilder();
            // A single DELETE where title_id equals the title's id.
            builder.setWhere(builder.where().eq("title_id", historyRecordInfoTitle.getId()));
            // Returns how many rows were removed, or 0 when the title had none; the catch branch
            // falls through to -1.
            return builder.delete();
        } catch (SQLException e) {
            Log.e("sym", "HistoryHorizontalInfoDaoSQLException");
        }
        return -1;
    }
}
