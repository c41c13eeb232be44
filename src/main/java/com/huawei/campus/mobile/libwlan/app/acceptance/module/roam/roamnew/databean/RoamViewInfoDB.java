/*
 * Wraps an ORMLite Dao for RoamViewInfo with insert, query-all, query-by-id and delete-all calls.
 * The Dao comes from DBHelper in the constructor. Each method logs SQLException under "sym" and
 * returns null or -1 rather than throwing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class RoamViewInfoDB {
    private static final String ID = "id";
    /**
     * Left null if getDao throws in the constructor.
     */
    private Dao<RoamViewInfo, Integer> roamHelper = null;
    private final Context mContext;

    public RoamViewInfoDB(Context context) {
        this.mContext = context;
        try {
            roamHelper = DBHelper.getHelper(mContext).getDao(RoamViewInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }
    }

    /**
     * 插入新的记录至表单.
     */
    public void insertInfo(RoamViewInfo roamViewInfo) {
        try {
            roamHelper.create(roamViewInfo);
        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }
    }

    /**
     * 查找表单的全部数据.
     *
     * @return 返回表单所有数据
     */
    public List<RoamViewInfo> queryAll() {
        List<RoamViewInfo> list = null;
        try {
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }
        return list;
    }

    /**
     * 以ID为条件查找表单.
     *
     * @param arg ID
     * @return 返回根据ID找到的表单数据
     */
    public RoamViewInfo queryById(String arg) {
        RoamViewInfo roamRecordInfo = null;
        try {
            // The String argument is passed as the value for the id column; when no row matches,
            // the result is null.
            roamRecordInfo = roamHelper.queryBuilder().where().eq(ID, arg).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }
        return roamRecordInfo;
    }

    /**
     * 清空RoamViewInfo.
     *
     * @return 返回操作结果标志
     */
    public int deleteAll() {
        int flag = -1;
        try {
            // Reads all rows and deletes each by id. Returns 1 after deleting at least one row,
            // and -1 for an empty table or an SQLException, which may come after some rows were
            // already removed.
            List<RoamViewInfo> roamList = roamHelper.queryForAll();
            if (!roamList.isEmpty()) {
                int n = roamList.size();
                for (int i = 0; i < n; i++) {
                    roamHelper.deleteById(roamList.get(i).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "RoamViewInfoSQLException");
        }
        return flag;

    }
}
