/*
 * Provides create, update, query and delete-by-id for NewCommand rows through an ORMLite Dao
 * obtained from CommandDBHelper, not from the DBHelper used by the other DAOs here. Each method
 * catches SQLException and logs it under the "ApRelateDao" tag, so a null list or a -1 count is
 * the only sign of failure.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.command;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.CommandDBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.conmmand.NewCommand;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 说明：新增的指令持久化数据
 */
public class NewCommandDao {
    /**
     * Integer-keyed Dao; it stays null if the constructor's lookup throws.
     */
    private Dao<NewCommand, Integer> apDaoHelper;

    private final Context mContext;

    /**
     * NewCommandDao构造函数
     *
     * @param context 上下文
     */
    public NewCommandDao(Context context) {
        mContext = context;
        try {
            apDaoHelper = CommandDBHelper.getHelper(mContext).getDao(NewCommand.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
    }

    /**
     * 说明：新指令数据表add一条数据
     *
     * @param command 一条数据
     */
    public void add(NewCommand command) {
        try {
            apDaoHelper.create(command);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
    }

    /**
     * 说明：新指令数据表update一条数据
     *
     * @param command 一条数据
     */
    public void update(NewCommand command) {
        try {
            apDaoHelper.update(command);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
    }

    /**
     * 说明：新指令数据表query所有数据
     */
    public List<NewCommand> getAllApRelate() {
        List<NewCommand> list = null;
        try {
            // A query builder with no where clause returns every row; null is returned when the
            // query throws.
            list = apDaoHelper.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return list;
    }

    /**
     * 说明：新指令数据表根据id查询数据
     */
    public List<NewCommand> queryListById(int id) {
        List<NewCommand> list = null;
        try {
            // Filters on the "id" column by equality; an unmatched id gives an empty list, and a
            // failed query gives null.
            list = apDaoHelper.queryBuilder().where().eq("id", id).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return list;
    }

    /**
     * 说明：新指令数据表根据id删除数据
     */
    public int deleteApFromTitle(NewCommand command) {
        int delete = -1;
        try {
            DeleteBuilder<NewCommand, Integer> deleteBuilder = apDaoHelper.deleteBuilder();
            // Only the command's id is used, so the object's other fields do not matter. The
            // result is the number of rows removed, 0 when none matched.
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", command.getId()));
            delete = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "ApRelateDao", "SQLException");
        }
        return delete;
    }
}
