/*
 * Wraps an ORMLite Dao for VmosHistoryInfoTitle rows with insert, query and delete calls that log
 * SQLExceptions instead of throwing them. The constructor fetches the Dao once from DBHelper, and
 * every method shares it. A failure shows up as null from a query, -1 from a delete and nothing
 * from an insert, so callers must check those values.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class VmosHistoryInfoTitleDao {
    /**
     * queryById and deleteId use this column name, so it must match the columnName of the entity's
     * id field.
     */
    private static final String ID = "id";
    private final Context mContext;
    private Dao<VmosHistoryInfoTitle, Integer> roamHelper = null;

    public VmosHistoryInfoTitleDao(Context context) {
        this.mContext = context;
        try {
            // If getDao throws, the error is only logged and roamHelper stays null. The later
            // methods catch only SQLException.
            this.roamHelper = DBHelper.getHelper(this.mContext).getDao(VmosHistoryInfoTitle.class);
        } catch (SQLException e) {
            Log.e("sym", "VmosHistoryInfoTitleDaoSQLException");
        }
    }

    /**
     * This does the same as add. ORMLite's create also writes the generated id back into the
     * passed object.
     */
    public void insertInfo(VmosHistoryInfoTitle historyRecordInfoTitle) {
        try {
            this.roamHelper.create(historyRecordInfoTitle);
        } catch (SQLException e) {
            Log.e("sym", "RoamRecordInfo1SQLException");
        }
    }

    /**
     * Returns null on a database error but an empty list when the table has no rows, so callers
     * must handle both.
     */
    public List<VmosHistoryInfoTitle> queryAll() {
        List<VmosHistoryInfoTitle> list = null;
        try {
            list = this.roamHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "historyRecordInfoTitleSQLException");
        }
        return list;
    }

    public List<VmosHistoryInfoTitle> queryAllByType(int type) {
        List<VmosHistoryInfoTitle> list = null;
        try {
            // Matches the "type" column exactly and returns null on error.
            list = this.roamHelper.queryBuilder().where().eq("type", type).query();
        } catch (SQLException e) {
            Log.e("sym", "historyRecordInfoTitleSQLException");
        }
        return list;
    }

    public VmosHistoryInfoTitle queryById(int id) {
        VmosHistoryInfoTitle vmosHistoryInfoTitle = null;
        try {
            // queryForFirst returns null when no row has this id, the same result as on an error.
            vmosHistoryInfoTitle = this.roamHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "VmosHistoryInfoTitleSQLException");
        }
        return vmosHistoryInfoTitle;
    }

    public VmosHistoryInfoTitle queryByDate(String DateTime) {
        VmosHistoryInfoTitle vmosHistoryInfoTitle = null;
        try {
            // This is an exact string match on the "time" column. If several rows share a time,
            // only the first one returned is given back.
            vmosHistoryInfoTitle = this.roamHelper.queryBuilder().where().eq("time", DateTime).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "VmosHistoryInfoTitleSQLException");
        }
        return vmosHistoryInfoTitle;
    }

    public VmosHistoryInfoTitle queryByTitle(WifiMonitorTitle mTitle) {
        try {
            // mTitle must not be null, because getId is called without a check and only
            // SQLException is caught. The foreign column holds the title's id, which is why the id
            // is compared here.
            return this.roamHelper.queryBuilder().where().eq("wifiMonitorTitle", mTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "VmosHistoryInfoTitleDao", "SQLException");
            return null;
        }
    }

    /**
     * Returns 1 when at least one row existed, and -1 when the table was empty or a query or
     * delete failed. Rows are removed with one deleteById call each, so three rows give three
     * calls and then 1. If the second call throws, the first row is already gone and -1 is
     * returned.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            List<VmosHistoryInfoTitle> allList = this.roamHelper.queryForAll();
            if (!allList.isEmpty()) {
                int length = allList.size();
                for (int i = 0; i < length; i++) {
                    this.roamHelper.deleteById(allList.get(i).getId());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "VmosHistoryInfoTitleSQLException");
        }
        return flag;
    }

    public void add(VmosHistoryInfoTitle historyRecordInfoTitle) {
        try {
            this.roamHelper.create(historyRecordInfoTitle);
        } catch (SQLException e) {
            Log.e("sym", VmosHistoryInfoTitleDao.class.getName() + "SQLException");
        }
    }

    /**
     * Deletes by the object's id and returns the deleted row count. The count is 0 when no row has
     * that id, as for an unsaved object whose id is 0, and the method returns -1 on a database
     * error.
     */
    public int deleteId(VmosHistoryInfoTitle historyRecordInfoTitle) {
        int deleted;
        try {
            DeleteBuilder<VmosHistoryInfoTitle, Integer> deleteBuilder = this.roamHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq(ID, historyRecordInfoTitle.getId()));
            deleted = deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", VmosHistoryInfoTitleDao.class.getName() + "SQLException");
            deleted = -1;
        }
        return deleted;
    }
}
