/*
 * Owns the history database file as one shared ORMLite helper, creating one table for each of
 * sixteen model classes. getHelper lazily builds the singleton, and callers then ask getDao for
 * typed DAOs. onCreate builds the current schema in one pass, while onUpgrade brings older files
 * forward by stepping through version thresholds. SQL errors in either path are logged and
 * swallowed.
 */
package com.huawei.acceptance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.acceptance.database.searchap.FactoryInfoApple;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersection;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.history.ApRelateHistory;
import com.huawei.acceptance.model.history.InterNetHistory;
import com.huawei.acceptance.model.history.PingHistory;
import com.huawei.acceptance.model.history.SameAdjacentHistory;
import com.huawei.acceptance.model.history.SettingsHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.StrengthHistory;
import com.huawei.acceptance.model.history.TesttingHistory;
import com.huawei.acceptance.model.history.WebConnectHistory;
import com.huawei.acceptance.model.history.tracert.TracertDetail;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 历史数据库
 *
 */
public final class DBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Raising this makes existing installs run onUpgrade, so a change needs both a new step there
     * and the matching table in onCreate, since new installs only run onCreate.
     */
    private static final int VERSION = 5;

    private static final Object LOCK = new Object();

    private static DBHelper instance;

    private Map<String, Dao> daos = null;

    private DBHelper(Context context) {
        super(context, "sqlite-acceptance" + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // All tables share one try block, so the first SQLException skips every table after it;
        // createTableIfNotExists leaves tables that already exist untouched.
        try {
            TableUtils.createTableIfNotExists(connectionSource, SingleHistoryTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, PingHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, StrengthHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, SameAdjacentHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, InterNetHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, WebConnectHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, ApRelateHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, SettingsHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, TracertTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, TracertDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, RoamRecordInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServerModel.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoIntersection.class);
            TableUtils.createTableIfNotExists(connectionSource, FactoryInfoApple.class);
            TableUtils.createTableIfNotExists(connectionSource, TesttingHistory.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("error", DBHelper.class.getName(), "sqlException");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Thresholds are checked in order with no early return, so a file at version 2 runs all
        // three steps and one at version 4 runs only the last. A failure skips the remaining
        // steps, and because the exception is caught here, onUpgrade still returns normally and
        // the helper records the new version.
        try {
            if (oldVersion < 3) {
                // Adds totalScore with default 0, so rows written before version 3 read back with
                // a score of 0.
                getDao(SingleHistoryTitle.class).executeRawNoArgs("ALTER TABLE 'SingleHistoryTitle' ADD COLUMN totalScore INTEGER DEFAULT 0;");
                TableUtils.createTableIfNotExists(connectionSource, TracertTitle.class);
                TableUtils.createTableIfNotExists(connectionSource, TracertDetail.class);
            }
            if (oldVersion < 4) {
                TableUtils.createTableIfNotExists(connectionSource, TesttingHistory.class);
            }
            if (oldVersion < 5) {
                // The statement targets TesttingHistory although it runs through the
                // SingleHistoryTitle DAO; executeRawNoArgs sends the text as-is, so the DAO only
                // supplies the connection. Existing rows get an empty bssid.
                getDao(SingleHistoryTitle.class).executeRawNoArgs("ALTER TABLE 'TesttingHistory' ADD COLUMN bssid String DEFAULT '';");
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("error", DBHelper.class.getName(), "sqlException");
        }
    }

    @Override
    public Dao getDao(Class clazz) throws SQLException {
        // Shares LOCK with getHelper, so DAO lookups and singleton creation are serialized.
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

    /**
     * Every caller receives the same instance, created on the first call.
     */
    public static DBHelper getHelper(Context context) {
        synchronized (LOCK) {
            // Only the application context is kept, so the singleton never holds an Activity.
            context = context.getApplicationContext();
            if (instance == null) {
                instance = new DBHelper(context);
            }
            return instance;
        }
    }
}
