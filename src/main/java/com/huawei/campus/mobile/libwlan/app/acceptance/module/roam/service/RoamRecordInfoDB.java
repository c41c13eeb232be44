/*
 * Wraps an ORMLite DAO for RoamRecordInfo rows, obtained from the shared DBHelper, to insert,
 * list, look up by id and delete all records. Every operation catches SQLException and logs it
 * instead of throwing. It then falls back to a neutral result: no insert, a null list or record,
 * or -1. Callers must therefore check for null or -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 漫游记录信息数据库操作
 */


public class RoamRecordInfoDB {
    /**
     * Column name used by queryById's equality filter.
     */
    private static final String ID = "id";
    private final Context mContext;
    private Dao<RoamRecordInfo, Integer> roamHelper = null;

    /**
     * RoamRecordInfoDB
     *
     * @param context 上下文
     */

    public RoamRecordInfoDB(Context context) {
        mContext = context;
        try {
            DBHelper helper = DBHelper.getHelper(mContext);
            // If getting the helper or DAO throws SQLException, the error is only logged and
            // roamHelper stays null for every later call.
            roamHelper = helper.getDao(RoamRecordInfo.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","RoamRecordInfo","SQLException");
        }
    }

    /**
     * insert
     *
     * @param roamRecordInfo RoamRecordInfo
     */
    public void insertInfo(RoamRecordInfo roamRecordInfo) {
        try {
            roamHelper.create(roamRecordInfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","RoamRecordInfo","SQLException");
        }
    }

    /**
     * queryAll
     *
     * @return List<RoamRecordInfo>
     */

    public List<RoamRecordInfo> queryAll() {
        List<RoamRecordInfo> roamRecordInfoList = null;
        try {
            roamRecordInfoList = roamHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","RoamRecordInfo","SQLException");
        }
        // Null, not an empty list, when the query fails.
        return roamRecordInfoList;
    }

    /**
     * queryById
     *
     * @param id String
     * @return RoamRecordInfo
     */
    public RoamRecordInfo queryById(String id) {
        RoamRecordInfo roamInfo = null;
        try {
            // Returns the first row whose id column equals the given string, or null when none
            // matches or the query fails.
            roamInfo = roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","RoamRecordInfo","SQLException");
        }
        return roamInfo;
    }

    /**
     * deleteAll
     *
     * @return int
     */
    public int deleteAll() {
        // Stays -1 when the table is empty or any query or delete throws; a failure partway
        // through the loop still returns -1 although earlier rows are already gone. 1 means rows
        // existed and every delete ran.
        int flag = -1;
        try {
            List<RoamRecordInfo> roamRecordInfoList = roamHelper.queryForAll();
            if (!roamRecordInfoList.isEmpty()) {
                int listSize = roamRecordInfoList.size();
                for (int index = 0; index < listSize; index++) {
                    roamHelper.deleteById(roamRecordInfoList.get(index).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","RoamRecordInfo","SQLException");
        }
        return flag;
    }

}
