/*
 * Stores and reads calculation history records in the HistoryResult table through one shared
 * helper. getInstance must be called before any other method, since it creates the static
 * AndroidSQLiteOpenHelper they all use. Writes go through insert, onDelete with its wrappers
 * delete and deletenew, deleteall and dealUpdate. Reads go through query and querynum.
 * queryDataBase collects every id for the lowest-id and highest-id lookups.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/****
 * database*/
public class DatabaseManager {
    /***
     * helper*/
    private static AndroidSQLiteOpenHelper dbHelper;
    /***
     * instance*/
    public static DatabaseManager sinstance = null;

    /***
     * DatabaseManager.
     * @param context context
     * **/
    public static DatabaseManager getInstance(Context context) {
        // The helper and instance are built only on the first call, and no lock guards this check;
        // later context arguments are not used.
        if (sinstance == null) {
            dbHelper = new AndroidSQLiteOpenHelper(context);
            sinstance = new DatabaseManager();
        }
        return sinstance;
    }

    /****
     * insert.
     *  @param hresult  item*/
    public int insert(HistoryResult hresult) {
        // On the first open, SQLiteOpenHelper runs onCreate, so the table exists before the
        // insert.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result = 1;
        // 开启事务
        db.beginTransaction();
        try {
            // The leading null lets SQLite assign the autoincrement id. The insert names no
            // columns, so the 27 getters after it must follow the exact column order of the create
            // statement; concurrency comes right after antenna5count.
            db.execSQL("insert into HistoryResult values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { null, hresult.getScene(), hresult.getOpratetime(), hresult.getArea(),
                    hresult.getRoomnumber(), hresult.getTerminalcount(), hresult.getBandwidth(),
                    hresult.getProtoltype(), hresult.getPortaltype(), hresult.getFloornb(), hresult.getFloorroomnb(),
                    hresult.getAdtype(), hresult.getAdcount(), hresult.getAntenna24type(),
                    hresult.getAntenna24count(), hresult.getAntenna5type(), hresult.getAntenna5count(),
                    hresult.getConcurrency(), hresult.getEnvmessage(), hresult.getLocaccuracy(), hresult.getAptype(),
                    hresult.getApcount(), hresult.getSwitchtype(), hresult.getSwitchcount(), hresult.getActype(),
                    hresult.getAccount(), hresult.getCable(), hresult.getLoad() });

            // 设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception returns 0. The success flag was not set, so endTransaction in the
            // finally block rolls the insert back; a committed insert returns the preset 1.
            return 0;
        } finally {
            // 结束事务
            db.endTransaction();
        }
        db.close();
        return result;
    }

    /*****
     * delete.
     * @param iTypeID ID.
     * @param whereArgs  String ID.
     **/
    public void onDelete(int iTypeID, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes the rows whose id equals whereArgs[0]; an id that matches nothing deletes
        // nothing.
        db.delete("HistoryResult", "id = ?", whereArgs);
        db.close();
    }

    public void dealUpdate() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Wipes all stored history and recreates an empty table. The schema text below must match
        // the helper's create statement so both paths give the same columns.
        db.execSQL("drop table if exists HistoryResult");
        db.execSQL("create table HistoryResult"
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
                + "load text)");
        db.close();
    }

    /*****
     * delete the record with the lowest id*/
    public int deletenew() {
        // Deletes the record with the lowest id. Example: ids 4, 9 and 12 give 4. On an empty
        // table queryId yields 0, so the delete targets id 0.
        int newId = queryId();
        String[] stringNewId = new String[1];
        stringNewId[0] = newId + "";
        onDelete(1, stringNewId);
        return 1;
    }
    /*****
     * delete one record.
     *  @param hr  item*/
    public void delete(HistoryResult hr) {
        String[] stringNewId = new String[1];
        // The id comes from the record as read by query, so a HistoryResult built without going
        // through query carries id 0.
        stringNewId[0] = hr.getId() + "";
        onDelete(1, stringNewId);
    }
    /*****delete all*/
    public void deleteall(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Removes every row but keeps the table, so autoincrement numbering continues where it
        // was.
        String sql = "delete from HistoryResult ";
        db.execSQL(sql);
    }
    /***
     * query count*/
    public Long querynum(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // count(1) always returns exactly one row, so moveToFirst succeeds even on an empty table,
        // and the result is then 0.
        String sql="select count(1) from HistoryResult";
        Cursor cursor=db.rawQuery(sql, null);
        cursor.moveToFirst();
        Long count=cursor.getLong(0);
        return count;

    }

    /**
     * Lowest stored id, or 0 when the table is empty; the sort puts the smallest first.
     */
    private int queryId() {
        int userId = 0;
        ArrayList<Integer> list = queryDataBase();
        Collections.sort(list);
        if (!list.isEmpty()) {
            userId = list.get(0);
        }
        return userId;
    }
    /****
     * query MAX ID .
     *  @return max id*/
    public int queryMaxId() {
        int userId = 0;
        ArrayList<Integer> list = queryDataBase();
        Collections.sort(list);
        Log.e("sym", "list size :" + list.size());
        // After the ascending sort the last element is the largest. Example: ids [3, 1, 7] sort to
        // [1, 3, 7] and give 7; an empty table gives 0.
        if (!list.isEmpty() && list.size() > 0) {
            userId = list.get(list.size() - 1);
        }
        return userId;
    }

    /***query list of Data*/
    private ArrayList<Integer> queryDataBase() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Integer> list = new ArrayList<Integer>(10);
        // Selects every column but reads only id. The starting capacity of 10 is a hint, and the
        // list grows for larger tables.
        Cursor cursor = db.rawQuery("select * from HistoryResult", null);

        if (null != cursor) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                list.add(id);
            }
            cursor.close();
        }
        // This closes the database, so queryId, queryMaxId and deletenew reopen it through the
        // helper on their next access.
        db.close();
        return list;
    }

    /****
    query list .
    @param id query row
    @return list
     **/
    public List<HistoryResult> query(String id) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<HistoryResult> list = new ArrayList<HistoryResult>(20);
        Cursor cursor = null;
        // A null id returns all rows. Otherwise the id text is bound to the placeholder, and
        // because id is the primary key at most one row comes back.
        if (null == id) {
            cursor = db.rawQuery("select * from HistoryResult", null);

        } else {
            cursor = db.rawQuery("select * from HistoryResult where id=?", new String[] { id });
        }

        while (cursor.moveToNext()) {
            HistoryResult hresult = new HistoryResult();
            // Columns are looked up by name through getColumnIndex, so these setters need not
            // follow table order; concurrency is read last here.
            hresult.setId(cursor.getInt(cursor.getColumnIndex("id")));
            hresult.setScene(cursor.getString(cursor.getColumnIndex("scene")));
            hresult.setOpratetime(cursor.getString(cursor.getColumnIndex("opratetime")));
            hresult.setArea(cursor.getString(cursor.getColumnIndex("area")));
            hresult.setRoomnumber(cursor.getString(cursor.getColumnIndex("roomnumber")));
            hresult.setTerminalcount(cursor.getString(cursor.getColumnIndex("terminalcount")));
            hresult.setBandwidth(cursor.getString(cursor.getColumnIndex("bandwidth")));
            hresult.setProtoltype(cursor.getString(cursor.getColumnIndex("protoltype")));
            hresult.setPortaltype(cursor.getString(cursor.getColumnIndex("portaltype")));
            hresult.setFloornb(cursor.getString(cursor.getColumnIndex("floornb")));
            hresult.setFloorroomnb(cursor.getString(cursor.getColumnIndex("floorroomnb")));
            hresult.setAdtype(cursor.getString(cursor.getColumnIndex("adtype")));
            hresult.setAdcount(cursor.getString(cursor.getColumnIndex("adcount")));
            hresult.setAntenna24type(cursor.getString(cursor.getColumnIndex("antenna24type")));
            hresult.setAntenna24count(cursor.getString(cursor.getColumnIndex("antenna24count")));
            hresult.setAntenna5type(cursor.getString(cursor.getColumnIndex("antenna5type")));
            hresult.setAntenna5count(cursor.getString(cursor.getColumnIndex("antenna5count")));
            hresult.setEnvmessage(cursor.getString(cursor.getColumnIndex("envmessage")));
            hresult.setLocaccuracy(cursor.getString(cursor.getColumnIndex("locaccuracy")));
            hresult.setAptype(cursor.getString(cursor.getColumnIndex("aptype")));
            hresult.setApcount(cursor.getString(cursor.getColumnIndex("apcount")));
            hresult.setSwitchtype(cursor.getString(cursor.getColumnIndex("switchtype")));
            hresult.setSwitchcount(cursor.getString(cursor.getColumnIndex("switchcount")));
            hresult.setActype(cursor.getString(cursor.getColumnIndex("actype")));
            hresult.setAccount(cursor.getString(cursor.getColumnIndex("account")));
            hresult.setCable(cursor.getString(cursor.getColumnIndex("cable")));
            hresult.setLoad(cursor.getString(cursor.getColumnIndex("load")));
            hresult.setConcurrency(cursor.getString(cursor.getColumnIndex("concurrency")));
            list.add(hresult);
        }
        cursor.close();
        db.close();
        return list;
    }

}
