package com.huawei.campus.mobile.libwlan.app.acceptance.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * DBHelper DBHelper
 */
public final class DBHelperUtil {
    /**
     * TYPE_INT
     */
    public static final String TYPE_INT = "INTEGER";

    /**
     * TYPE_DOUBLE
     */
    public static final String TYPE_DOUBLE = "DOUBLE PRECISION";

    /**
     * TYPE_FLOAT
     */
    public static final String TYPE_FLOAT = "FLOAT";

    /**
     * TYPE_BOOLEAN
     */
    public static final String TYPE_BOOLEAN = "SMALLINT";

    /**
     * TYPE_STRING
     */
    public static final String TYPE_STRING = "VARCHAR";

    /**
     * TYPE_LONG
     */
    public static final String TYPE_LONG = "BIGINT";

    /**
     * DEFAULT_BOOLEAN_TRUE
     */
    public static final String DEFAULT_BOOLEAN_TRUE = "1";

    /**
     * DEFAULT_BOOLEAN_FALSE
     */
    public static final String DEFAULT_BOOLEAN_FALSE = "0";

    private DBHelperUtil() {

    }

    /**
     * addColumn
     *
     * @param db db
     * @param tableBean tableBean
     */
    public static void addColumn(SQLiteDatabase db, TableBean tableBean) {
        // tableBean holds the table name and only the columns to add. The columns already in the
        // table are merged into it below, so the same bean is changed by this call. A null or
        // empty bean, or a missing name, makes this a no-op.
        if (tableBean == null || tableBean.isEmpty()) {
            return;
        }
        if (tableBean.getTableName() == null || tableBean.getTableName().isEmpty()) {
            return;
        }
        String tableName = tableBean.getTableName();
        String tableNameTemp = tableName + "_temp";
        // The table must exist and name_temp must not. From this point the rows live only under
        // the temp name until the copy below has run.
        String sql = "ALTER TABLE " + tableName + " RENAME TO " + tableNameTemp + ";";
        db.execSQL(sql);
        Cursor cursor = null;
        int nameIndex;
        int typeIndex;
        int defaultIndex;
        int notNullIndex;
        int pkIndex;
        List<String> fromNameList = new ArrayList<String>();
        try {
            String sqlTemp = "PRAGMA table_info(" + tableNameTemp + "" + ");";
            cursor = db.rawQuery(sqlTemp, null);

            if (cursor != null) {
                nameIndex = cursor.getColumnIndexOrThrow("name");
                typeIndex = cursor.getColumnIndexOrThrow("type");
                defaultIndex = cursor.getColumnIndexOrThrow("dflt_value");
                notNullIndex = cursor.getColumnIndexOrThrow("notnull");
                pkIndex = cursor.getColumnIndexOrThrow("pk");
                while (cursor.moveToNext()) {
                    String columnName = cursor.getString(nameIndex);
                    fromNameList.add(columnName);
                    // Because pk is tested against 1, only the first column of a composite key
                    // keeps its key flag. A default read here is the SQL text of the default, for
                    // example a quoted string, or null when there is none.
                    tableBean.add(cursor.getString(nameIndex), cursor.getString(typeIndex),
                            cursor.getString(defaultIndex),
                            (cursor.getInt(notNullIndex) == 1), (cursor.getInt(pkIndex) == 1));
                }
            }
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", DBHelperUtil.class.getName(), "Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The new table is created from the new columns plus the old ones. A new column whose name
        // already exists in the table would be a duplicate, and CREATE TABLE would throw.
        createTable(db, tableBean);

        int size = fromNameList.size();
        sql = "INSERT INTO " + tableName + "(";
        String subSql = "";
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                subSql += ",";
            }
            subSql += "`" + fromNameList.get(i) + "`";
        }
        // Only the old column names are copied, so each new column gets its default, or NULL, in
        // the copied rows. Example: a table User(id, name) with a new column age gives INSERT INTO
        // User(`id`,`name`) SELECT `id`,`name` FROM User_temp.
        sql += subSql + ") SELECT " + subSql + " FROM " + tableNameTemp + ";";
        db.execSQL(sql);

