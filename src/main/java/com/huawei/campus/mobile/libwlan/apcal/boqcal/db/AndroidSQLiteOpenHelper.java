package com.huawei.campus.mobile.libwlan.apcal.boqcal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**SQLiteOpenHelper
 * database helper**/
public class AndroidSQLiteOpenHelper extends SQLiteOpenHelper {
    public static final int VERSION = 1;

    /**
     * Every column except id is declared as text; the insert in DatabaseManager binds values by
     * position, so column order here must match that argument order.
     */
    private final static String CREATETABLE = "create table HistoryResult"
            + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "scene string,"
            + "opratetime string,"
            + "area string,"
            + "roomnumber string,"
            + "terminalcount string,"
            + "bandwidth string,"
            + "protoltype string,"
            + "portaltype string,"
            + "floornb strings,"
            + "floorroomnb string,"
            + "adtype string,"
            + "adcount string,"
            + "antenna24type string,"
            + "antenna24count string,"
            + "antenna5type string,"
            + "antenna5count string,"
            + "concurrency string,"
            + "envmessage string,"
            + "locaccuracy string,"
            + "aptype string,"
            + "apcount string,"
            + "switchtype string,"
            + "switchcount string,"
            + "actype string,"
            + "account string,"
            + "cable string,"
            + "load string)";

    public AndroidSQLiteOpenHelper(Context context) {
        // The database file and the table share the name "HistoryResult".
        super(context, "HistoryResult", null, VERSION);
    }

    /**
     * Drops and recreates the table, discarding all stored history.
     */
    public void dealUpdate(SQLiteDatabase db){
        deleteDB(db);
        db.execSQL(CREATETABLE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table
        db.execSQL(CREATETABLE);

    }

    /**
     * Any version change wipes saved history instead of migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /* Drop the table and recreate it */
        deleteDB(db);
        onCreate(db);
    }

    /****
     * drop the history table*/
    private void deleteDB(SQLiteDatabase db) {
        db.execSQL("drop table if exists HistoryResult");
    }

}
