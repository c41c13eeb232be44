/*
 * Holds one row of the exported-file history list: the file's name and path, and whether the row
 * is selected. All three are set and read through plain accessors with no checks.
 */
package com.huawei.operation.module.scancode.bean;

/**
 * An exported Excel file in the history list.
 */
public class SelectFileHistory {
    private String fileName;
    private String filePath;
    /**
     * A new row starts unselected, since a boolean field defaults to false.
     */
    private boolean selected;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