        sql = "DROP TABLE " + tableNameTemp + ";";
        db.execSQL(sql);
    }

    /**
     * dropColumn
     *
     * @param db db
     * @param deleteTableBean deleteTableBean
     */
    public static void dropColumn(SQLiteDatabase db, TableBean deleteTableBean) {
        // deleteTableBean names the table and the columns to remove. Every other column is rebuilt
        // into fromTableBean and keeps its data.
        if (TableBean.isEmpty(deleteTableBean)) {
            return;
        }
        String tableName = deleteTableBean.getTableName();
        TableBean fromTableBean = new TableBean(tableName);
        String tableNameTemp = tableName + "_temp";
        String sql = "ALTER TABLE " + tableName + " RENAME TO " + tableNameTemp + ";";
        db.execSQL(sql);
        Cursor cursor = null;
        int nameIndex;
        int typeIndex;
        int defaultIndex;
        int notNullIndex;
        int pkIndex;
        try {
            String sqlTemp = "PRAGMA table_info(" + tableNameTemp + "" + ");";
            cursor = db.rawQuery(sqlTemp, null);

            if (cursor != null) {
                nameIndex = cursor.getColumnIndexOrThrow("name");
                typeIndex = cursor.getColumnIndexOrThrow("type");
                defaultIndex = cursor.getColumnIndexOrThrow("dflt_value");
                notNullIndex = cursor.getColumnIndexOrThrow("notnull");
                pkIndex = cursor.getColumnIndexOrThrow("pk");
                while (cursor.moveToNext()) {
                    // Column names are matched exactly and case-sensitively, so a listed name that
                    // differs only in case is kept.
                    if (!checkColumn(cursor.getString(nameIndex), deleteTableBean)) {
                        fromTableBean.add(cursor.getString(nameIndex), cursor.getString(typeIndex),
                                    cursor.getString(defaultIndex),
                                    (cursor.getInt(notNullIndex) == 1), (cursor.getInt(pkIndex) == 1));
                    }
                }
            }
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", DBHelperUtil.class.getName(), "Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // If every column is listed for removal, fromTableBean is empty. createTable then creates
        // nothing, and the INSERT below fails because the table no longer exists.
        createTable(db, fromTableBean);

        // Column names here are backtick-quoted, as in addColumn and createTable.
        sql = "INSERT INTO " + tableName + "(";
        String subSql = "";
        boolean comma = false;
        int size = fromTableBean.size();
        for (int i = 0; i < size; i++) {
            if (comma) {
                subSql += ",";
            }
            subSql += "`" + fromTableBean.get(i).getColumnName() + "`";
            comma = true;
        }
        // Example: removing bId from A(id, bId, name) gives INSERT INTO A(`id`,`name`) SELECT
        // `id`,`name` FROM A_temp.
        sql += subSql + ") SELECT " + subSql + " FROM " + tableNameTemp + ";";
        db.execSQL(sql);

        sql = "DROP TABLE " + tableNameTemp + ";";
        db.execSQL(sql);
    }

    /**
     * migration
     *
     * @param sqLiteDatabase sqLiteDatabase
     * @param fromTable fromTable
     * @param mailTable mailTable
     */
    public static void migration(SQLiteDatabase sqLiteDatabase,TableBean fromTable,TableBean mailTable) {
        // Reverses a one-column link. fromTable names a table and the column in it that holds ids
        // of mailTable rows, and mailTable names the new column to add there. Afterwards each
        // linked mailTable row holds the id of the row that pointed to it, and the old column is
        // removed. Both tables need an id column.
        if (TableBean.isEmpty(fromTable) || TableBean.isEmpty(mailTable)) {
            return;
        }
        // Only the single-column case is handled. Beans with any other column counts make this
        // call do nothing.
        if (fromTable.size() == 1 && mailTable.size() == 1) {
            addColumn(sqLiteDatabase, mailTable);
            // The new column must exist before the UPDATE statements below can set it.
            String checkSql =
                    "SELECT " + "id" + "," + fromTable.get(0).getColumnName()
                            + " FROM " + fromTable.getTableName();
            Cursor checkCursor = sqLiteDatabase.rawQuery(checkSql, null);
            if (checkCursor != null) {
                int idIndex = checkCursor.getColumnIndexOrThrow("id");
                int fromTableIDIndex = checkCursor.getColumnIndexOrThrow(fromTable.get(0)
                        .getColumnName());
                while (checkCursor.moveToNext()) {
                    int id = checkCursor.getInt(idIndex);
                    int pojoInstanceId = checkCursor.getInt(fromTableIDIndex);
                    // Zero and negative values mean no link and are skipped. Example: A row id 3
                    // with bId 7 gives UPDATE B SET aId = 3 WHERE id = 7.
                    if (pojoInstanceId > 0) {
                        String updateSql =
                                "UPDATE " + mailTable.getTableName() + " SET " + mailTable.get(0)
                                        .getColumnName() + " = " + id + " WHERE " + "id"
                                        + " = " + pojoInstanceId + ";";
                        sqLiteDatabase.execSQL(updateSql);
                    }
                }
            }
            if (checkCursor != null) {
                checkCursor.close();
            }
            // The old column is removed only after every row has been copied, because each UPDATE
            // reads its value.
            dropColumn(sqLiteDatabase, fromTable);
        }
    }

    /**
     * createTable
     *
     * @param db db
     * @param tableBean tableBean
     */
    public static void createTable(SQLiteDatabase db, TableBean tableBean) {
        if (tableBean == null || tableBean.isEmpty()) {
            return;
        }
        if (tableBean.getTableName() == null || tableBean.getTableName().isEmpty()) {
            return;
        }
        // Builds one column clause per entry, for example `id` INTEGER NOT NULL PRIMARY KEY
        // AUTOINCREMENT, with a comma placed before every clause except the first.
        String sql = "CREATE TABLE `" + tableBean.getTableName() + "` (";
        int size = tableBean.size();
        boolean comma = false;
        for (int i = 0; i < size; i++) {
            if (comma) {
                sql += ",";
            }
            sql += "`" + tableBean.get(i).getColumnName() + "` ";
            sql += tableBean.get(i).getColumnType() + " ";
            comma = true;
            if (tableBean.get(i).getDefaultValue() != null && !tableBean.get(i).getDefaultValue()
                    .isEmpty()) {
                sql += "DEFAULT ";
                sql += tableBean.get(i).getDefaultValue() + " ";
            }
            if (tableBean.get(i).isNotNull()) {
                sql += "NOT NULL ";
            }
            if (tableBean.get(i).isPk()) {
                // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY column, so a pk
                // entry of any other type makes the statement fail.
                sql += "PRIMARY KEY AUTOINCREMENT ";
            }
        }
        sql += ");";
        if (tableBean.getTableName().equals("MarkerLast")) {
        }
        // This is a plain CREATE TABLE, so it throws if a table with that name already exists.
        db.execSQL(sql);
        if (tableBean.getTableName().equals("MarkerLast")) {
        }
    }

    /**
     * dropTable
     *
     * @param db db
     * @param tableName tableName
     */
    public static void dropTable(SQLiteDatabase db, String tableName) {
        // Without IF EXISTS, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + tableName + ";";
        db.execSQL(sql);
    }

    /**
     * isTableExists
     *
     * @param db db
     * @param tableName tableName
     * @return boolean
     */
    public static boolean isTableExists(SQLiteDatabase db, String tableName) {
        // The value starts as true and is changed only once the query returns a cursor, so an
        // exception during the query makes this return true.
        boolean isExists = true;
        Cursor checkCursor = null;
        try {
            // The table name is passed as a bound argument. The = comparison on name is
            // case-sensitive, so only the exact spelling counts as existing.
            String sql = "SELECT * FROM sqlite_master WHERE type='table' AND name=?";
            checkCursor = db.rawQuery(sql, new String[] {tableName});
            if (checkCursor != null) {
                if (checkCursor.getCount() > 0) {
                    isExists = true;
                } else {
                    isExists = false;
                }
            }
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", DBHelperUtil.class.getName(), "Exception");
        } finally {
            if (checkCursor != null) {
                checkCursor.close();
            }
        }
        return isExists;
    }

    /**
     * isFieldExists
     *
     * @param db db
     * @param tableBean tableBean
     * @return boolean
     */
    public static boolean isFieldExists(SQLiteDatabase db, TableBean tableBean) {
        boolean isExists = false;
        if (TableBean.isEmpty(tableBean)) {
            return false;
        }
        // LIMIT 0 fetches no rows but still reports the column names. A missing table throws here,
        // and that exception is not caught.
        Cursor checkCursor = db.rawQuery(
                "SELECT * FROM " + tableBean.getTableName() + " LIMIT 0", null);
        if (checkCursor != null) {
            // Only the first column in the bean is checked. getColumnIndex gives -1 when the name
            // is absent.
            if (checkCursor.getColumnIndex(tableBean.get(0).getColumnName()) != -1) {
                isExists = true;
            } else {
                isExists = false;
            }
            checkCursor.close();
        }
        return isExists;
    }

    /**
     * clearTable
     *
     * @param db db
     * @param tableName tableName
     */
    public static void clearTable(SQLiteDatabase db, String tableName) {
        if (tableName != null) {
            // Deletes every row and leaves the table and its columns in place.
            String sql = "DELETE FROM " + tableName;
            db.execSQL(sql);
        }
    }

    /**
     * clearTable
     *
     * @param db db
     * @param tableBean tableBean
     */
    public static void clearTable(SQLiteDatabase db, TableBean tableBean) {
        if (!TableBean.isEmpty(tableBean)) {
            String sql = "DELETE FROM " + tableBean.getTableName();
            db.execSQL(sql);
        }
    }

    /**
     * Returns true only when columnName equals one of the bean's column names. An empty bean gives
     * false.
     */
    private static boolean checkColumn(String columnName, TableBean tableBean) {
        if (!TableBean.isEmpty(tableBean)) {
            int size = tableBean.size();
            for (int i = 0; i < size; i++) {
                if (columnName.equals(tableBean.get(i).getColumnName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * simpleQueryIdList
     *
     * @param db db
     * @param tableName tableName
     * @return List<Integer>
     */
    public static List<Integer> simpleQueryIdList(SQLiteDatabase db, String tableName) {
        // The empty condition leaves out the WHERE clause, so every row's id is returned.
        return simpleQueryIntList(db, tableName, "id", "");
    }

    /**
     * simpleQueryIntList
     *
     * @param db db
     * @param tableName tableName
     * @param columnName columnName
     * @param condition condition
     * @return List<Integer>
     */
    public static List<Integer> simpleQueryIntList(SQLiteDatabase db, String tableName,
            String columnName, String condition) {
        List<Integer> intList = new ArrayList<Integer>(16);
        String sql = "SELECT ";
        sql += columnName + " FROM " + tableName;
        // A null or empty condition returns all rows. Otherwise the condition goes into the SQL as
        // written, for example "type = 2".
        if (condition != null && !condition.isEmpty()) {
            sql += " WHERE " + condition;
        }
        sql += ";";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each row adds the integer in its first selected column, in the order the query
                // returns the rows.
                intList.add(cursor.getInt(0));
            }
            cursor.close();
        }
        return intList;
    }

    /**
     * simpleQueryId
     *
     * @param db db
     * @param tableName tableName
     * @param condition condition
     * @return int
     */
    public static int simpleQueryId(SQLiteDatabase db, String tableName, String condition) {
        return simpleQueryInt(db, tableName, "id", condition);
    }

    /**
     * simpleQueryInt
     *
     * @param db db
     * @param tableName tableName
     * @param columnName columnName
     * @param condition condition
     * @return int
     */
    public static int simpleQueryInt(SQLiteDatabase db, String tableName, String columnName,
            String condition) {
        int result = 0;
        String sql = "SELECT ";
        // The condition is required here. A null one becomes the text "null", which matches no
        // rows and gives 0. An empty one leaves nothing after WHERE, and SQLite rejects the
        // statement.
        sql += columnName + " FROM " + tableName + " WHERE " + condition + " LIMIT 1;";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            // LIMIT 1 means the loop runs at most once. When no row matches, the result stays 0,
            // the same as a stored 0.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getInt(0);
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * simpleQueryBoolean
     *
     * @param db db
     * @param tableName tableName
     * @param columnName columnName
     * @param condition condition
     * @return boolean
     */
    public static boolean simpleQueryBoolean(SQLiteDatabase db, String tableName,
            String columnName, String condition) {
        boolean result = false;
        String sql = "SELECT ";
        sql += columnName + " FROM " + tableName + " WHERE " + condition + " LIMIT 1;";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Only the stored value 1 gives true, matching the SMALLINT encoding with
                    // DEFAULT_BOOLEAN_TRUE. A value such as 2 gives false.
                    if (cursor.getShort(0) == 1) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * simpleQueryString
     *
     * @param db db
     * @param tableName tableName
     * @param columnName columnName
     * @param condition condition
     * @return String
     */
    public static String simpleQueryString(SQLiteDatabase db, String tableName, String columnName,
            String condition) {
        String result = "";
        String sql = "SELECT ";
        sql += columnName + " FROM " + tableName + " WHERE " + condition + " LIMIT 1;";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getString(0);
                }
            }
            cursor.close();
        }
        // A SQL NULL and a missing row both come back as an empty string.
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * simpleDeleteById
     *
     * @param db db
     * @param tableName tableName
     * @param id id
     * @return boolean
     */
    public static boolean simpleDeleteById(SQLiteDatabase db, String tableName, int id) {
        boolean result = false;
        if (tableName == null || tableName.isEmpty()) {
            return result;
        }
        // true only means the name was present. The DELETE is run whether or not a row with that
        // id exists.
        result = true;

        String sql = "DELETE FROM ";
        sql += tableName + " WHERE " + "id" + " = " + id + ";";
        db.execSQL(sql);
        return result;
    }

    /**
     * simpleQueryLastInsert
     *
     * @param db db
     * @param tableName tableName
     * @return int
     */
    public static int simpleQueryLastInsert(SQLiteDatabase db, String tableName) {
        int result = 0;
        // last_insert_rowid() gives the rowid of the most recent insert on this connection into
        // any table, not only tableName. The FROM clause only makes a row appear when the table
        // has at least one row, so an empty table gives 0.
        String sql = "SELECT last_insert_rowid() FROM ";
        sql += tableName + " LIMIT 1;";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getInt(0);
                }
            }
            cursor.close();
        }
        return result;
    }

}
