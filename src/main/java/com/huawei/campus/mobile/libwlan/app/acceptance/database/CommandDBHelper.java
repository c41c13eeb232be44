/*
 * Opens the shared acceptance database through ORMLite as a single process-wide instance, and
 * makes sure the table mapped from NewCommand exists. getHelper builds the instance on first use
 * and afterwards returns that same instance. Creation and upgrade both use createTableIfNotExists,
 * so any other tables already in the file are left as they are. Both getHelper and getDao take the
 * same static lock.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.conmmand.NewCommand;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class CommandDBHelper extends OrmLiteSqliteOpenHelper {
    private static final int VERSION = 3;
    /**
     * Guarded by LOCK and set only inside getHelper.
     */
    private static CommandDBHelper instance;
    private static final Object LOCK = new Object();
    private Map<String, Dao> daoMap = null;

    private CommandDBHelper(Context context) {
        super(context, "sqlite-acceptance-2.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A SQLException here is logged and not rethrown, so the helper still opens even if
            // the table was not created.
            TableUtils.createTableIfNotExists(connectionSource, NewCommand.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("error", DBHelper.class.getName(), "sqlException");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        // Any stored version below 3 gets the NewCommand table added. Existing tables and rows are
        // left untouched, unlike the drop-and-recreate in AndroidSQLiteOpenHelper.
        if (oldVersion < VERSION) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, NewCommand.class);
            } catch (SQLException e) {
                AcceptanceLogger.getInstence().log("error", DBHelper.class.getName(), "sqlException");
            }
        }
    }


    @Override
    public Dao getDao(Class clazz) throws SQLException {
        // This uses the same lock as getHelper, so DAO lookups and instance creation never run at
        // the same time.
        synchronized (LOCK) {
            Dao dao = null;
            daoMap = new HashMap<>(16);
            String className = clazz.getSimpleName();
            if (daoMap.containsKey(className)) {
                dao = daoMap.get(className);
            }
            if (dao == null) {
                dao = super.getDao(clazz);
                daoMap.put(className, dao);
            }
            return dao;
        }
    }

    /**
     * getHelper
     *
     * @param context context
     * @return CommandDBHelper
     */
    public static CommandDBHelper getHelper(Context context) {
        synchronized (LOCK) {
            // Only the application context is kept, so the singleton does not hold on to an
            // Activity. A null context throws here. Only the first caller's context is ever used
            // to build the instance.
            context = context.getApplicationContext();
            if (instance == null) {
                instance = new CommandDBHelper(context);
            }
            return instance;
        }
    }
}
