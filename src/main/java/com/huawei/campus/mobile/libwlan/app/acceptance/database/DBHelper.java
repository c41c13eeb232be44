/*
 * Keeps the app's single SQLite database, "sqlite-acceptance.db", on top of OrmLite. onCreate
 * builds every table straight from the annotated model classes. onUpgrade moves an older file
 * forward by running one guarded block per schema version in ascending order; the blocks mix table
 * descriptions (TableBean) handed to DBHelperUtil with raw SQL that copies, links and defaults
 * existing rows. Several blocks call uploadOUI, which recreates the three FactoryInfo tables,
 * refills them on a background thread and sets hasUpdate when done. getHelper hands out one shared
 * instance built on the application context, and getDao serves DAOs under the same static lock.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoApple;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoIntersection;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.LogcatTime;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.ApRelateHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.InterNetHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.PingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SameAdjacentHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SettingsHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.StrengthHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.WebConnectHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertDetail;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.SettingItem;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestHistoryBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryHorizontalInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryScreenInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.RoamViewInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedChartInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean.PingNewHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSINR;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.FloorInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.DefaultValuesUtils;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 创建数据库
 */
public final class DBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Monitor shared by getHelper and getDao, so building the singleton and building DAOs never
     * run at the same time on two threads.
     */
    private static final Object LOCK = new Object();
    /**
     * Schema version given to the framework. When the file on disk carries a lower number,
     * onUpgrade is called with that number as oldV and this value as newV. A new migration needs
     * both a higher value here and a matching "if (oldV < N)" block at the end of onUpgrade,
     * otherwise existing installs never run it.
     */
    private static final int VERSION = 41;
    /**
     * Lazily created singleton, written and read only inside getHelper while LOCK is held.
     */
    private static DBHelper instance;
    /**
     * DAO map keyed by the model class's simple name. It stays null until getDao first runs, which
     * is why close checks it for null.
     */
    private Map<String, Dao> daos = null;
    /**
     * Guard for uploadOUI: while it is false, a call drops and reloads the FactoryInfo tables. The
     * background loader sets it to true only after its last file has been inserted.
     */
    private boolean hasUpdate = false;
    /**
     * Application context passed in by getHelper. It is used to reach preferences, the window
     * service for the screen size, and the loader classes started from upgrade steps.
     */
    private Context context;

    /**
     * Private, so instances come only from getHelper. The database file name and VERSION are fixed
     * here and passed to the framework, which then chooses between onCreate and onUpgrade.
     */
    private DBHelper(Context context) {
        super(context, "sqlite-acceptance.db", null, VERSION);
        this.context=context;
    }

    /**
     * Builds the full current schema from the annotated classes. The framework calls it for a new
     * file, and onUpgrade calls it again after dropDb when the old version is below 16. Because
     * each call uses createTableIfNotExists, running it on a database that already holds some of
     * the tables only adds the absent ones. The first SQLException is caught and logged, so every
     * table listed after the failing one is left uncreated.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        Log.e("test","oncreate db--");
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
            TableUtils.createTableIfNotExists(connectionSource, DriveInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DriveInfoTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, LogcatTime.class);
            TableUtils.createTableIfNotExists(connectionSource, RoamViewInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryHorizontalInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecordChartInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecordInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryRecordInfoTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, ShareExcelInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryScreenInfo.class);

            // U版本
            TableUtils.createTableIfNotExists(connectionSource, PingNewHistory.class);
            // Fresh installs never reach onUpgrade, so every model class that must exist on a new
            // device has to be listed in this method as well as given its own upgrade block.
            TableUtils.createTableIfNotExists(connectionSource, MarkerTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, MarkerLast.class);
            TableUtils.createTableIfNotExists(connectionSource, RoamInfoMark.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorTimes.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiInfoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorChecked.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorSignal.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorFrequency.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorFrequencySignal.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorInternet.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorPing.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorWeb.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorApRelate.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorSafety.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorChecked.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiMonitorSINR.class);
            TableUtils.createTableIfNotExists(connectionSource, BuildingInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FloorInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, MarkerSummary.class);
            TableUtils.createTableIfNotExists(connectionSource, VmosHistoryInfoTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, TimingTestBean.class);
            TableUtils.createTableIfNotExists(connectionSource, SettingItem.class);
            TableUtils.createTableIfNotExists(connectionSource, TestHistoryBean.class);
            TableUtils.createTableIfNotExists(connectionSource, TestInfoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, GameSpeedTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, GameSpeedTestResult.class);
            TableUtils.createTableIfNotExists(connectionSource, GameSpeedChartInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ScenesBean.class);
        } catch (SQLException sqlE) {
            AcceptanceLogger.getInstence().log("error", DBHelper.class.getName(), "sqlException");
        }
    }

    /**
     * Runs the upgrade ladder. Each block is a separate "if (oldV < N)", not an else-if, so a file
     * at version 20 passes through every block from 21 up to 41 in order. Later blocks read tables
     * and columns that earlier ones created: the v35 copy reads pingSuccess, and the v34 and v35
     * steps read ScenesBean from the v32 step. An SQLException thrown by the OrmLite calls ends
     * the ladder at that point and is only logged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldV, int newV) {
        Log.e("test","onUpgrade db--oldv--"+oldV+"----newV---"+newV);
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(context);
        // Appends the version pair to a history kept in preferences under "db_version_info". Pairs
        // are written as "old,new" and separated by ";". Example: an empty entry and an upgrade
        // from 39 to 41 store "39,41"; a later upgrade from 41 to 42 turns it into "39,41;41,42".
        String dbVersionInfo = spUtil.getString("db_version_info", "");
        if (dbVersionInfo.isEmpty()) {
            dbVersionInfo = (oldV + "," + newV);
        } else {
            dbVersionInfo = dbVersionInfo + ";" + oldV + "," + newV;
        }
        spUtil.putString("db_version_info", dbVersionInfo);
        // Passes the same preference helper and the context on, so the app version is recorded
        // next to the database version history before any schema work starts.
        APPUtil.addAppVersionInfo(spUtil, context);
        try {
            // Files older than 16 are not migrated. Every table is dropped and onCreate rebuilds
            // the current schema, so all stored data is discarded and none of the versioned blocks
            // below run for such a file.
            if (oldV < 16) {
                dropDb(database);
                onCreate(database, connectionSource);
            } else {
                if (oldV < 17) {
                    // Version 17 only refreshes the vendor lookup tables; uploadOUI does the
                    // reload partly on a background thread.
                    uploadOUI(connectionSource);
                }
                if (oldV < 18) {
                    // Version 18 builds the WifiMonitorSINR table from a column description rather
                    // than through OrmLite, using the columns listed in
                    // getWifiMonitorSINRCreateTableBeanV18.
                    TableBean tb18_WifiMonitorSINR = getWifiMonitorSINRCreateTableBeanV18();
                    DBHelperUtil.createTable(database, tb18_WifiMonitorSINR);
                }
                if (oldV < 19) {
                    // Each add call names a column, its SQL type and a value string.
                    // DBHelperUtil.addColumn then applies the whole description to the
                    // WifiMonitorPing table in one call.
                    TableBean tb19_WifiMonitorPing = new TableBean("WifiMonitorPing");
                    tb19_WifiMonitorPing.add("gatewayLostScroe", "INTEGER", "100");
                    tb19_WifiMonitorPing.add("gatewayLostAvg", "INTEGER", "0");
                    DBHelperUtil.addColumn(database, tb19_WifiMonitorPing);
                }
                if (oldV < 20) {
                    TableBean tb20_WifiMonitorApRelate = new TableBean("WifiMonitorApRelate");
                    tb20_WifiMonitorApRelate.add("scanTime", "BIGINT", "0");
                    tb20_WifiMonitorApRelate.add("associateTime", "BIGINT", "0");
                    tb20_WifiMonitorApRelate.add("authenTime", "BIGINT", "0");
                    tb20_WifiMonitorApRelate.add("getkeyTime", "BIGINT", "0");
                    tb20_WifiMonitorApRelate.add("DHCPTime", "BIGINT", "0");
                    tb20_WifiMonitorApRelate.add("OtherTime", "BIGINT", "0");
                    tb20_WifiMonitorApRelate.add("errorList", "VARCHAR", "0");
                    DBHelperUtil.addColumn(database, tb20_WifiMonitorApRelate);
                }
                if (oldV < 21) {
                    // The markersummary table must exist before update21 inserts one summary per
                    // MarkerTitle into it; fix21 then widens the roam history tables. The v40
                    // block runs fix21 again if its roamDate column is absent.
                    TableBean tb21_MarkerSummary = getMarkerSummaryCreateTableBeanV21();
                    DBHelperUtil.createTable(database, tb21_MarkerSummary);
                    update21(database);
                    fix21(database);
                }
                if (oldV < 22) {
                    // Version 22 extends four tables in one step. Each TableBean names one table
                    // and gathers the columns to add to it.
                    TableBean tb22_WifiMonitorApRelate = new TableBean("WifiMonitorApRelate");
                    tb22_WifiMonitorApRelate.add("ErrorTime", "BIGINT", "0");
                    DBHelperUtil.addColumn(database, tb22_WifiMonitorApRelate);

                    TableBean tb22_MarkerTitle = new TableBean("MarkerTitle");
                    tb22_MarkerTitle.add("picSrc2", "VARCHAR", "", true);
                    DBHelperUtil.addColumn(database, tb22_MarkerTitle);

                    TableBean tb22_WifiMonitorPing = new TableBean("WifiMonitorPing");
                    tb22_WifiMonitorPing.add("pingGatewayMin", "VARCHAR", "");
                    tb22_WifiMonitorPing.add("pingGatewayMax", "VARCHAR", "");
                    DBHelperUtil.addColumn(database, tb22_WifiMonitorPing);

                    TableBean tb22_MarkerLast = new TableBean("MarkerLast");
                    tb22_MarkerLast.add("startTime", "BIGINT", "0");
                    tb22_MarkerLast.add("finishTime", "BIGINT", "0");
                    tb22_MarkerLast.add("score", "INTEGER", "0");
                    DBHelperUtil.addColumn(database, tb22_MarkerLast);
                }
                if (oldV < 23) {
                    TableBean tb23_WifiMonitorChecked = new TableBean("WifiMonitorChecked");
                    tb23_WifiMonitorChecked.add("roam", "SMALLINT");
                    DBHelperUtil.addColumn(database, tb23_WifiMonitorChecked);
                }
                if (oldV < 24) {
                    // Versions 24 and 25 each request a vendor table reload, so a file older than
                    // 24 reaches both calls. uploadOUI checks hasUpdate before it does any work.
                    uploadOUI(connectionSource);
                }
                if (oldV < 25) {
                    uploadOUI(connectionSource);
                }
                if (oldV < 26) {
                    // Version 26 gives MarkerTitle a groupId column and WifiMonitorWeb extra URL,
                    // first-time, time and score columns, then seeds scoreDefault from the
                    // existing score column.
                    TableBean tb26_MarkerTitle = new TableBean("MarkerTitle");
                    tb26_MarkerTitle.add("groupId", "VARCHAR", "", true);
                    DBHelperUtil.addColumn(database, tb26_MarkerTitle);

                    TableBean tb26_WifiMonitorWeb = new TableBean("WifiMonitorWeb");
                    tb26_WifiMonitorWeb.add("firstTimeOther", "VARCHAR");
                    tb26_WifiMonitorWeb.add("firstTimeAnother", "VARCHAR");
                    tb26_WifiMonitorWeb.add("urlOther", "VARCHAR");
                    tb26_WifiMonitorWeb.add("urlAnother", "VARCHAR");
                    tb26_WifiMonitorWeb.add("timeOther", "INTEGER");
                    tb26_WifiMonitorWeb.add("timeAnother", "INTEGER");
                    tb26_WifiMonitorWeb.add("scoreDefault", "INTEGER");
                    tb26_WifiMonitorWeb.add("scoreOther", "INTEGER");
                    tb26_WifiMonitorWeb.add("scoreAnother", "INTEGER");
                    DBHelperUtil.addColumn(database, tb26_WifiMonitorWeb);

                    // 将WifiMonitorWeb表的score的值赋给scoreDefault
                    String mquerySql = "SELECT id,score FROM WifiMonitorWeb;";
                    // The copy first reads every id and score into two parallel lists and closes
                    // the cursor, then issues one UPDATE per row, so no write runs while the query
                    // cursor is open. Example: a row with id 5 and score 80 produces "UPDATE
                    // WifiMonitorWeb SET scoreDefault = 80 WHERE id = 5;". An empty table leaves
                    // both lists empty, and no update runs.
                    Cursor cursor = database.rawQuery(mquerySql, null);
                    List<Integer> idList = new ArrayList<>(16);
                    List<Integer> scoreList = new ArrayList<>(16);
                    if (cursor != null) {
                        final int indexId = cursor.getColumnIndexOrThrow("id");
                        final int indexScore = cursor.getColumnIndexOrThrow("score");
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(indexId);
                            idList.add(id);

                            int score = cursor.getInt(indexScore);
                            scoreList.add(score);
                        }
                        cursor.close();
                    }
                    int id;
                    int score;
                    int size = idList.size();
                    // Index i in scoreList and idList comes from the same cursor row, so the two
                    // lists must keep the same length and order.
                    for (int i = 0; i < size; i++) {
                        score = (int) scoreList.get(i);
                        id = (int) idList.get(i);
                        String sql = "UPDATE WifiMonitorWeb SET scoreDefault = " + String.valueOf(score)
                                + " WHERE id = " + String.valueOf(id) + ";";
                        database.execSQL(sql);
                    }
                }
                if (oldV < 28) {
                    // Version 28 adds the SettingItem table, recreates VmosHistoryInfoTitle from
                    // scratch and gives WifiMonitorChecked a vmos flag column.
                    createSettingItemV28(database);
                    // createVmosHistoryInfoTitleV28 issues a plain CREATE TABLE, so any existing
                    // copy is dropped first and its rows are lost.
                    if (DBHelperUtil.isTableExists(database, "VmosHistoryInfoTitle")) {
                        DBHelperUtil.dropTable(database, "VmosHistoryInfoTitle");
                    }
                    createVmosHistoryInfoTitleV28(database);
                    TableBean tb28_WifiMonitorChecked = new TableBean("WifiMonitorChecked");
                    tb28_WifiMonitorChecked.add("vmos", "SMALLINT");
                    DBHelperUtil.addColumn(database, tb28_WifiMonitorChecked);
                }
                if (oldV < 29) {
                    uploadOUI(connectionSource);
                    Log.e("sym","update server info in db");
                    // ServerModel is emptied by dropping and recreating it through OrmLite, then
                    // refilled by ServerModelInfoDB on a single-thread executor. onUpgrade does
                    // not wait, so the rows appear some time after the upgrade returns.
                    TableUtils.dropTable(connectionSource,ServerModel.class,true);
                    TableUtils.createTableIfNotExists(connectionSource,ServerModel.class);
                    Executors.newSingleThreadExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            ServerModelInfoDB serverModeldb = new ServerModelInfoDB(context);
                            serverModeldb.insertServerModelInfo();
                        }
                    });
                    // These creates use plain CREATE TABLE, so their tables must be absent at this
                    // point. TimingTestInfo is dropped first if present for the same reason.
                    createTestInfoBeanV29(database);
                    createTestHistoryBeanV29(database);
                    if (DBHelperUtil.isTableExists(database, "TimingTestInfo")) {
                        DBHelperUtil.dropTable(database, "TimingTestInfo");
                    }
                    createTimingTestBeanV29(database);
                }
                // Versions 31 and 32 delegate to update31 and update32. The v33 block can call
                // both again for files that lack their tables.
                if (oldV < 31) {
                    update31(database);
                }
                if (oldV < 32) {
                    update32(database);
                }
                if (oldV < 33) {
                    // TracertDetail is dropped and rebuilt with the column list in
                    // createTracertDetailV33, so stored tracert hops are cleared.
                    if (DBHelperUtil.isTableExists(database, "TracertDetail")) {
                        DBHelperUtil.dropTable(database, "TracertDetail");
                    }
                    createTracertDetailV33(database);
                    // These presence checks rerun the v31 or v32 step when GameSpeedTitle or
                    // ScenesBean is absent, even though oldV is already past 31 or 32. That way
                    // update33 and the later blocks find the tables they use.
                    if (!DBHelperUtil.isTableExists(database, "GameSpeedTitle")) {
                        update31(database);
                    }
                    if (!DBHelperUtil.isTableExists(database, "ScenesBean")) {
                        update32(database);
                    }
                    // update33 then removes TestHistoryBean rows whose linked wifi ids do not
                    // resolve; the rules are on that method.
                    update33(database);
                }

                if (oldV < 34) {
                    // Version 34 adds a wifiMonitorTitle link column to VmosHistoryInfoTitle and
                    // vmos test settings to WifiMonitorTimes, then fills those settings from the
                    // stored vmos preferences.
                    spUtil = SharedPreferencesUtil.getInstance(context);
                    TableBean tb34_VmosHistoryInfoTitle = new TableBean("VmosHistoryInfoTitle");
                    tb34_VmosHistoryInfoTitle.add("wifiMonitorTitle", "INTEGER");
                    DBHelperUtil.addColumn(database, tb34_VmosHistoryInfoTitle);
                    TableBean tb34_WifiMonitorTimes = new TableBean("WifiMonitorTimes");
                    tb34_WifiMonitorTimes.add("vmosTestTimes", "INTEGER");
                    tb34_WifiMonitorTimes.add("vmosTestDuration", "INTEGER");
                    tb34_WifiMonitorTimes.add("vmosTestUrl", "VARCHAR");
                    tb34_WifiMonitorTimes.add("vmosTestUrlPosition", "INTEGER");
                    DBHelperUtil.addColumn(database, tb34_WifiMonitorTimes);

                    // Preference values, with defaults of 1 run, 30 and quality position 2, are
                    // written to every WifiMonitorTimes row because the UPDATE has no WHERE
                    // clause. The integers are concatenated, while the URL string is bound as a
                    // "?" argument. Example: a stored count of 3 and time of 60 set vmosTestTimes
                    // = 3 and vmosTestDuration = 60 on all rows.
                    int testCount = spUtil.getInt("vmos_test_wifi_count", 1);
                    int testTime = spUtil.getInt("vmos_test_wifi_time", 30);
                    String testUrl = spUtil.getString("vmos_test_wifi_video_url",
                            "http://203.0.113.10:33333/apk/worldcup1080.flv");
                    int videoQuatity = spUtil.getInt("vmos_test_wifi_video_quatity", 2);
                    String sql = "UPDATE WifiMonitorTimes SET "
                            + "vmosTestTimes = " + testCount + ","
                            + "vmosTestDuration = " + testTime + ","
                            + "vmosTestUrl = ?,"
                            + "vmosTestUrlPosition = " + videoQuatity + ";";
                    database.execSQL(sql, new Object[] {testUrl});
                    // 所有场景开启vmos检测项
                    List<Integer> wifiMonitorIdList = DBHelperUtil.simpleQueryIntList(database,
                            "ScenesBean", "wifiMonitorChecked", "");
                    // The empty condition makes simpleQueryIntList read the wifiMonitorChecked
                    // column of every ScenesBean row. Each WifiMonitorChecked row referenced there
                    // gets vmos = 1, and rows that no scene references keep their value.
                    for (int wifiMonitorId : wifiMonitorIdList) {
                        sql = "UPDATE WifiMonitorChecked SET vmos = 1 WHERE id = " + wifiMonitorId + ";";
                        database.execSQL(sql);
                    }
                }
                if (oldV < 35) {
                    // Version 35 adds second and third ping address columns to WifiMonitorTimes
                    // and parallel result columns to WifiMonitorPing. It copies the old results
                    // across, then duplicates every scene.
                    TableBean tb35_WifiMonitorTimes = new TableBean("WifiMonitorTimes");
                    tb35_WifiMonitorTimes.add("pingAddressOther", "VARCHAR");
                    tb35_WifiMonitorTimes.add("pingAddressAnother", "VARCHAR");
                    DBHelperUtil.addColumn(database, tb35_WifiMonitorTimes);

                    TableBean tb35_WifiMonitorPing = new TableBean("WifiMonitorPing");
                    tb35_WifiMonitorPing.add("pingScoreResult", "INTEGER");
                    tb35_WifiMonitorPing.add("pingLostScoreResult", "INTEGER");
                    tb35_WifiMonitorPing.add("pingSuccessResult", "SMALLINT");
                    tb35_WifiMonitorPing.add("pingSuccessOther", "SMALLINT");
                    tb35_WifiMonitorPing.add("pingAddOther", "VARCHAR");
                    tb35_WifiMonitorPing.add("pingAvgOther", "VARCHAR");
                    tb35_WifiMonitorPing.add("pingScroeOther", "INTEGER");
                    tb35_WifiMonitorPing.add("pingLostAvgOther", "VARCHAR");
                    tb35_WifiMonitorPing.add("pingLostScroeOther", "INTEGER");
                    tb35_WifiMonitorPing.add("pingMinOther", "VARCHAR");
                    tb35_WifiMonitorPing.add("pingMaxOther", "VARCHAR");
                    tb35_WifiMonitorPing.add("pingSuccessAnother", "SMALLINT");
                    tb35_WifiMonitorPing.add("pingAddAnother", "VARCHAR");
                    tb35_WifiMonitorPing.add("pingAvgAnother", "VARCHAR");
                    tb35_WifiMonitorPing.add("pingScroeAnother", "INTEGER");
                    tb35_WifiMonitorPing.add("pingLostAvgAnother", "VARCHAR");
                    tb35_WifiMonitorPing.add("pingLostScroeAnother", "INTEGER");
                    tb35_WifiMonitorPing.add("pingMinAnother", "VARCHAR");
                    tb35_WifiMonitorPing.add("pingMaxAnother", "VARCHAR");
                    DBHelperUtil.addColumn(database, tb35_WifiMonitorPing);

                    // 将WifiMonitorPing表中pingSuccess，pingScroe，pingLostScroe列中的值复制到
                    // pingSuccessResult，pingScoreResult，pingLostScoreResult中
                    String mquerySql = "SELECT id,pingSuccess,pingScroe,pingLostScroe FROM WifiMonitorPing;";
                    // Same read-first, write-after pattern as the v26 copy: four parallel lists
                    // are filled from one cursor, which is closed before any UPDATE runs. Example:
                    // id 7 with pingSuccess 1, pingScroe 90 and pingLostScroe 100 becomes "SET
                    // pingSuccessResult = 1,pingScoreResult = 90,pingLostScoreResult = 100 WHERE
                    // id = 7".
                    Cursor cursor = database.rawQuery(mquerySql, null);
                    List<Integer> idList = new ArrayList<>(16);
                    List<Short> pingSuccessList = new ArrayList<>(16);
                    List<Integer> pingScroeList = new ArrayList<>(16);
                    List<Integer> pingLostList = new ArrayList<>(16);
                    int id;
                    short pingSuccess;
                    int pingScroe;
                    int pingLostScroe;
                    if (cursor != null) {
                        final int indexId = cursor.getColumnIndexOrThrow("id");
                        final int indexPingSuccess = cursor.getColumnIndexOrThrow("pingSuccess");
                        final int indexPingScroe = cursor.getColumnIndexOrThrow("pingScroe");
                        final int indexPingLostScroe = cursor.getColumnIndexOrThrow("pingLostScroe");
                        while (cursor.moveToNext()) {
                            id = cursor.getInt(indexId);
                            idList.add(id);
                            pingSuccess = cursor.getShort(indexPingSuccess);
                            pingSuccessList.add(pingSuccess);
                            pingScroe = cursor.getInt(indexPingScroe);
                            pingScroeList.add(pingScroe);
                            pingLostScroe = cursor.getInt(indexPingLostScroe);
                            pingLostList.add(pingLostScroe);
                        }
                        cursor.close();
                    }
                    int size = idList.size();
                    for (int i = 0; i < size; i++) {
                        pingSuccess = (short) pingSuccessList.get(i);
                        pingScroe = (int) pingScroeList.get(i);
                        pingLostScroe = (int) pingLostList.get(i);
                        id = (int) idList.get(i);
                        String sql = "UPDATE WifiMonitorPing SET pingSuccessResult = "
                                + String.valueOf(pingSuccess)
                                + ",pingScoreResult = "
                                + String.valueOf(pingScroe)
                                + ",pingLostScoreResult = "
                                + String.valueOf(pingLostScroe)
                                + " WHERE id = "
                                + String.valueOf(id) + ";";
                        database.execSQL(sql);
                    }

                    // 将每个场景的ScenesBean，WifiMonitorTimes，WifiMonitorChecked复制一份，作为新场景保存
                    List<Integer> scenesIdList = new ArrayList<>(16);
                    List<String> nameList = new ArrayList<>(16);
                    List<Integer> wifiMonitorCheckedIdList = new ArrayList<>(16);
                    List<Integer> wifiMonitorTimesIdList = new ArrayList<>(16);
                    // Columns are looked up by name, so the column order of ScenesBean does not
                    // matter for SELECT *. The four lists hold one entry per scene, in cursor
                    // order.
                    mquerySql = "SELECT * FROM ScenesBean;";
                    cursor = database.rawQuery(mquerySql, null);
                    if (cursor != null) {
                        final int indexid = cursor.getColumnIndexOrThrow("id");
                        final int indexName = cursor.getColumnIndexOrThrow("name");
                        final int indexChecked = cursor.getColumnIndexOrThrow("wifiMonitorChecked");
                        final int indexTimes = cursor.getColumnIndexOrThrow("wifiMonitorTimes");
                        while (cursor.moveToNext()) {
                            id = cursor.getInt(indexid);
                            scenesIdList.add(id);
                            String name = cursor.getString(indexName);
                            nameList.add(name);
                            int checkedId = cursor.getInt(indexChecked);
                            wifiMonitorCheckedIdList.add(checkedId);
                            int timesId = cursor.getInt(indexTimes);
                            wifiMonitorTimesIdList.add(timesId);
                        }
                        cursor.close();
                    }

                    size = scenesIdList.size();
                    // For each scene, the checked row and the times row are copied with INSERT ...
                    // SELECT and the new ids are fetched. The original scene's type is then
                    // rewritten, and a new scene pointing at the copies is inserted under the same
                    // name. Scenes inserted inside this loop are not revisited, because the id
                    // list was read before the loop started.
                    for (int i = 0; i < size; i++) {
                        String checkedCreateSql = "INSERT INTO WifiMonitorChecked (adjustFre, apRelate, internet, "
                                + "ping, roam, safety, sameFre, signal, vmos, webConnect, title_id) SELECT "
                                + "adjustFre, apRelate, internet, ping, roam, safety, sameFre, signal, vmos, "
                                + "webConnect, title_id FROM WifiMonitorChecked WHERE id = "
                                + String.valueOf(wifiMonitorCheckedIdList.get(i)) + ";";
                        database.execSQL(checkedCreateSql);
                        // The id of the copy is read straight after its INSERT, before the times
                        // row is copied, and is used below as the new scene's wifiMonitorChecked
                        // value.
                        int checkedId = DBHelperUtil.simpleQueryLastInsert(database, "WifiMonitorChecked");

                        String timesCreateSql = "INSERT INTO WifiMonitorTimes (webAddressOther, webAddressAnother, "
                                + "webAddress, vmosTestUrl, pingAddressOther, pingAddressAnother, pingAddress, "
                                + "apRelateGood, apRelateTime, apRelateZero, internetDownloadExcellent, "
                                + "internetDownloadFull, internetDownloadGood, internetDownloadZero, "
                                + "internetTestTime, internetTime, internetUploadExcellent, internetUploadFull, "
                                + "internetUploadGood, internetUploadZero, apRelateFull, apRelateExcellent, "
                                + "adjacentFrequencyZero, pingDelayExcellent, pingDelayFull, pingDelayGood, "
                                + "pingDelayZero, pingLostExcellent, pingLostFull, pingLostGood, pingLostZero, "
                                + "pingSize, pingTime, sameFrequencyCount, sameFrequencyExcellent, sameFrequencyFull, "
                                + "sameFrequencyGood, sameFrequencyZero, signalStrengthExcellent, "
                                + "signalStrengthFull, signalStrengthGood, signalStrengthZero, signalTime, "
                                + "vmosTestDuration, vmosTestTimes, adjacentFrequencyGood, vmosTestUrlPosition, "
                                + "adjacentFrequencyFull, adjacentFrequencyExcellent, adjacentFrequencyCount, "
                                + "webConnectExcellent, webConnectFull, webConnectGood, webConnectTime, "
                                + "webConnectZero, title_id) SELECT "
                                + "webAddressOther, webAddressAnother, webAddress, vmosTestUrl, pingAddressOther, "
                                + "pingAddressAnother, pingAddress, apRelateGood, apRelateTime, apRelateZero, "
                                + "internetDownloadExcellent, internetDownloadFull, internetDownloadGood, "
                                + "internetDownloadZero, internetTestTime, internetTime, "
                                + "internetUploadExcellent, internetUploadFull, internetUploadGood, "
                                + "internetUploadZero, apRelateFull, apRelateExcellent, adjacentFrequencyZero, "
                                + "pingDelayExcellent, pingDelayFull, pingDelayGood, pingDelayZero, "
                                + "pingLostExcellent, pingLostFull, pingLostGood, pingLostZero, pingSize, pingTime, "
                                + "sameFrequencyCount, sameFrequencyExcellent, sameFrequencyFull, sameFrequencyGood, "
                                + "sameFrequencyZero, signalStrengthExcellent, signalStrengthFull, "
                                + "signalStrengthGood, signalStrengthZero, signalTime, vmosTestDuration, "
                                + "vmosTestTimes, adjacentFrequencyGood, vmosTestUrlPosition, "
                                + "adjacentFrequencyFull, adjacentFrequencyExcellent, adjacentFrequencyCount, "
                                + "webConnectExcellent, webConnectFull, webConnectGood, webConnectTime, "
                                + "webConnectZero, title_id FROM WifiMonitorTimes WHERE id = "
                                + String.valueOf(wifiMonitorTimesIdList.get(i)) + ";";
                        database.execSQL(timesCreateSql);
                        int timesId = DBHelperUtil.simpleQueryLastInsert(database, "WifiMonitorTimes");

                        // Only the scene with id 1 gets type 1; every other existing scene gets
                        // 101. The copy made from it gets 2 or 102, so an original and its copy
                        // differ by type. Example: scenes 1 and 3 become types 1 and 101, and
                        // their copies get types 2 and 102.
                        String scenesSql = "UPDATE ScenesBean SET type = "
                                + (scenesIdList.get(i) == 1 ? 1 : 101)
                                + " WHERE id = " + scenesIdList.get(i) + ";";
                        database.execSQL(scenesSql);
                        String scenesCreateSql = "INSERT INTO ScenesBean (name,type,wifiMonitorChecked,wifiMonitorTimes) VALUES (?,"
                                + (scenesIdList.get(i) == 1 ? 2 : 102) + ","
                                + checkedId + ","
                                + timesId + ");";
                        // The scene name is bound as an argument, so names containing quotes do
                        // not break the statement. The ids are integers and are concatenated.
                        database.execSQL(scenesCreateSql, new Object[] {nameList.get(i)});
                    }
                }
                if (oldV < 36) {
                    // Version 36 adds four vmos thresholds and a type column to WifiMonitorTimes.
                    // The UPDATE without WHERE sets 4.0, 3.5, 2.5, 0.0 and type 0 on every
                    // existing row, and the vendor tables are then refreshed.
                    TableBean tb36_WifiMonitorTimes = new TableBean("WifiMonitorTimes");
                    tb36_WifiMonitorTimes.add("vmosTestFull", "FLOAT");
                    tb36_WifiMonitorTimes.add("vmosTestExcellent", "FLOAT");
                    tb36_WifiMonitorTimes.add("vmosTestGood", "FLOAT");
                    tb36_WifiMonitorTimes.add("vmosTestZero", "FLOAT");
                    tb36_WifiMonitorTimes.add("type", "INTEGER");
                    DBHelperUtil.addColumn(database, tb36_WifiMonitorTimes);

                    String sql = "UPDATE WifiMonitorTimes SET "
                            + "vmosTestFull = 4.0,"
                            + "vmosTestExcellent = 3.5,"
                            + "vmosTestGood = 2.5,"
                            + "vmosTestZero = 0.0,"
                            + "type = 0;";
                    database.execSQL(sql);

                    uploadOUI(connectionSource);
                }
                if (oldV < 37) {
                    // Version 37 moves every row with type 0 to type 1. Coming from 35 or below,
                    // the v36 step has just set type 0 everywhere, so all rows end at 1; coming
                    // from 36, only rows still at 0 change.
                    String sql = "UPDATE WifiMonitorTimes SET type = 1 WHERE type = 0";
                    database.execSQL(sql);

                    TableBean tb37_WifiMoniotrFrequency = new TableBean("WifiMonitorFrequency");
                    // recommendChScore is added with the value string "-1" next to its type.
                    tb37_WifiMoniotrFrequency.add("recommendChScore", "INTEGER", "-1");
                    DBHelperUtil.addColumn(database, tb37_WifiMoniotrFrequency);
                }
                if (oldV < 38) {
                    // 增加历史页列表需要保存的丢包率和数量
                    TableBean tbHistoryRecord = new TableBean("HistoryRecordInfoTitle");
                    tbHistoryRecord.add("packetLossRate", "VARCHAR");
                    tbHistoryRecord.add("packetLossCount", "INTEGER");
                    DBHelperUtil.addColumn(database, tbHistoryRecord);

                    // Version 38 adds packet loss columns to HistoryRecordInfoTitle, then walks
                    // the WifiMonitorTimes row of each scene. Where webAddress equals quickUrl it
                    // is replaced by heavyLoad, and webAddressOther or webAddressAnother is
                    // blanked when it already equals heavyLoad, so the same host does not stay in
                    // two slots. Rows whose webAddress differs are left untouched.
                    List<Integer> idWifiMonitorTimesList = DBHelperUtil.simpleQueryIntList(database,
                            "ScenesBean", "wifiMonitorTimes", "");
                    String address = "";
                    String addressOther = "";
                    String addressAnother = "";
                    String quickUrl = "www.vendor.example";
                    String heavyLoad = "www.baidu.com";
                    for (int id : idWifiMonitorTimesList) {
                        String mquerySql = "SELECT webAddress,webAddressOther,webAddressAnother FROM "
                                + "WifiMonitorTimes WHERE id = " + id + ";";
                        Cursor cursor = database.rawQuery(mquerySql, null);
                        if (cursor != null) {
                            final int indexAddress = cursor.getColumnIndexOrThrow("webAddress");
                            final int indexOther = cursor.getColumnIndexOrThrow("webAddressOther");
                            final int indexAnother = cursor.getColumnIndexOrThrow("webAddressAnother");
                            while (cursor.moveToNext()) {
                                address = cursor.getString(indexAddress);
                                addressOther = cursor.getString(indexOther);
                                addressAnother = cursor.getString(indexAnother);
                            }

                            // The cursor is closed here before continue, because the close at the
                            // end of the block is skipped for rows that do not match.
                            if (!quickUrl.equals(address)) {
                                cursor.close();
                                continue;
                            }

                            // heavyLoad is a fixed constant, so it is placed inside quotes
                            // directly rather than bound as an argument.
                            String sql = "UPDATE WifiMonitorTimes SET webAddress = '"
                                    + heavyLoad + "' WHERE id = " + id + ";";
                            database.execSQL(sql);

                            if (heavyLoad.equals(addressOther)) {
                                sql = "UPDATE WifiMonitorTimes SET webAddressOther = '' WHERE id = " + id + ";";
                                database.execSQL(sql);
                            }

                            if (heavyLoad.equals(addressAnother)) {
                                sql = "UPDATE WifiMonitorTimes SET webAddressAnother = '' WHERE id = "
                                        + id + ";";
                                database.execSQL(sql);
                            }
                            cursor.close();
                        }
                    }
                }
                if (oldV < 39) {
                    // Version 39 refreshes the vendor tables and adds a linkSpeed column to
                    // DriveInfo.
                    uploadOUI(connectionSource);

                    TableBean tb39_DriveInfo = new TableBean("DriveInfo");
                    tb39_DriveInfo.add("linkSpeed", "DOUBLE PRECISION", "", true);
                    DBHelperUtil.addColumn(database, tb39_DriveInfo);
                }
                if (oldV < 40) {
                    // Version 40 drops title_id from WifiMonitorChecked and WifiMonitorTimes and
                    // passes the WifiMonitorTitle title_id and new MarkerLast wifiMonitorTitle
                    // descriptions to DBHelperUtil.migration. It then rescales marker points,
                    // rewrites ping addresses, and adds roam history columns and summary rows
                    // where they are absent.
                    TableBean tb39_wifiMonitorChecked = new TableBean("WifiMonitorChecked");
                    tb39_wifiMonitorChecked.add("title_id");
                    TableBean tb39_wifiMonitorTimes = new TableBean("WifiMonitorTimes");
                    tb39_wifiMonitorTimes.add("title_id");
                    DBHelperUtil.dropColumn(database, tb39_wifiMonitorChecked);
                    DBHelperUtil.dropColumn(database, tb39_wifiMonitorTimes);

                    TableBean tb39_wifiMonitorTitle = new TableBean("WifiMonitorTitle");
                    TableBean tb39_markerLast = new TableBean("MarkerLast");

                    tb39_wifiMonitorTitle.add("title_id");
                    tb39_markerLast.add("wifiMonitorTitle", "INTEGER");
                    DBHelperUtil.migration(database, tb39_wifiMonitorTitle, tb39_markerLast);

                    List<Integer> markerTitleIdList = new ArrayList<>();
                    List<String> picSrcList = new ArrayList<>();
                    List<String> picSrc2List = new ArrayList<>();
                    List<Integer> markerLastIdList = new ArrayList<>();
                    List<Float> pointXList = new ArrayList<>();
                    List<Float> pointYList = new ArrayList<>();

                    // The current screen size in pixels feeds getBitmapScale, so the rescaling
                    // below depends on the device that runs the upgrade.
                    WindowManager wm = (WindowManager)context.getSystemService(Context.
                            WINDOW_SERVICE);
                    DisplayMetrics dm=new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    int mScreenWidth=dm.widthPixels;
                    int mScreenHeight=dm.heightPixels;
                    float scale;

                    String sql;
                    // MarkerTitle ids and both picture paths are read first, and the cursor is
                    // closed before any MarkerLast query runs.
                    String mquerySql = "SELECT id,picSrc,picSrc2 FROM MarkerTitle";
                    Cursor cursor = database.rawQuery(mquerySql, null);
                    if (cursor != null) {
                        final int indexId = cursor.getColumnIndexOrThrow("id");
                        final int indexPicSrc = cursor.getColumnIndexOrThrow("picSrc");
                        final int indexPicSrc2= cursor.getColumnIndexOrThrow("picSrc2");
                        while (cursor.moveToNext()) {
                            markerTitleIdList.add(cursor.getInt(indexId));
                            picSrcList.add(cursor.getString(indexPicSrc));
                            picSrc2List.add(cursor.getString(indexPicSrc2));
                        }
                        cursor.close();
                    }
                    int markerTitleListSize = markerTitleIdList.size();
                    for (int i = 0; i < markerTitleListSize; i++) {
                        // Each map gets one scale from its two picture paths and the screen size,
                        // and every MarkerLast point of that map is divided by it. Example: with
                        // scale 2.0, a point at (300, 120) is stored as (150, 60).
                        scale = BitmapUtils.getInstance().getBitmapScale(picSrcList.get(i),
                                picSrc2List.get(i),mScreenWidth, mScreenHeight);
                        mquerySql = "SELECT id,pointX,pointY FROM MarkerLast WHERE title_id = "
                                + String.valueOf(markerTitleIdList.get(i)) + ";";
                        cursor = database.rawQuery(mquerySql, null);
                        // The three point lists are reused for each map and cleared here, so
                        // points from the previous MarkerTitle are not rewritten with this map's
                        // scale.
                        markerLastIdList.clear();
                        pointXList.clear();
                        pointYList.clear();
                        if (cursor != null) {
                            final int indexId = cursor.getColumnIndexOrThrow("id");
                            final int indexPointX = cursor.getColumnIndexOrThrow("pointX");
                            final int indexPointY= cursor.getColumnIndexOrThrow("pointY");
                            while (cursor.moveToNext()) {
                                markerLastIdList.add(cursor.getInt(indexId));
                                pointXList.add(cursor.getFloat(indexPointX));
                                pointYList.add(cursor.getFloat(indexPointY));
                            }
                            cursor.close();
                        }

                        int markerLastListSize = markerLastIdList.size();
                        for (int j = 0; j < markerLastListSize; j++) {
                            // The float quotient is concatenated as text, so its Java string form
                            // is the value SQLite stores.
                            sql = "UPDATE MarkerLast SET "
                                    + "pointX = " + pointXList.get(j) / scale + ","
                                    + "pointY = " + pointYList.get(j) / scale
                                    + " WHERE id = " + markerLastIdList.get(j) + ";";
                            database.execSQL(sql);
                        }
                    }

                    // Same replacement as the v38 step, applied to the ping address columns. A
                    // pingAddress equal to quickUrl becomes heavyLoad, and pingAddressOther or
                    // pingAddressAnother is blanked when it equals heavyLoad.
                    List<Integer> idWifiMonitorTimesList = DBHelperUtil.simpleQueryIntList(database,
                            "ScenesBean", "wifiMonitorTimes", "");
                    String address = "";
                    String addressOther = "";
                    String addressAnother = "";
                    String quickUrl = "www.vendor.example";
                    String heavyLoad = "www.baidu.com";
                    for (int id : idWifiMonitorTimesList) {
                        mquerySql = "SELECT pingAddress,pingAddressOther,pingAddressAnother FROM "
                                + "WifiMonitorTimes WHERE id = " + id + ";";
                        cursor = database.rawQuery(mquerySql, null);
                        if (cursor != null) {
                            final int indexAddress = cursor.getColumnIndexOrThrow("pingAddress");
                            final int indexOther = cursor.getColumnIndexOrThrow("pingAddressOther");
                            final int indexAnother = cursor.getColumnIndexOrThrow("pingAddressAnother");
                            while (cursor.moveToNext()) {
                                address = cursor.getString(indexAddress);
                                addressOther = cursor.getString(indexOther);
                                addressAnother = cursor.getString(indexAnother);
                            }

                            if (!quickUrl.equals(address)) {
                                cursor.close();
                                continue;
                            }

                            sql = "UPDATE WifiMonitorTimes SET pingAddress = '"
                                    + heavyLoad + "' WHERE id = " + id + ";";
                            database.execSQL(sql);

                            if (heavyLoad.equals(addressOther)) {
                                sql = "UPDATE WifiMonitorTimes SET pingAddressOther = '' WHERE id = " + id + ";";
                                database.execSQL(sql);
                            }

                            if (heavyLoad.equals(addressAnother)) {
                                sql = "UPDATE WifiMonitorTimes SET pingAddressAnother = '' WHERE id = "
                                        + id + ";";
                                database.execSQL(sql);
                            }
                            cursor.close();
                        }
                    }

                    // The description is used only to test whether HistoryRecordInfo has a
                    // roamDate column. If it does not, fix21 adds the roam history columns now;
                    // fix40 then adds a summary for each MarkerTitle that has none.
                    TableBean tb21_HistoryRecordInfo = new TableBean("HistoryRecordInfo");
                    tb21_HistoryRecordInfo.add("roamDate");
                    if (!DBHelperUtil.isFieldExists(database, tb21_HistoryRecordInfo)) {
                        fix21(database);
                    }
                    fix40(database);
                }
                if (oldV < 41) {
                    // Version 41 reads the checked row of each scene whose type is one of the
                    // listed even values or 102. Unless AP association is the only item switched
                    // on, it moves the apRelate flag to roam. Example: signal 1, apRelate 1, roam
                    // 0 becomes apRelate 0, roam 1; a row with only apRelate at 1 is skipped; a
                    // row with apRelate 0 is left alone by the WHERE clause.
                    List<Integer> idList = DBHelperUtil.simpleQueryIntList(database,
                            "ScenesBean", "wifiMonitorChecked",
                            "type in (2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 102)");
                    boolean signalChecked = false;
                    boolean sameFreChecked = false;
                    boolean adjustFreChecked = false;
                    boolean pingChecked = false;
                    boolean internetChecked = false;
                    boolean webConnectChecked = false;
                    boolean apRelateChecked = false;
                    boolean safetyChecked = false;
                    boolean roamChecked = false;
                    boolean vmosChecked = false;

                    for (int id : idList) {
                        String mquerySql = "SELECT signal,sameFre,adjustFre,ping,internet,webConnect,apRelate,"
                                + "safety,roam,vmos FROM wifiMonitorChecked WHERE id = "
                                + id +  ";";
                        Cursor cursor = database.rawQuery(mquerySql, null);
                        if (cursor != null) {
                            final int indexSignal = cursor.getColumnIndexOrThrow("signal");
                            final int indexSameFre = cursor.getColumnIndexOrThrow("sameFre");
                            final int indexAdjustFre = cursor.getColumnIndexOrThrow("adjustFre");
                            final int indexPing = cursor.getColumnIndexOrThrow("ping");
                            final int indexInternet = cursor.getColumnIndexOrThrow("internet");
                            final int indexWebConnect = cursor.getColumnIndexOrThrow("webConnect");
                            final int indexApRelate = cursor.getColumnIndexOrThrow("apRelate");
                            final int indexSafety = cursor.getColumnIndexOrThrow("safety");
                            final int indexRoam = cursor.getColumnIndexOrThrow("roam");
                            final int indexVmos = cursor.getColumnIndexOrThrow("vmos");

                            while (cursor.moveToNext()) {
                                // Each flag is true only for a stored value of exactly 1.
                                signalChecked = cursor.getShort(indexSignal) == 1;
                                sameFreChecked = cursor.getShort(indexSameFre) == 1;
                                adjustFreChecked = cursor.getShort(indexAdjustFre) == 1;
                                pingChecked = cursor.getShort(indexPing) == 1;
                                internetChecked = cursor.getShort(indexInternet) == 1;
                                webConnectChecked = cursor.getShort(indexWebConnect) == 1;
                                apRelateChecked = cursor.getShort(indexApRelate) == 1;
                                safetyChecked = cursor.getShort(indexSafety) == 1;
                                roamChecked = cursor.getShort(indexRoam) == 1;
                                vmosChecked = cursor.getShort(indexVmos) == 1;
                            }
                            cursor.close();
                        }

                        // Skips the row when none of the other eight items is on, apRelate is on
                        // and roam is off.
                        if (!(signalChecked || sameFreChecked || adjustFreChecked
                                || pingChecked || internetChecked || webConnectChecked || safetyChecked
                                || vmosChecked) && apRelateChecked && !roamChecked){
                            continue;
                        }

                        // The WHERE clause repeats apRelate = 1 AND roam = 0, so a row whose
                        // apRelate is off or whose roam is already on stays as it is.
                        String sql = "UPDATE WifiMonitorChecked SET apRelate = 0 ,roam = 1 WHERE "
                                + "apRelate = 1 AND roam = 0 AND id = "
                                + id + ";";
                        database.execSQL(sql);
                    }
                }
            }
        } catch (SQLException sqlE) {
            AcceptanceLogger.getInstence().log("error",DBHelper.class.getName(),"sqlException");
        }
    }

    /**
     * Adds the roam history columns to HistoryRecordInfo, a title column to HistoryRecordInfoTitle
     * and a time column to ShareExcelInfo. It is called from the v21 step, and again from the v40
     * step when roamDate is absent.
     */
    private void fix21(SQLiteDatabase database){
        // 增加历史页面中漫游历史中的列表列数
        TableBean tb21_HistoryRecordInfo = new TableBean("HistoryRecordInfo");
        tb21_HistoryRecordInfo.add("roamDate", "VARCHAR", "", true);
        tb21_HistoryRecordInfo.add("bssidAfter", "VARCHAR", "", true);
        tb21_HistoryRecordInfo.add("routeAfter", "VARCHAR", "", true);
        tb21_HistoryRecordInfo.add("roamTime", "VARCHAR", "", true);
        tb21_HistoryRecordInfo.add("ssid", "VARCHAR", "", true);
        DBHelperUtil.addColumn(database, tb21_HistoryRecordInfo);

        // 增加历史页面中漫游历史中头部的汇总信息的列数
        TableBean tb21_HistoryRecordInfoTitle = new TableBean("HistoryRecordInfoTitle");
        tb21_HistoryRecordInfoTitle.add("title", "VARCHAR", "", true);
        DBHelperUtil.addColumn(database, tb21_HistoryRecordInfoTitle);

        // ShareExcelInfo表增加time列
        TableBean tb21_ShareExcelInfo = new TableBean("ShareExcelInfo");
        tb21_ShareExcelInfo.add("time", "VARCHAR");
        DBHelperUtil.addColumn(database, tb21_ShareExcelInfo);
    }

    /**
     * Gives every MarkerTitle one markersummary row with passRate "N/A", title_id set to the
     * title's id, and finishTime taken from its testTime with every "." replaced by "-". Example:
     * "a.b.c" becomes "a-b-c". With no MarkerTitle rows, nothing is inserted.
     */
    private void update21(SQLiteDatabase database) {
        // 为每条MarkerTitle记录补充MarkerSummary记录
        String querySql = "SELECT id,testTime FROM MarkerTitle";
        Cursor cursor = database.rawQuery(querySql, null);
        List<Integer> idList = new ArrayList<>();
        List<String> testTimeList = new ArrayList<>();
        // getCount is checked before the column indexes are read, and the close below runs whether
        // or not any row was read.
        if (cursor != null && cursor.getCount() > 0) {
            final int indexId = cursor.getColumnIndexOrThrow("id");
            final int indexTestTime = cursor.getColumnIndexOrThrow("testTime");
            while (cursor.moveToNext()) {
                int id = cursor.getInt(indexId);
                idList.add(id);

                String testTime = cursor.getString(indexTestTime);
                testTime = testTime.replace(".","-");
                testTimeList.add(testTime);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (!idList.isEmpty()) {
            int size = idList.size();
            for (int i = 0; i < size; i++) {
                ContentValues values = new ContentValues();
                values.put("passRate", "N/A");
                values.put("finishTime", testTimeList.get(i));
                values.put("title_id", idList.get(i));
                database.insert("markersummary", "finishTime", values);
            }
        }
    }

    /**
     * Drops and recreates PingNewHistory, creates the three game speed tables and refreshes the
     * vendor tables. GameSpeedTestResult and GameSpeedChartInfo use plain CREATE TABLE, so they
     * must be absent when this runs; the v33 block calls it again only when GameSpeedTitle is
     * absent. The connectionSource passed to uploadOUI is the helper's own field.
     */
    private void update31(SQLiteDatabase database) {
        if (DBHelperUtil.isTableExists(database, "PingNewHistory")) {
            DBHelperUtil.dropTable(database, "PingNewHistory");
        }
        createPingNewHistoryV31(database);
        createGameSpeedTitleV31(database);
        createGameSpeedTestResultV31(database);
        createGameSpeedChartInfoV31(database);
        uploadOUI(connectionSource);
    }

    /**
     * Introduces scenes and per-title settings. It creates ScenesBean and adds checked_id and
     * times_id to MarkerTitle and WifiMonitorTitle. It links each WifiMonitorTitle to its
     * WifiMonitorChecked and WifiMonitorTimes rows, creating a times row when absent, and gives
     * maps without points their own new rows. It then adds threshold columns to WifiMonitorTimes,
     * fills them from preferences, copies each title's stored addresses and pushes each map's ids
     * down to its points. The blanket threshold UPDATE must come before the per-title address
     * overrides.
     */
    private void update32(SQLiteDatabase database) {
        // 添加ScenesBean表
        createScenesBeanV32(database);

        // 将WifiMonitorChecked,WifimonitorTimes与MarkerTitle通过WifiMonitorTile相对应
        TableBean tb32_MarkerTitle = new TableBean("MarkerTitle");
        tb32_MarkerTitle.add("checked_id", "INTEGER");
        tb32_MarkerTitle.add("times_id", "INTEGER");
        DBHelperUtil.addColumn(database, tb32_MarkerTitle);

        TableBean tb32_WifiMonitorTitle = new TableBean("WifiMonitorTitle");
        tb32_WifiMonitorTitle.add("checked_id", "INTEGER");
        tb32_WifiMonitorTitle.add("times_id", "INTEGER");
        DBHelperUtil.addColumn(database, tb32_WifiMonitorTitle);

        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(context);

        // Preference values, each with its default, become the contents of the rows and columns
        // created below; booleans are stored as 1 or 0.
        int pingTime = spUtil.getInt("ping_check_time", 5);
        int webConnectTime = spUtil.getInt("web_connectivity_time", 3);
        int internetTime = spUtil.getInt("internet_performance_time", 1);
        int signalTime = spUtil.getInt("signal_strength_time", 3);
        int apTime = spUtil.getInt("ap_association_time", 2);

        // apRelate starts off (default false), while the other checked items default to on.
        int signalChecked = spUtil.getBoolean("signal_strength", true) ? 1 : 0;
        int sameChecked = spUtil.getBoolean("same_frequency", true) ? 1 : 0;
        int adjacentChecked = spUtil.getBoolean("adjacent_frequency", true) ? 1 : 0;
        int pingChecked = spUtil.getBoolean("ping_check", true) ? 1 : 0;
        int internetChecked = spUtil.getBoolean("internet_performance", true) ? 1 : 0;
        int webConnectChecked = spUtil.getBoolean("web_connectivity", true) ? 1 : 0;
        int apRelateChecked = spUtil.getBoolean("ap_relate_quick", false) ? 1 : 0;
        int safeChecked = spUtil.getBoolean("network_encryption", true) ? 1 : 0;

        int pingSize = spUtil.getInt("ping_check_size", 32);
        int pingDelayFull = spUtil.getInt("ping_check_delay_full", 100);
        int pingDelayExcellent = spUtil.getInt("ping_check_delay_excellent", 200);
        int pingDelayGood = spUtil.getInt("ping_check_delay_good", 500);
        int pingDelayZero = spUtil.getInt("ping_check_delay_zero", 2000);
        int pingLostFull = spUtil.getInt("ping_check_lost_full", 0);
        int pingLostExcellent = spUtil.getInt("ping_check_lost_excellent", 1);
        int pingLostGood = spUtil.getInt("ping_check_lost_good", 5);
        int pingLostZero = spUtil.getInt("ping_check_lost_zero", 50);
        int signalStrengthFull = spUtil.getInt("signal_strength_full", -65);
        int signalStrengthExcellent = spUtil.getInt("signal_strength_excellent", -67);
        int signalStrengthGood = spUtil.getInt("signal_strength_good", -75);
        int signalStrengthZero = spUtil.getInt("signal_strength_zero", -85);
        int sameNum = spUtil.getInt("same_frequency_ap_num", 2);
        int sameFull = spUtil.getInt("same_frequency_full", -82);
        int sameExcellent = spUtil.getInt("same_frequency_excellent", -75);
        int sameGood = spUtil.getInt("same_frequency_good", -70);
        int sameZero = spUtil.getInt("same_frequency_zero", -50);
        int adjacentNum = spUtil.getInt("adjacent_frequency_ap_num", 2);
        int adjacentFull = spUtil.getInt("adjacent_frequency_full", -70);
        int adjacentExcellent = spUtil.getInt("adjacent_frequency_excellent", -65);
        int adjacentGood = spUtil.getInt("adjacent_frequency_good", -60);
        int adjacentZero = spUtil.getInt("adjacent_frequency_zero", -40);
        int internetTestTime = spUtil.getInt("internet_test_time_title", 1);
        float uploadFull = spUtil.getFloat("internet_performance_up_full", 4.0F);
        float uploadExcellent = spUtil.getFloat("internet_performance_up_excellent", 3.0F);
        float uploadGood = spUtil.getFloat("internet_performance_up_good", 0.5F);
        float uploadZero = spUtil.getFloat("internet_performance_up_zero", 0.02F);
        float downloadFull = spUtil.getFloat("internet_performance_down_full", 8.0F);
        float downloadExcellent = spUtil.getFloat("internet_performance_down_excellent", 6.0F);
        float downloadGood = spUtil.getFloat("internet_performance_down_good", 1.0F);
        float downloadZero = spUtil.getFloat("internet_performance_down_zero", 0.02F);
        int webFull = spUtil.getInt("web_connectivity_full", 2000);
        int webExcellent = spUtil.getInt("web_connectivity_excellent", 3000);
        int webGood = spUtil.getInt("web_connectivity_good", 6000);
        int webZero = spUtil.getInt("web_connectivity_zero", 10000);
        int apFull = spUtil.getInt("ap_association_full", 4000);
        int apExcellent = spUtil.getInt("ap_association_excellent", 5000);
        int apGood = spUtil.getInt("ap_association_good", 8000);
        int apZero = spUtil.getInt("ap_association_zero", 13000);

        String pingDefaultAddress = spUtil.getString("ping_check_website", DefaultValuesUtils
                .defaultWebSite(context));
        String webDefaultAddress = spUtil.getString("web_connectivity_url", DefaultValuesUtils
                .defaultWebSite(context));
        String webDefaultAddressOther = spUtil.getString("web_connectivity_url_other", "\u2014\u2014");
        String webDefaultAddressAnother = spUtil.getString("web_connectivity_url_another", "\u2014\u2014");

        // 给WifiMonitorTitle及WifiMonitor头部信息(图表数据)进行初始化
        // 获取所有wifimonitorTitle表的id
        String mquerySql = "SELECT id FROM WifiMonitorTitle;";
        List<Integer> idTitleList = new ArrayList<>(16);
        // Title ids are collected first and the cursor closed; the two loops below then issue
        // their own queries per title.
        Cursor cursor = database.rawQuery(mquerySql, null);
        String sql;
        if (cursor != null) {
            final int id = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                idTitleList.add(cursor.getInt(id));
            }
            cursor.close();
        }
        // 获取wifimonitorChecked表的id,设置到WifiMonitorTitle表中
        for (int idTitle: idTitleList) {
             // If several WifiMonitorChecked rows share a title_id, each UPDATE overwrites the
             // previous one, and checked_id keeps the last row read.
             mquerySql = "SELECT id FROM WifiMonitorChecked WHERE title_id = " + idTitle + ";";
             cursor = database.rawQuery(mquerySql, null);
             if (cursor != null) {
                 final int indexId = cursor.getColumnIndexOrThrow("id");
                 while (cursor.moveToNext()) {
                     int checkedId = cursor.getInt(indexId);
                     sql = "UPDATE WifiMonitorTitle SET checked_id = " + checkedId
                             + " WHERE id = " + idTitle + ";";
                     database.execSQL(sql);
                 }
                 cursor.close();
             }
        }

        // 获取wifimonitorTimes表的id,设置到WifiMonitorTitle表中
        for (int idTitle: idTitleList) {
            mquerySql = "SELECT id FROM WifiMonitorTimes WHERE title_id = " + idTitle + ";";
            cursor = database.rawQuery(mquerySql, null);
            if (cursor != null) {
                // When the title has no WifiMonitorTimes row, one is inserted with the five
                // interval preferences and the title's id, then found again by title_id to get its
                // generated id.
                if (cursor.getCount() > 0) {
                    // wifimonitorTimes表的id
                    final int indexTimesId = cursor.getColumnIndexOrThrow("id");
                    while (cursor.moveToNext()) {
                        int timesId = cursor.getInt(indexTimesId);
                        sql = "UPDATE WifiMonitorTitle SET times_id = " + timesId
                                + " WHERE id = " + idTitle + ";";
                        database.execSQL(sql);
                    }
                } else {
                    // 若不存在wifimonitorTimes表,创建并添加到WifiMonitorTitle表中
                    sql = "INSERT INTO WifiMonitorTimes (signalTime,pingTime,internetTime,"
                            + "webConnectTime,apRelateTime,title_id) VALUES ("
                            + signalTime + ","
                            + pingTime + ","
                            + internetTime + ","
                            + webConnectTime + ","
                            + apTime + ","
                            + idTitle + ");";
                    database.execSQL(sql);
                    // The INSERT does not return the new id, so the row is looked up by title_id.
                    // Since the count was 0 just before, this finds the one row inserted.
                    mquerySql = "SELECT id FROM WifiMonitorTimes WHERE title_id = " + idTitle + ";";
                    Cursor cursorTimes = database.rawQuery(mquerySql, null);
                    if (cursorTimes != null) {
                        // wifimonitorTimes表的id
                        final int indexTimesId = cursorTimes.getColumnIndexOrThrow("id");
                        while (cursorTimes.moveToNext()) {
                            int timesId = cursorTimes.getInt(indexTimesId);
                            sql = "UPDATE WifiMonitorTitle SET times_id = " + timesId
                                    + " WHERE id = " + idTitle + ";";
                            database.execSQL(sql);
                        }
                        cursorTimes.close();
                    }
                }
                cursor.close();
            }
        }
        List<Integer> checkedIdList = new ArrayList<>(16);
        // simpleQueryIdList collects every MarkerTitle id. The same list drives the final loop of
        // this method.
        List<Integer> idMarkerTitleList = DBHelperUtil.simpleQueryIdList(
                database, "MarkerTitle");
        for (int idMarkerTitle : idMarkerTitleList) {
            // A result of 0 is treated as no MarkerLast row for this map; any other value is the
            // id of one of its points.
            int id = DBHelperUtil.simpleQueryId(
                    database, "MarkerLast", "title_id = " + idMarkerTitle);
            if (id != 0) {
                // 有MarkerLast时，沿用其对应WifiMonitorTitle的checked_id和times_id
                int wifiMonitorTitleId = DBHelperUtil.simpleQueryId(
                        database, "WifiMonitorTitle", "title_id = " + id);
                // The WifiMonitorTitle row is found through a title_id equal to the MarkerLast id.
                // Its checked_id and times_id, set earlier in this method, are copied onto the
                // MarkerTitle.
                int checkedId = DBHelperUtil.simpleQueryInt(database, "WifiMonitorTitle", "checked_id",
                        "id = " + wifiMonitorTitleId);
                int timesId = DBHelperUtil.simpleQueryInt(database, "WifiMonitorTitle", "times_id",
                        "id = " + wifiMonitorTitleId);
                String markerTitleUpdate = "UPDATE MarkerTitle SET checked_id = " + checkedId
                        + ",times_id = " + timesId
                        + " WHERE id = " + idMarkerTitle + ";";
                database.execSQL(markerTitleUpdate);
                continue;
            }
            // MarkerTitle没有对应的MarkerLast时，新建WifiMonitorChecked和WifiMonitorTimes
            String checkedCreateSql = "INSERT INTO WifiMonitorChecked (signal,sameFre,adjustFre,"
                    + "ping,internet,webConnect,apRelate,safety) VALUES ("
                    + signalChecked + ","
                    + sameChecked + ","
                    + adjacentChecked + ","
                    + pingChecked + ","
                    + internetChecked + ","
                    + webConnectChecked + ","
                    + apRelateChecked + ","
                    + safeChecked + ");";
            // A map without points gets a fresh WifiMonitorChecked row from the checked
            // preferences and a fresh WifiMonitorTimes row from the interval preferences. The ids
            // of both rows are then stored on the MarkerTitle.
            database.execSQL(checkedCreateSql);
            // 并将相应的其id也添加到MarkerTitle表中
            int checkedId = DBHelperUtil.simpleQueryLastInsert(
                    database, "WifiMonitorChecked");
            String timesCreateSql = "INSERT INTO WifiMonitorTimes (signalTime,pingTime,"
                    + "internetTime,webConnectTime,apRelateTime) VALUES ("
                    + signalTime + ","
                    + pingTime + ","
                    + internetTime + ","
                    + webConnectTime + ","
                    + apTime + ");";
            database.execSQL(timesCreateSql);
            // 获取插入的wifimonitortimes表的id
            int timesId = DBHelperUtil.simpleQueryLastInsert(
                    database, "WifiMonitorTimes");
            String markerTitleUpdate = "UPDATE MarkerTitle SET checked_id = " + checkedId
                    + ",times_id = " + timesId
                    + " WHERE id = " + idMarkerTitle + ";";
            database.execSQL(markerTitleUpdate);
        }

        // 新添加的WifiMonitorTimes表中的具体字段
        TableBean tb32_WifiMonitorTimes = new TableBean("WifiMonitorTimes");
        // The threshold and address columns are added only after the rows above exist. The UPDATE
        // that follows fills them on every WifiMonitorTimes row, including the ones just inserted.
        tb32_WifiMonitorTimes.add("pingAddress", "VARCHAR");
        tb32_WifiMonitorTimes.add("webAddress", "VARCHAR");
        tb32_WifiMonitorTimes.add("webAddressOther", "VARCHAR");
        tb32_WifiMonitorTimes.add("webAddressAnother", "VARCHAR");
        tb32_WifiMonitorTimes.add("pingSize", "INTEGER");
        tb32_WifiMonitorTimes.add("pingDelayFull", "INTEGER");
        tb32_WifiMonitorTimes.add("pingDelayExcellent", "INTEGER");
        tb32_WifiMonitorTimes.add("pingDelayGood", "INTEGER");
        tb32_WifiMonitorTimes.add("pingDelayZero", "INTEGER");
        tb32_WifiMonitorTimes.add("pingLostFull", "INTEGER");
        tb32_WifiMonitorTimes.add("pingLostExcellent", "INTEGER");
        tb32_WifiMonitorTimes.add("pingLostGood", "INTEGER");
        tb32_WifiMonitorTimes.add("pingLostZero", "INTEGER");
        tb32_WifiMonitorTimes.add("signalStrengthFull", "INTEGER");
        tb32_WifiMonitorTimes.add("signalStrengthExcellent", "INTEGER");
        tb32_WifiMonitorTimes.add("signalStrengthGood", "INTEGER");
        tb32_WifiMonitorTimes.add("signalStrengthZero", "INTEGER");
        tb32_WifiMonitorTimes.add("sameFrequencyCount", "INTEGER");
        tb32_WifiMonitorTimes.add("sameFrequencyFull", "INTEGER");
        tb32_WifiMonitorTimes.add("sameFrequencyExcellent", "INTEGER");
        tb32_WifiMonitorTimes.add("sameFrequencyGood", "INTEGER");
        tb32_WifiMonitorTimes.add("sameFrequencyZero", "INTEGER");
        tb32_WifiMonitorTimes.add("adjacentFrequencyCount", "INTEGER");
        tb32_WifiMonitorTimes.add("adjacentFrequencyFull", "INTEGER");
        tb32_WifiMonitorTimes.add("adjacentFrequencyExcellent", "INTEGER");
        tb32_WifiMonitorTimes.add("adjacentFrequencyGood", "INTEGER");
        tb32_WifiMonitorTimes.add("adjacentFrequencyZero", "INTEGER");
        tb32_WifiMonitorTimes.add("internetTestTime", "INTEGER");
        tb32_WifiMonitorTimes.add("internetUploadFull",
                "FLOAT");
        tb32_WifiMonitorTimes.add("internetUploadExcellent",
                "FLOAT");
        tb32_WifiMonitorTimes.add("internetUploadGood",
                "FLOAT");
        tb32_WifiMonitorTimes.add("internetUploadZero",
                "FLOAT");
        tb32_WifiMonitorTimes.add("internetDownloadFull",
                "FLOAT");
        tb32_WifiMonitorTimes.add("internetDownloadExcellent",
                "FLOAT");
        tb32_WifiMonitorTimes.add("internetDownloadGood",
                "FLOAT");
        tb32_WifiMonitorTimes.add("internetDownloadZero",
                "FLOAT");
        tb32_WifiMonitorTimes.add("webConnectFull", "INTEGER");
        tb32_WifiMonitorTimes.add("webConnectExcellent", "INTEGER");
        tb32_WifiMonitorTimes.add("webConnectGood", "INTEGER");
        tb32_WifiMonitorTimes.add("webConnectZero", "INTEGER");
        tb32_WifiMonitorTimes.add("apRelateFull", "INTEGER");
        tb32_WifiMonitorTimes.add("apRelateExcellent", "INTEGER");
        tb32_WifiMonitorTimes.add("apRelateGood", "INTEGER");
        tb32_WifiMonitorTimes.add("apRelateZero", "INTEGER");
        DBHelperUtil.addColumn(database, tb32_WifiMonitorTimes);

        // 给WifiMonitorTimes表中添加默认项
        sql = "UPDATE WifiMonitorTimes SET pingAddress = ?,"
                + "webAddress = ?,"
                + "webAddressOther = ?,"
                + "webAddressAnother = ?,"
                + "pingSize = "
                + pingSize + ","
                + "pingDelayFull = "
                + pingDelayFull + ","
                + "pingDelayExcellent = "
                + pingDelayExcellent + ","
                + "pingDelayGood = "
                + pingDelayGood + ","
                + "pingDelayZero = "
                + pingDelayZero + ","
                + "pingLostFull = "
                + pingLostFull + ","
                + "pingLostExcellent = "
                + pingLostExcellent + ","
                + "pingLostGood = "
                + pingLostGood + ","
                + "pingLostZero = "
                + pingLostZero + ","
                + "signalStrengthFull = "
                + signalStrengthFull + ","
                + "signalStrengthExcellent = "
                + signalStrengthExcellent + ","
                + "signalStrengthGood = "
                + signalStrengthGood + ","
                + "signalStrengthZero = "
                + signalStrengthZero + ","
                + "sameFrequencyCount = "
                + sameNum + ","
                + "sameFrequencyFull = "
                + sameFull + ","
                + "sameFrequencyExcellent = "
                + sameExcellent + ","
                + "sameFrequencyGood = "
                + sameGood + ","
                + "sameFrequencyZero = "
                + sameZero + ","
                + "adjacentFrequencyCount = "
                + adjacentNum + ","
                + "adjacentFrequencyFull = "
                + adjacentFull + ","
                + "adjacentFrequencyExcellent = "
                + adjacentExcellent + ","
                + "adjacentFrequencyGood = "
                + adjacentGood + ","
                + "adjacentFrequencyZero = "
                + adjacentZero + ","
                + "internetTestTime = "
                + internetTestTime + ","
                + "internetUploadFull = "
                + uploadFull + ","
                + "internetUploadExcellent = "
                + uploadExcellent + ","
                + "internetUploadGood = "
                + uploadGood + ","
                + "internetUploadZero = "
                + uploadZero + ","
                + "internetDownloadFull = "
                + downloadFull + ","
                + "internetDownloadExcellent = "
                + downloadExcellent + ","
                + "internetDownloadGood = "
                + downloadGood + ","
                + "internetDownloadZero = "
                + downloadZero + ","
                + "webConnectFull = "
                + webFull + ","
                + "webConnectExcellent = "
                + webExcellent + ","
                + "webConnectGood = "
                + webGood + ","
                + "webConnectZero = "
                + webZero + ","
                + "apRelateFull = "
                + apFull + ","
                + "apRelateExcellent = "
                + apExcellent + ","
                + "apRelateGood = "
                + apGood + ","
                + "apRelateZero = "
                + apZero + ";";
        // There is no WHERE clause, so all rows get the preference values. The four addresses are
        // bound as arguments in this order; numbers are concatenated, so a float such as 0.02F
        // appears as "0.02".
        database.execSQL(sql, new Object[] {pingDefaultAddress, webDefaultAddress, webDefaultAddressOther,
                webDefaultAddressAnother});

        // 获取相应的表结构数据填充至WifiMonitorTimes表中
        for (int idTitle : idTitleList) {
            // For each title, addresses found in its WifiMonitorPing and WifiMonitorWeb rows
            // replace the defaults on the times row it links to; an empty result keeps the
            // default. This must run after the blanket UPDATE above, or it would be overwritten.
            int id = DBHelperUtil.simpleQueryInt(database, "WifiMonitorTitle",
                    "times_id", "id = " + idTitle);
            String pingAddress = DBHelperUtil.simpleQueryString(database, "WifiMonitorPing",
                    "pingAdd", "title_id = " + idTitle);
            String webAddress = DBHelperUtil.simpleQueryString(database, "WifiMonitorWeb",
                    "url", "title_id = " + idTitle);
            String webAddressOther = DBHelperUtil.simpleQueryString(database, "WifiMonitorWeb",
                    "urlOther", "title_id = " + idTitle);
            String webAddressAnother = DBHelperUtil.simpleQueryString(database, "WifiMonitorWeb",
                    "urlAnother", "title_id = " + idTitle);
            if (!pingAddress.isEmpty()) {
                sql = "UPDATE WifiMonitorTimes SET pingAddress = ? WHERE id = " + id + ";";
                database.execSQL(sql, new Object[] {pingAddress});
            }
            if (!webAddress.isEmpty()) {
                sql = "UPDATE WifiMonitorTimes SET webAddress = ? WHERE id = " + id + ";";
                database.execSQL(sql, new Object[] {webAddress});
            }
            if (!webAddressOther.isEmpty()) {
                sql = "UPDATE WifiMonitorTimes SET webAddressOther = ? WHERE id = " + id + ";";
                database.execSQL(sql, new Object[] {webAddressOther});
            }
            if (!webAddressAnother.isEmpty()) {
                sql = "UPDATE WifiMonitorTimes SET webAddressAnother = ? WHERE id = " + id + ";";
                database.execSQL(sql, new Object[] {webAddressAnother});
            }
        }

        // 将markerLast标记点也添加相关联的WifiMonitorTile,WifiMonitorChecked,WifiMonitorTimes相应id
        List<Integer> markerTitleIdList = new ArrayList<>(16);
        // Each map's checked_id and times_id are copied to the WifiMonitorTitle of every one of
        // its points, found through a title_id equal to the MarkerLast id, so the points and their
        // map share one settings pair.
        for (int markerTitleId : idMarkerTitleList) {
            List<Integer> markerLastIdList = DBHelperUtil.simpleQueryIntList(database,
                    "MarkerLast", "id", "title_id = " + markerTitleId);
            int checkedId = DBHelperUtil.simpleQueryInt(database,
                    "MarkerTitle", "checked_id",
                    "id = " + markerTitleId);
            int timesId = DBHelperUtil.simpleQueryInt(database,
                    "MarkerTitle", "times_id",
                    "id = " + markerTitleId);
            for (int markerLastId : markerLastIdList) {
                int wifiMonitorTitleId = DBHelperUtil.simpleQueryId(database,
                        "WifiMonitorTitle", "title_id = " + markerLastId);
                sql = "UPDATE WifiMonitorTitle SET checked_id = " + checkedId + ","
                        + "times_id = " + timesId
                        + " WHERE id = " + wifiMonitorTitleId + ";";
                database.execSQL(sql);
            }
        }
    }

    /**
     * Deletes a TestHistoryBean row when any of its TestInfoBean wifi_id values is 0 or below, or
     * names a WifiMonitorTitle id that the lookup does not find. A history whose ids all resolve,
     * or that has no TestInfoBean rows, is kept. Example: wifi_ids [3, 0] with title 3 present
     * reach 0, set isDrop to false, and the history is deleted. Only the TestHistoryBean row is
     * removed; its TestInfoBean rows stay.
     */
    private void update33(SQLiteDatabase db) {
        List<Integer> idTestHistoryBeanList = DBHelperUtil.simpleQueryIdList(
                db, "TestHistoryBean");
        List<Integer> testHistoryBeanIdList = new ArrayList<>(16);

        for (int idTestHistoryBean : idTestHistoryBeanList) {
            boolean isDrop = true;
            List<Integer> wifiIdTestInfoBeanList
                    = DBHelperUtil.simpleQueryIntList(db,
                    "TestInfoBean", "wifi_id",
                    "testHistoryBeanId = " + idTestHistoryBean);
            int idWifiMonitorTitle;
            if (!wifiIdTestInfoBeanList.isEmpty()) {
                for (int wifiIdTestInfoBean : wifiIdTestInfoBeanList) {
                    if (wifiIdTestInfoBean > 0) {
                        idWifiMonitorTitle
                                = DBHelperUtil.simpleQueryId(db,
                                "WifiMonitorTitle", "id = " + wifiIdTestInfoBean);
                        if (idWifiMonitorTitle > 0) {
                            continue;
                        } else {
                            isDrop = false;
                            break;
                        }
                    } else {
                        isDrop = false;
                        break;
                    }
                }
            }

            if (!isDrop) {
                DBHelperUtil.simpleDeleteById(db, "TestHistoryBean", idTestHistoryBean);
            }
        }
    }

    // 为MarkerSummary中缺少记录的MarkerTitle补充记录
    private void fix40(SQLiteDatabase database) {
        // 获取MarkerTitle表中的id,testTime
        String mquerySql = "SELECT id,testTime FROM MarkerTitle";
        Cursor cursor = database.rawQuery(mquerySql, null);
        List<Integer> markerTitleIdList = new ArrayList<>();
        List<String> testTimeList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                final int indexId = cursor.getColumnIndexOrThrow("id");
                final int indexTestTime = cursor.getColumnIndexOrThrow("testTime");
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(indexId);
                    markerTitleIdList.add(id);

                    String testTime = cursor.getString(indexTestTime);
                    testTime = testTime.replace(".", "-");
                    testTimeList.add(testTime);
                }
            }
            cursor.close();
        }

        List<Integer> markerSummaryIdList = DBHelperUtil.simpleQueryIntList(database,
                "MarkerSummary", "title_id", "");
        // 判断MarkerSummary表是否有该MarkerTitle的数据
        int size = markerTitleIdList.size();
        for (int i = 0; i < size; i++) {
            boolean getData = false;
            for (int markerSummaryId : markerSummaryIdList) {
                // The Integer from the list is unboxed, so ids are compared by value rather than
                // by reference.
                if (markerSummaryId  == markerTitleIdList.get(i)) {
                    getData = true;
                }
            }
            if (!getData) {
                ContentValues values = new ContentValues();
                values.put("passRate", "N/A");
                values.put("finishTime", testTimeList.get(i));
                values.put("title_id", markerTitleIdList.get(i));
                // "markersummary" and MarkerSummary name the same table, since SQLite matches
                // table names without regard to case.
                database.insert("markersummary",
                        "finishTime", values);
            }
        }
    }

    /**
     * Column description for the v18 WifiMonitorSINR table: an id column, a success flag, a
     * numeric value with the value string "0", and title_id.
     */
    private TableBean getWifiMonitorSINRCreateTableBeanV18() {
        TableBean tableBean = new TableBean("WifiMonitorSINR");
        tableBean.add("id", "INTEGER", "", false, true);
        tableBean.add("success", "SMALLINT", "", true);
        tableBean.add("value", "DOUBLE PRECISION", "0", true);
        tableBean.add("title_id", "INTEGER");
        return tableBean;
    }

    /**
     * Column description for the v21 summary table. update21 and fix40 fill only passRate,
     * finishTime and title_id; point and passNum are left to later writers.
     */
    private TableBean getMarkerSummaryCreateTableBeanV21() {
        TableBean tableBean = new TableBean("markersummary");
        tableBean.add("id", "INTEGER", "", false, true);
        tableBean.add("point", "INTEGER");
        tableBean.add("passRate", "VARCHAR");
        tableBean.add("finishTime", "VARCHAR");
        tableBean.add("passNum", "INTEGER");
        tableBean.add("title_id", "INTEGER");
        return tableBean;
    }

    /**
     * SettingItem uses type as its primary key, so it holds one row per type value. A plain CREATE
     * TABLE fails if the table already exists.
     */
    private void createSettingItemV28(SQLiteDatabase database){
        String quest = "CREATE TABLE `SettingItem` (`apRelate` INTEGER , `compatibilityPerformance` INTEGER , " +
                "`neighborhoodDrought` INTEGER , `networkSafety` INTEGER , `ping` INTEGER , " +
                "`sameTime` INTEGER , `signalStrength` INTEGER , " +
                "`type` INTEGER , `vmos` INTEGER , `webContinuity` INTEGER , `wifiBody` INTEGER , " +
                "PRIMARY KEY (`type`) ) ";

        database.execSQL(quest);
    }

    /**
     * Creates VmosHistoryInfoTitle with an AUTOINCREMENT id. The v28 caller drops any existing
     * table first, because this is a plain CREATE TABLE.
     */
    private void createVmosHistoryInfoTitleV28(SQLiteDatabase database){
        String quest = "CREATE TABLE `VmosHistoryInfoTitle` (`bssis` VARCHAR , `videoQuality` VARCHAR , " +
                "`channelWidth` VARCHAR , `uEModel` VARCHAR , `title` VARCHAR , `time` VARCHAR , " +
                "`ssid` VARCHAR , " +
                "`pLMN` VARCHAR , `iMEI` VARCHAR , `networkType` VARCHAR , `networkOperatorName` VARCHAR , " +
                "`lAC` VARCHAR , `vMOS` DOUBLE PRECISION , `totalPlayDuration` BIGINT , " +
                "`initPeekDLSpeed` DOUBLE PRECISION , `stallingRatio` DOUBLE PRECISION , " +
                "`sStalling` DOUBLE PRECISION , `peekDlSpeed` DOUBLE PRECISION , " +
                "`sQuality` DOUBLE PRECISION , `sLoading` DOUBLE PRECISION , " +
                "`rssi` INTEGER , `pingNumBytesVideoServerAvgRTT` INTEGER , " +
                "`firstReachableHopAvgRtt` INTEGER , `dlSpeedForPlayUserPercept` INTEGER , " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT , `dlSpeedForPlay` INTEGER , " +
                "`dLSpeedForTotalProcessFromCreateUserPercept` INTEGER , `linkSpeed` INTEGER , " +
                "`type` INTEGER , `dLSpeedForTotalProcessFromCreate` INTEGER , " +
                "`initialBufferingDuration` INTEGER , `channel` INTEGER ) ";
        database.execSQL(quest);
    }

    /**
     * TestInfoBean links a TestHistoryBean id to vmos and wifi ids; update33 later checks the wifi
     * ids against WifiMonitorTitle.
     */
    private void createTestInfoBeanV29(SQLiteDatabase database) {
        String quest = "CREATE TABLE `TestInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "`testHistoryBeanId` INTEGER , " +
                "`vmos_id` INTEGER , `wifi_id` INTEGER ) ";
        database.execSQL(quest);
    }

    /**
     * TestHistoryBean rows hold a time string and two integer times; update33 deletes rows by this
     * table's id.
     */
    private void createTestHistoryBeanV29(SQLiteDatabase database) {
        String quest = "CREATE TABLE `TestHistoryBean` (`time` VARCHAR , " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "`settingTime` INTEGER , `complyTime` INTEGER ) ";
        database.execSQL(quest);
    }

    /**
     * Creates the TimingTestInfo table; the v29 step drops it first if it exists.
     */
    private void createTimingTestBeanV29(SQLiteDatabase database) {
        String quest = "CREATE TABLE `TimingTestInfo` (`week` VARCHAR , " +
                "`time` VARCHAR , " +
                "`open` INTEGER , `type` INTEGER , `id` INTEGER PRIMARY KEY AUTOINCREMENT ) ";
        database.execSQL(quest);
    }

    /**
     * PingNewHistory columns are all NOT NULL except ssid, so every insert must supply the other
     * values. update31 drops the table before calling this.
     */
    private void createPingNewHistoryV31(SQLiteDatabase database) {
        String quest = "CREATE TABLE `PingNewHistory` (`avgDuration` VARCHAR NOT NULL , " +
                "`continuedTime` VARCHAR NOT NULL , " +
                "`webSite` VARCHAR NOT NULL , " +
                "`startTime` VARCHAR NOT NULL , `maxDuration` VARCHAR NOT NULL , " +
                "`minDuration` VARCHAR NOT NULL , " +
                "`ssid` VARCHAR , `score` INTEGER NOT NULL , `lost` DOUBLE PRECISION NOT NULL , " +
                "`receiveNum` INTEGER NOT NULL , " +
                "`sendNum` INTEGER NOT NULL , `success` SMALLINT NOT NULL , " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT ) ";
        database.execSQL(quest);
    }

    /**
     * GameSpeedTitle goes through DBHelperUtil.createTable with an id column and a time column.
     * The v33 step uses the presence of this table to decide whether to rerun update31.
     */
    private void createGameSpeedTitleV31(SQLiteDatabase database) {
        TableBean tableBean = new TableBean("GameSpeedTitle");
        tableBean.add("id", "INTEGER", "", false, true);
        tableBean.add("time", "BIGINT", "", true);
        DBHelperUtil.createTable(database, tableBean);
    }

    /**
     * Plain CREATE TABLE in which every column except the AUTOINCREMENT id is NOT NULL.
     */
    private void createGameSpeedTestResultV31(SQLiteDatabase database) {
        String quese = "CREATE TABLE `GameSpeedTestResult` (`delay_time` VARCHAR NOT NULL , " +
                "`downstream_loss_rate` VARCHAR NOT NULL , " +
                "`upstream_loss_rate` VARCHAR NOT NULL , `title_id` INTEGER NOT NULL , " +
                "`test_time` INTEGER NOT NULL , " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "`upstream_count` INTEGER NOT NULL , " +
                "`upstream_loss_count` INTEGER NOT NULL , `downstream_send_count` INTEGER NOT NULL ) ";
        database.execSQL(quese);
    }

    /**
     * Chart table with the same rule: title_id and unit_delay_time are NOT NULL, and id is
     * AUTOINCREMENT.
     */
    private void createGameSpeedChartInfoV31(SQLiteDatabase database) {
        String quese = "CREATE TABLE `GameSpeedChartInfo` (`title_id` INTEGER NOT NULL , " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "`unit_delay_time` INTEGER NOT NULL ) ";
        database.execSQL(quese);
    }

    /**
     * ScenesBean stores, for each scene, a name, a type code and the ids of its WifiMonitorChecked
     * and WifiMonitorTimes rows. The v35 and v41 steps rely on these type codes.
     */
    private void createScenesBeanV32(SQLiteDatabase database) {
        String quest = "CREATE TABLE `ScenesBean` (`name` VARCHAR , " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT , `type` INTEGER , " +
                "`wifiMonitorChecked` INTEGER , `wifiMonitorTimes` INTEGER ) ";
        database.execSQL(quest);
    }

    /**
     * TracertDetail uses the SQL keyword order as a column name, which works because every name
     * here is quoted in backticks.
     */
    private void createTracertDetailV33(SQLiteDatabase database) {
        String quest = "CREATE TABLE `TracertDetail` (`first` VARCHAR NOT NULL , " +
                "`third` VARCHAR NOT NULL , `ip` VARCHAR NOT NULL , " +
                "`node` VARCHAR , " +
                "`second` VARCHAR NOT NULL , `order` INTEGER NOT NULL , " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "`title_id` INTEGER NOT NULL ) ";
        database.execSQL(quest);
    }

    /**
     * Refreshes the vendor lookup data, and does so only while hasUpdate is false. It drops and
     * recreates the three FactoryInfo tables on the caller's thread, then starts a plain thread
     * that resets ten preference flags to false and loads ten bundled files in a fixed order, each
     * call receiving the key of its own flag. A SQLException from the drop or create is logged,
     * and no thread starts.
     */
    private void uploadOUI(ConnectionSource connectionSource) {
        if (!hasUpdate) {
            try {
                TableUtils.dropTable(connectionSource, FactoryInfo.class, true);
                TableUtils.dropTable(connectionSource, FactoryInfoIntersection.class, true);
                TableUtils.dropTable(connectionSource, FactoryInfoApple.class, true);
                TableUtils.createTableIfNotExists(connectionSource, FactoryInfo.class);
                TableUtils.createTableIfNotExists(connectionSource, FactoryInfoIntersection.class);
                TableUtils.createTableIfNotExists(connectionSource, FactoryInfoApple.class);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The flags are reset before any load begins, so all ten are false when
                        // the first file starts loading.
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_new_factory_info", false);
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_apple_factory_info", false);
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_apple_intersection_factory_info", false);
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_other_factory_info_1", false);
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_other_factory_info_2", false);
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_other_factory_info_3", false);
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_other_factory_info_4", false);
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_other_factory_info_5", false);
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_other_factory_info_6", false);
                        SharedPreferencesUtil.getInstance(context.getApplicationContext())
                                .putBoolean("finish_other_factory_info_7", false);
                        // The general FactoryInfo table is loaded first, then the two other
                        // tables, then seven more files into the general table.
                        FactoryInfoDB factoryinfodb = new FactoryInfoDB(context);
                        factoryinfodb.insertDBFactoryInfo("ouinew-43.txt",
                                "finish_new_factory_info");
                        FactoryInfoAppleDB factoryInfoAppledb = new FactoryInfoAppleDB(context);
                        factoryInfoAppledb.insertDBFactoryInfo("ouinew-apple.txt",
                                "finish_apple_factory_info");
                        FactoryInfoIntersectionDB factoryintersectiondb = new FactoryInfoIntersectionDB(context);
                        factoryintersectiondb.insertDBFactoryInfo("ouinew-intersection.txt",
                                "finish_apple_intersection_factory_info");
                        factoryinfodb.insertDBFactoryInfo("ouinew-others-1.txt", "finish_other_factory_info_1");
                        factoryinfodb.insertDBFactoryInfo("ouinew-others-2.txt", "finish_other_factory_info_2");
                        factoryinfodb.insertDBFactoryInfo("ouinew-others-3.txt", "finish_other_factory_info_3");
                        factoryinfodb.insertDBFactoryInfo("ouinew-others-4.txt", "finish_other_factory_info_4");
                        factoryinfodb.insertDBFactoryInfo("ouinew-others-5.txt", "finish_other_factory_info_5");
                        factoryinfodb.insertDBFactoryInfo("ouinew-others-6.txt", "finish_other_factory_info_6");
                        factoryinfodb.insertDBFactoryInfo("ouinew-others-7.txt", "finish_other_factory_info_7");
                        // Set from the loader thread once the last file has returned, so an
                        // uploadOUI call made after this point does nothing.
                        hasUpdate = true;
                    }
                }).start();

            } catch (SQLException sqlE) {
                AcceptanceLogger.getInstence().log("error",DBHelper.class.getName(),"sqlException");
            }
        }
    }

    /**
     * Drops every table listed in sqlite_master except sqlite_sequence, issuing one DROP TABLE per
     * name while the cursor is read. An empty schema leaves nothing to drop.
     */
    private void dropDb(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master" + " WHERE type ='" + "table" + "'"
                + " AND name != 'sqlite_sequence'", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String strName = cursor.getString(0);
                db.execSQL("DROP TABLE " + strName);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Builds DAOs under LOCK. The DAO is looked up in daos by the class's simple name; when
     * absent, it is obtained from OrmLite and stored there.
     */
    @Override
    public Dao getDao(Class clazz) throws SQLException {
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
     * Returns the one shared helper, created on the first call from the application context, so
     * the static field never holds a shorter-lived context. Later calls return the same instance
     * whatever context they pass.
     */
    public static DBHelper getHelper(Context context) {
        synchronized (LOCK) {
            Context applicationContext = context.getApplicationContext();
            if (instance == null) {
                instance = new DBHelper(applicationContext);
            }
            return instance;
        }
    }

    /**
     * Closes the framework helper first, then returns at once if getDao has never run and daos is
     * still null.
     */
    @Override
    public void close() {
        super.close();
        if (daos == null) {
            return;
        }
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }
}
