package com.huawei.campus.mobile.libwlan.app.acceptance.database;

/**
 * Column description of a database table.
 */
public class DatabaseBean {
    private String columnName;

    private String columnType;

    private String defaultValue = "";

    private boolean notNull = false;

    private boolean pk = false;

    /**
     * DatabaseBean
     *
     * @param columnName columnName
     * @param columnType columnType
     * @param defaultValue defaultValue
     * @param notNull notNull
     * @param pk pk
     */
    public DatabaseBean(String columnName, String columnType, String defaultValue, boolean notNull,
            boolean pk) {
        this.columnName = columnName;
        this.columnType = columnType;
        this.defaultValue = defaultValue;
        if (this.defaultValue == null) {
            this.defaultValue = "";
        }
        if (this.defaultValue.length() > 2 && this.defaultValue.charAt(0) == 39 && this.defaultValue
                .charAt(this.defaultValue.length() - 1) == 39) {
            this.defaultValue = this.defaultValue.substring(1, this.defaultValue.length() - 1);
        }
        // Every default ends up quoted, including "" which becomes "''". Since that is never
        // empty, createTable always writes a DEFAULT clause for columns built through these
        // constructors.
        this.defaultValue = "'" + this.defaultValue + "'";
        this.notNull = notNull;
        this.pk = pk;
    }

    /**
     * DatabaseBean
     *
     * @param columnName columnName
     * @param columnType  columnType
     */
    public DatabaseBean(String columnName, String columnType) {
        this(columnName, columnType, "");
    }

    /**
     * DatabaseBean
     *
     * @param columnName columnName
     * @param columnType columnType
     * @param defaultValue default value
     */
    public DatabaseBean(String columnName, String columnType, String defaultValue) {
        this(columnName, columnType, defaultValue, false);
    }

    /**
     * DatabaseBean
     *
     * @param columnName columnName
     * @param columnType columnType
     * @param defaultValue default value
     * @param notNull notNull
     */
    public DatabaseBean(String columnName, String columnType, String defaultValue,
            boolean notNull) {
        this(columnName, columnType, defaultValue, notNull, false);
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        // Unlike the constructor, this stores the value as given, with no quoting.
        this.defaultValue = defaultValue;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isPk() {
        return pk;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }

}
