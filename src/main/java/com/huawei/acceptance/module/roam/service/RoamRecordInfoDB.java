/*
 * Reads and writes RoamRecordInfo rows through an ORMLite Dao taken from DBHelper. The Dao is
 * fetched once in the constructor and used by every method. Each method catches SQLException, logs
 * it and falls back instead of throwing: null from the two queries, -1 from deleteAll, nothing
 * from insert.
 */
package com.huawei.acceptance.module.roam.service;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class RoamRecordInfoDB {
    /**
     * Column name matched against the id string in queryById.
     */
    private static final String ID = "id";
    private Dao<RoamRecordInfo, Integer> roamHelper = null;
    private final Context mContext;

    public RoamRecordInfoDB(Context context) {
        this.mContext = context;
        try {
            // If getDao throws, roamHelper stays null.
            roamHelper = DBHelper.getHelper(this.mContext).getDao(RoamRecordInfo.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamRecordInfo", "SQLException");
        }
    }

    /**
     * 插入
     * @param record 
     */
    public void insertInfo(RoamRecordInfo record) {
        try {
            roamHelper.create(record);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamRecordInfo", "SQLException");
        }
    }

    /**
     * 查询所有
     * @return 记录集合
     */
    public List<RoamRecordInfo> queryAll() {
        List<RoamRecordInfo> list = null;
        try {
            list = roamHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamRecordInfo", "SQLException");
        }
        return list;
    }

    /**
     * 查询单个
     * @param id 记录Id
     * @return 对应记录
     */
    public RoamRecordInfo queryById(String id) {
        RoamRecordInfo result = null;
        try {
            // Matches the id column against the string value and returns the first matching row,
            // or null when none matches or the query fails.
            result = (RoamRecordInfo) roamHelper.queryBuilder().where().eq(ID, id).
                    queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "RoamRecordInfo", "SQLException");
        }
        return result;
    }

    /**
     * 删除所有
     * @return 是否成功
     */
    public int deleteAll() {
        // Returns 1 only after the loop finishes and -1 both for an empty table and for any thrown
        // SQLException; rows deleted before a failure stay deleted. Example: 3 rows give three
        // deleteById calls and 1, while 0 rows give -1.
        int flag = -1;
        try {
            List<RoamRecordInfo> list = roamHelper.queryForAll();
                if (!list.isEmpty()) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                       roamHelper.deleteById(list.get(index).getId());
                    }
                    flag = 1;
                }
            } catch (SQLException e) {
                AcceptanceLogger.getInstence().log("debug", "RoamRecordInfo", "SQLException");
            }
        return flag;
    }
}
