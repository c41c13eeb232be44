/*
 * Row model for the exported Excel list, pairing a file name with a checkbox state.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary;

/**
 * 漫游导出Excel列表的一项及其选中状态
 */
public class ExcelHistorySelected {
    private String fileName;

    private boolean selected;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
