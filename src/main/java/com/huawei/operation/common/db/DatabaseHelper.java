/*
 * A public, non-singleton ORMLite helper that opens Operation.db at version 1 and creates the same
 * five tables as DBHelper. Both helpers share the file name and version, so Android runs onCreate
 * only for whichever helper first creates the file.
 */
package com.huawei.operation.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.operation.model.host.EquipmentEntity;
import com.huawei.operation.model.host.SearchHistoryEntity;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.controllerdb.BanFloorEntity;
import com.huawei.operation.util.logutil.OperationLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * <p>
 * 功能描述:数据库的helper，实现数据库的创建
 * </p>
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
    private OperationLogger logger = OperationLogger.getInstence();

    /**
     * DatabaseHelper
     * @param context Context
     */
    public DatabaseHelper(Context context)
    {
        super(context, "Operation.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource)
    {
        try
        {
            // 创建所需要的数据库表
            createTables(connectionSource);
        }
        catch (SQLException e)
        {
            // The exception is logged and swallowed, so opening still succeeds even if some tables
            // were never created.
            logger.log("error", DatabaseHelper.class.getName(), "create database error");
        }
    }

    /**
     * Left empty, so a version bump keeps every existing table and row as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
    }

    /**
     * 创建数据库表
     *
     * @param connectionSource ConnectionSource
     * @throws SQLException SQLException
     */
    private void createTables(ConnectionSource connectionSource) throws SQLException
    {
        // An exception here leaves this method at once, so the tables listed after the failing one
        // are not created.
        TableUtils.createTableIfNotExists(connectionSource, SearchHistoryEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, BanFloorEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, SearchPlanAPEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, SearchRealAPEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, EquipmentEntity.class);
    }
}
