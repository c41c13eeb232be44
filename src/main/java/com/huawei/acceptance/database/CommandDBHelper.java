/*
 * Provides a single app-wide ORMLite helper over the same file that AndroidSQLiteOpenHelper
 * creates, adding the NewCommand table beside the conmmand table. Callers obtain the instance
 * through getHelper and then request DAOs from getDao, and both take the same static lock.
 * Table-creation failures are logged and not rethrown.
 */
package com.huawei.acceptance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.acceptance.model.conmmand.NewCommand;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 命令行数据库
 *
 */
public final class CommandDBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Higher than AndroidSQLiteOpenHelper's version 2, so opening a file that class created runs
     * onUpgrade with oldVersion 2.
     */
    private static final int VERSION = 3;

    private static final Object LOCK = new Object();

    private static CommandDBHelper instance;

    private Map<String, Dao> daos = null;


    private CommandDBHelper(Context context) {
        // shares the database file of AndroidSQLiteOpenHelper
        super(context, "sqlite-acceptance-2.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, NewCommand.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("error", DBHelper.class.getName(), "sqlException");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // A file at version 2 holds only the conmmand table, so this step adds the NewCommand
        // table; createTableIfNotExists makes repeating it harmless.
        if (oldVersion < 3) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, NewCommand.class);
            } catch (SQLException e) {
                AcceptanceLogger.getInstence().log("error", DBHelper.class.getName(), "sqlException");
            }
        }

    }

    @Override
    public Dao getDao(Class clazz) throws SQLException {
        // Holds the same lock as getHelper, so DAO lookup and singleton creation never run at the
        // same time.
        synchronized (LOCK) {
            Dao dao = null;
            daos = new HashMap<>(16);
            String className = clazz.getSimpleName();
            if (daos.containsKey(className)) {
                dao = daos.get(className);
            }
            if (dao == null) {
                dao = super.getDao(clazz);
                daos.put(className, dao);
            }
            return dao;
        }
    }

    public static CommandDBHelper getHelper(Context context) {
        synchronized (LOCK) {
            // Keeping only the application context lets the singleton outlive any Activity passed
            // in.
            context = context.getApplicationContext();
            if (instance == null) {
                instance = new CommandDBHelper(context);
            }
            return instance;
        }
    }
}
