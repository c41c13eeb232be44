/*
 * Keeps one table in the shared acceptance database file at schema version 2, and rebuilds it
 * whenever the stored version differs. Both the upgrade and downgrade paths drop the table and
 * recreate it empty.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AndroidSQLiteOpenHelper extends SQLiteOpenHelper {
    public static final int VERSION = 2;
    private static final String CREATETABLE = "create table  conmmand " +
            "(id string primary key not null, name string, conmmand " +
            "string,type int)";

    public AndroidSQLiteOpenHelper(Context context) {
        // The file name is the same one that CommandDBHelper opens at version 3, so whichever
        // helper opens the file last decides the stored version.
        super(context, "sqlite-acceptance-2.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATETABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table before onCreate is needed because onCreate runs a plain create. Any
        // rows in the table are lost on every version change in either direction.
        deleteDB(db);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteDB(db);
        onCreate(db);
    }

    private void deleteDB(SQLiteDatabase db) {
        db.execSQL("drop table if exists conmmand");
    }

}
