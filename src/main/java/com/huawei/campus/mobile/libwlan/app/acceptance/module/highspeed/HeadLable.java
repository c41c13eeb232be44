/*
 * Immutable header description for ComUtil.addHead: the row to write, the maximum number of header
 * columns, and comma-separated names and widths. For example, "A,B" with "20,80" gives two columns
 * 20 and 80 characters wide.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

/**
 * Excel表头：写在第rowIndex行，共columnCount列，表头与列宽都以逗号分隔
 */
public class HeadLable {
    private int rowIndex;

    private int columnCount;

    private String tableHeadStr;

    private String colWidthStr;

    public HeadLable(int rowIndex, int columnCount, String tableHeadStr, String colWidthStr) {
        this.rowIndex = rowIndex;
        this.columnCount = columnCount;
        this.tableHeadStr = tableHeadStr;
        this.colWidthStr = colWidthStr;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public String getTableHeadStr() {
        return tableHeadStr;
    }

    public String getColWidthStr() {
        return colWidthStr;
    }
}
