/*
 * Creates and versions a SQLite file holding one table of commands; any version change drops that
 * table and recreates it empty, so rows stored before an upgrade are lost.
 */
package com.huawei.acceptance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <>数据库帮助类</>
 *
 */
public class AndroidSQLiteOpenHelper extends SQLiteOpenHelper {
    public static final int VERSION = 2;

    private static final String CREATETABLE = "create table  conmmand (id string primary key not null, name string, conmmand string,type int)";

    public AndroidSQLiteOpenHelper(Context context) {
        // The version is part of the file name, so VERSION 2 opens sqlite-acceptance-2.db, the
        // file that CommandDBHelper names directly.
        super(context, "sqlite-acceptance-" + VERSION + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATETABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteDB(db);
        onCreate(db);
    }

    private void deleteDB(SQLiteDatabase db) {
        db.execSQL("drop table if exists conmmand");
    }

}
