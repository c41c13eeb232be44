/*
 * Opens the SQLite file Operation.db at schema version 1 through ORMLite as a single process-wide
 * instance. It creates the five entity tables when the file is first made and hands out DAOs for
 * entity classes. The constructor is private, so getHelper is the only way in. The Android
 * open-helper machinery calls onCreate and onUpgrade, not the app.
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
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class DBHelper extends OrmLiteSqliteOpenHelper
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * Set lazily by getHelper and never reset, so one helper serves the whole process.
     */
    private static DBHelper instance;
    
    private Map<String, Dao> daos = null;
    
    /**
     * Version 1 is the schema version; raising it makes Android call onUpgrade on the next open.
     */
    private DBHelper(Context context)
    {
        super(context, "Operation.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            // The if-not-exists form lets onUpgrade call onCreate again without failing on tables
            // that are still present.
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BanFloorEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchPlanAPEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchRealAPEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, EquipmentEntity.class);
        }
        catch (SQLException e)
        {
            // If one table fails, the ones after it are not created, and the error is only logged,
            // not rethrown.
            LOGGER.log("error", getClass().getName(), "create sql faild");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        try
        {
            // Only the search-history table is dropped, with true ignoring errors if it is
            // missing. The other four tables keep their rows and are skipped by the if-not-exists
            // calls in onCreate.
            TableUtils.dropTable(connectionSource, SearchHistoryEntity.class, true);
            
            onCreate(database, connectionSource);
        }
        catch (SQLException e)
        {
            LOGGER.log("debug", getClass().getName(), "Upgrade faild");
        }
    }
    
    @SuppressWarnings({"rawtypes", "unchecked" })
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException
    {
        Dao dao = null;

        daos = new HashMap<String, Dao>(16);

        String className = clazz.getSimpleName();
        
        if (daos.containsKey(className))
        {
            dao = daos.get(className);
        }
        if (dao == null)
        {
            // Falls back to ORMLite's own getDao, which builds the DAO for the entity class and is
            // then stored under the class's simple name.
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    /**
     * Static synchronized, so two threads cannot both see a null instance and build two helpers.
     */
    public synchronized static DBHelper getHelper(Context context)
    {
        // Swapping in the application context before first construction keeps the singleton from
        // holding an Activity.
        context = context.getApplicationContext();
        if (instance == null)
        {
            instance = new DBHelper(context);
        }
        return instance;
    }
}
