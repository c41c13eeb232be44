package com.huawei.campus.mobile.libwlan.app.acceptance.database;

import java.util.ArrayList;

/**
 * Table bean
 */
public class TableBean extends ArrayList<DatabaseBean> {

    /**
     * Table name
     */
    private String tableName;

    /**
     * Table bean constructor
     *
     * @param tableName Table name
     */
    public TableBean(String tableName) {
        // The column list is held by the list itself; this class only adds the table name.
        this.tableName = tableName;
    }

    /**
     * Add Database bean
     *
     * @param name Column name
     * @return Add Database bean false/true
     */
    public boolean add(String name) {
        // Defaults for the shorter overloads: empty type, empty default value, nullable, not a
        // primary key.
        return add(name, "");
    }

    /**
     * Add Database bean
     *
     * @param name Column name
     * @param type Column type
     * @return Add Database bean false/true
     */
    public boolean add(String name, String type) {
        return add(name, type, "");
    }

    /**
     * Add Database bean
     *
     * @param name         Column name
     * @param type         Column type
     * @param defaultValue Column value
     * @return Add Database bean false/true
     */
    public boolean add(String name, String type, String defaultValue) {
        return add(name, type, defaultValue, false);
    }

    /**
     * Add Database bean
     *
     * @param name         Column name
     * @param type         Column type
     * @param defaultValue Column value
     * @param isNotNull    is not null
     * @return Add Database bean false/true
     */
    public boolean add(String name, String type, String defaultValue, boolean isNotNull) {
        return add(name, type, defaultValue, isNotNull, false);
    }

    /**
     * Add Database bean
     *
     * @param name         Column name
     * @param type         Column type
     * @param defaultValue Column value
     * @param isNotNull    is not null
     * @param isPrimaryKey is primary key
     * @return Add Database bean false/true
     */
    public boolean add(String name, String type, String defaultValue, boolean isNotNull,
        boolean isPrimaryKey) {
        // Always true through ArrayList.add. Duplicate column names are not rejected.
        return add(new DatabaseBean(name, type, defaultValue, isNotNull, isPrimaryKey));
    }

    /**
     * Get table name
     *
     * @return Table name
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Set table name
     *
     * @param tableName Table name
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Check the table data is empty or not.
     *
     * @param tableBean Table bean
     * @return true If the table data is empty;
     * <p/>
     * false If the table data is not empty.
     */
    public static boolean isEmpty(TableBean tableBean) {
        // A table counts as empty if it is null, has no columns, or has a null or empty name. This
        // is static so that a null table can be passed in.
        return tableBean == null || tableBean.isEmpty() || tableBean.getTableName() == null
            || tableBean.getTableName().isEmpty();
    }
}
