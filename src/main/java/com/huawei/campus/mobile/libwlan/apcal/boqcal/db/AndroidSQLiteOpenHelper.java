/*
 * Creates and resets the on-device SQLite database named HistoryResult. It holds one table of the
 * same name with an autoincrement integer id and 27 text columns. onCreate runs the create
 * statement on first open. onUpgrade and dealUpdate both drop the table and build it again, so
 * every stored row is lost.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**SQLiteOpenHelper
 * database helper**/
public class AndroidSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which discards
     * all history rows.
     */
    public static final int VERSION = 1;

    /**
     * DatabaseManager.insert supplies values by position, so this column order is part of the
     * contract. DatabaseManager.dealUpdate repeats this text, and the two must stay identical.
     */
    private final static String CREATETABLE = "create table HistoryResult"
            + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "scene text,"
            + "opratetime text,"
            + "area text,"
            + "roomnumber text,"
            + "terminalcount text,"
            + "bandwidth text,"
            + "protoltype text,"
            + "portaltype text,"
            + "floornb text,"
            + "floorroomnb text,"
            + "adtype text,"
            + "adcount text,"
            + "antenna24type text,"
            + "antenna24count text,"
            + "antenna5type text,"
            + "antenna5count text,"
            + "concurrency text,"
            + "envmessage text,"
            + "locaccuracy text,"
            + "aptype text,"
            + "apcount text,"
            + "switchtype text,"
            + "switchcount text,"
            + "actype text,"
            + "account text,"
            + "cable text,"
            + "load text)";

    public AndroidSQLiteOpenHelper(Context context) {
        // The first string is the database file name; the null factory gives default cursors.
        super(context, "HistoryResult", null, VERSION);
    }

    /**
     * Resets the table on a database the caller already holds; unlike onUpgrade it does not need a
     * version change.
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

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /* Drop the table and recreate it */
        deleteDB(db);
        // The drop must run first, or the create statement fails because the table still exists.
        onCreate(db);
    }

    /****
     * drop the history table*/
    private void deleteDB(SQLiteDatabase db) {
        db.execSQL("drop table if exists HistoryResult");
    }

}
