/*
 * Reads and writes DriveInfo rows through an ORMLite Dao from DBHelper; each row is linked to a
 * DriveInfoTitle through its "title_id" column. Rows are added one at a time and looked up by
 * their "time" column or by owning title. DriveTitleDao.deleteId calls deleteInfoFromTitle to
 * remove a title's rows before it deletes the title itself. SQLException is logged under the
 * "DriveInfoDao" tag and turned into null or -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.drive;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 说明：DriveInfo表的操作
 */
public class DriveInfoDao {
    /**
     * Stays null if the constructor's Dao lookup throws.
     */
    private Dao<DriveInfo, Integer> driveDaoHelper;

    private final Context mContext;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public DriveInfoDao(Context context) {
        mContext = context;
        try {
            driveDaoHelper = DBHelper.getHelper(mContext).getDao(DriveInfo.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveInfoDao", "SQLException");
        }
    }

    /**
     * 说明：向DriveInfo表中增加一条数据
     *
     * @param driveInfo 一条数据
     */
    public void add(DriveInfo driveInfo) {
        try {
            driveDaoHelper.create(driveInfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveInfoDao", "SQLException");
        }
    }

    /**
     * 说明：向DriveInfo表中查询所有数据
     */
    public List<DriveInfo> getAllDriveInfo() {
        List<DriveInfo> list = null;
        try {
            // An unfiltered query, so all rows are returned; null on SQLException.
            list = driveDaoHelper.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveInfoDao", "SQLException");
        }
        return list;
    }

    /**
     * 说明：向DriveInfo表中查询time等于指定值的数据
     */
    public List<DriveInfo> queryListByTime(int time) {
        List<DriveInfo> list = null;
        try {
            // Equality match on the "time" column; no match gives an empty list, and a failure
            // gives null.
            list = driveDaoHelper.queryBuilder().where().eq("time", time).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveInfoDao", "SQLException");
        }
        return list;
    }

    /**
     * 说明：根据表标题删除DriveInfo表中所有数据
     */
    public int deleteInfoFromTitle(DriveInfoTitle driveTitle) {
        int delete = -1;
        try {
            DeleteBuilder<DriveInfo, Integer> deleteBuilder = driveDaoHelper.deleteBuilder();
            // Only the title's id is used. Returns how many DriveInfo rows were removed, 0 when
            // the title had none.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", driveTitle.getId()));
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveInfoDao", "SQLException");
        }
        return delete;
    }

    /**
     * 说明：根据表标题查找DriveInfo表中的数据
     */
    public List<DriveInfo> getListByTitle(DriveInfoTitle driveTitle) {
        List<DriveInfo> list = null;
        try {
            // Uses the same "title_id" filter as deleteInfoFromTitle, so it returns exactly the
            // rows that method would remove.
            list = driveDaoHelper.queryBuilder().where().eq("title_id", driveTitle.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveInfoDao", "SQLException");
        }
        return list;
    }

}
