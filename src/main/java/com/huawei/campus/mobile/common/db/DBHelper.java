/*
 * Wraps a single SQLite table whose name doubles as the database file name. The table is created
 * from a caller-supplied statement the first time the file is opened. Rows are then written,
 * changed and read through one writable connection held for the helper's lifetime.
 */
package com.huawei.campus.mobile.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    final String dbName;
    final String sql;
    final SQLiteDatabase db;

    DBHelper(Context context, String dbName, String sql) {
        // The schema version is fixed at 1, so onUpgrade is never reached for an existing file.
        super(context, dbName, null, 1);
        this.dbName = dbName;
        this.sql = sql;
        // Opening here runs onCreate with sql when the file is new, so sql must be assigned before
        // this call.
        this.db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase dbs) {
        dbs.execSQL(sql); // new table
    }

    @Override
    public void onUpgrade(SQLiteDatabase dbs, int oldVersion, int newVersion) {
    }

    public long insert(ContentValues cv) {
        // Returns the new row id, or -1 when SQLite rejects the row.
        return db.insert(dbName, null, cv);
    }

    public void delete(String key, String value) {
        // The column name goes into the clause text and the value is bound; every row whose column
        // equals value is removed.
        db.delete(dbName, key + "=?", new String[] {value});
    }

    public void update(String key, String value, ContentValues cv) {
        db.update(dbName, cv, key + "=?", new String[] {value});
    }

    public Cursor select(String[] columns) {
        return db.query(dbName, columns, null, null, null, null, null);
    }

}
