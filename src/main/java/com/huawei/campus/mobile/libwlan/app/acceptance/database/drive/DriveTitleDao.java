/*
 * Manages DriveInfoTitle rows through an ORMLite Dao from DBHelper: it creates titles, finds them
 * by id or by excel title, and deletes them by id, by time, by excel title or all at once.
 * deleteId also clears the title's DriveInfo rows, calling DriveInfoDao.deleteInfoFromTitle before
 * it removes the title. deleteExcel reaches deleteId after a lookup. Every SQLException is logged
 * with this class name and comes back to the caller as null or -1.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.drive;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 说明： DriveInfoTitle表操作
 */
public class DriveTitleDao {
    /**
     * Integer-keyed; it stays null if the constructor's lookup throws.
     */
    private Dao<DriveInfoTitle, Integer> driveTitleHelper = null;

    /**
     * Kept so that deleteId can build a DriveInfoDao on the same context.
     */
    private final Context mContext;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public DriveTitleDao(Context context) {
        mContext = context;
        try {
            driveTitleHelper = DBHelper.getHelper(mContext).getDao(DriveInfoTitle.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", DriveTitleDao.class.getName(),
                "SQLException");
        }
    }

    /**
     * 说明：向DriveInfoTitle表增加一条数据
     *
     * @param driveInfoTitle 一条数据
     */
    public void add(DriveInfoTitle driveInfoTitle) {
        try {
            driveTitleHelper.create(driveInfoTitle);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", DriveTitleDao.class.getName(),
                "SQLException");
        }
    }

    /**
     * 说明：查询DriveInfoTitle表所有数据
     */
    public List<DriveInfoTitle> queryAll() {
        List<DriveInfoTitle> infos = null;
        try {
            // Returns null rather than an empty list when the query throws.
            infos = driveTitleHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", DriveTitleDao.class.getName(),
                "SQLException");
        }
        return infos;
    }

    /**
     * 说明：通过id查询DriveInfoTitle表的第一条数据
     *
     * @param id     表标识
     */
    public DriveInfoTitle queryById(int id) {
        DriveInfoTitle info = null;
        try {
            // queryForFirst yields null when no row has this id.
            info = driveTitleHelper.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", DriveTitleDao.class.getName(),
                "SQLException");
        }
        return info;
    }

    /**
     * 说明：通过Excel表格标题查询DriveInfoTitle表的第一条数据
     */
    public DriveInfoTitle queryByExcelTitle(String excelTitle) {
        DriveInfoTitle info = null;
        try {
            // It returns null when no row matches.
            info = driveTitleHelper.queryBuilder().where().eq("excelTitle", excelTitle).
                queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", DriveTitleDao.class.getName(),
                "SQLException");
        }
        return info;
    }

    /**
     * 说明：删除DriveInfoTitle表中所有数据
     */
    public int deleteAll() {
        // -1 when the table is empty or a query or delete fails; 1 once every title has been
        // passed to deleteById.
        int flag = -1;
        try {
            List<DriveInfoTitle> infos = driveTitleHelper.queryForAll();
            int historyLength = 0;
            if (!infos.isEmpty()) {
                for (historyLength = 0; historyLength < infos.size(); historyLength++) {
                    // Deletes titles one at a time and, unlike deleteId, leaves their DriveInfo
                    // rows in place. If a delete fails partway, earlier deletions stay and the
                    // method returns -1.
                    driveTitleHelper.deleteById(infos.get(historyLength).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", DriveTitleDao.class.getName(),
                "SQLException");
        }
        return flag;
    }

    /**
     * 根据时间删除DriveInfoTitle表数据
     *
     * @param time 时间
     * @return 删除结果
     */
    public int deleteTime(long time) {
        int delete = -1;
        try {
            DeleteBuilder<DriveInfoTitle, Integer> deleteBuilder = driveTitleHelper.deleteBuilder();
            // Removes every title whose time equals the argument, possibly several, and returns
            // the count; the DriveInfo rows linked to them are not touched.
            deleteBuilder.setWhere(deleteBuilder.where().eq("time", time));
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", DriveTitleDao.class.getName(),
                "SQLException");
        }
        return delete;
    }

    /**
     * 说明：通过id删除DriveInfoTitle表数据
     *
     * @param title 表标识
     */
    public int deleteId(DriveInfoTitle title) {
        int delete = -1;
        try {
            DeleteBuilder<DriveInfoTitle, Integer> deleteBuilder = driveTitleHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", title.getId()));
            // Child DriveInfo rows are removed before the title row. DriveInfoDao catches its own
            // SQLException, so the title delete below still runs if this step fails.
            DriveInfoDao driveInfoDao = new DriveInfoDao(mContext);
            driveInfoDao.deleteInfoFromTitle(title);
            // Returns the number of title rows removed, 0 if no row has that id any more.
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", DriveTitleDao.class.getName(),
                "SQLException");
        }
        return delete;
    }

    /**
     * 说明：通过Excel表格标题删除DriveInfoTitle表数据
     *
     * @param excelTitle Excel表格标题
     */
    public int deleteExcel(String excelTitle) {
        // Only the first title with this excel title is found and deleted, so any other title with
        // the same excel title remains. -1 means no match or a failed lookup; otherwise the result
        // is deleteId's count.
        DriveInfoTitle title = queryByExcelTitle(excelTitle);
        if (title != null) {
            return deleteId(title);
        } else {
            return -1;
        }
    }
}
